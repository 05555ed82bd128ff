/*
 * MAC failure raised when a key-service lookup fails; MacFactory wraps a missing-keyring error's
 * message in it, with location 10010131.
 */
package com.syvitra.crypto.enc;

public class KeyServMacException extends MacException {
    private static final String FQCN = KeyServMacException.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/KeyServMacException.java#2 $";

    public KeyServMacException(
            String callerFQCN,
            long locationID,
            String info) {
        super(callerFQCN, locationID, info);
    }
}
