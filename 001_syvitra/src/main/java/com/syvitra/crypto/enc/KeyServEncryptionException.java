/*
 * Encryption failure raised when a key-service lookup fails; EncryptionFactory wraps a
 * missing-keyring error's message in it.
 */
package com.syvitra.crypto.enc;

public class KeyServEncryptionException extends EncryptionException {
    private static final String FQCN = KeyServEncryptionException.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/KeyServEncryptionException.java#2 $";

    public KeyServEncryptionException(String callerFQCN, long locationID,
	    String info) {
	super(callerFQCN, locationID, info);

    }
}
