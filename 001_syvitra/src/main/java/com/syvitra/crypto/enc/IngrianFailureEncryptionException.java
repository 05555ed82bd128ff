/*
 * EncryptionException subtype with its own class, so callers can catch this kind of failure
 * separately; it forwards caller name, location number and info unchanged.
 */
package com.syvitra.crypto.enc;

public class IngrianFailureEncryptionException extends EncryptionException {
    private static final String FQCN = IngrianFailureEncryptionException.class
            .getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/IngrianFailureEncryptionException.java#2 $";

    public IngrianFailureEncryptionException(String callerFQCN,
	    long locationID, String info) {
	super(callerFQCN, locationID, info);

    }
}
