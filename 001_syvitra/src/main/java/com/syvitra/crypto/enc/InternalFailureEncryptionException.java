/*
 * Encryption failure for internal errors, thrown for example by EncryptionFactory when a keyring
 * names an unknown handler type; the arguments pass straight to EncryptionException.
 */
package com.syvitra.crypto.enc;

public class InternalFailureEncryptionException extends EncryptionException {
    private static final String FQCN = InternalFailureEncryptionException.class
            .getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/InternalFailureEncryptionException.java#2 $";

    public InternalFailureEncryptionException(String FQCN, long locationID,
                                              String info) {
        super(FQCN, locationID, info);

    }
}
