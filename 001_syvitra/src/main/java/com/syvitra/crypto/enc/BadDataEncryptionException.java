/*
 * Checked encryption failure for bad input data; it only forwards the caller class name, location
 * number and info text to EncryptionException.
 */
package com.syvitra.crypto.enc;

public class BadDataEncryptionException extends EncryptionException {
    private static final String FQCN = BadDataEncryptionException.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/BadDataEncryptionException.java#2 $";

    public BadDataEncryptionException(
            String callerFQCN,
            long locationID,
            String info) {
        super(callerFQCN, locationID, info);
    }
}
