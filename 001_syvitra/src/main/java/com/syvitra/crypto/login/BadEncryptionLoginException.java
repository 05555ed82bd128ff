/*
 * Login failure that MacLogin raises when a MAC operation fails for a reason other than a key
 * service or internal fault; it passes caller class name, location ID and detail text to the base
 * class.
 */
package com.syvitra.crypto.login;

public class BadEncryptionLoginException extends LoginException {

    private static final String FQCN =
            com.syvitra.crypto.login.BadEncryptionLoginException.class.getName();

    ////CVS ID
    public static final String RCS_ID =
            "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/login/BadEncryptionLoginException.java#2 $";

    public BadEncryptionLoginException(String callerFQCN, long locationID,
            String info) {
        super(callerFQCN, locationID, info);
    }

}
