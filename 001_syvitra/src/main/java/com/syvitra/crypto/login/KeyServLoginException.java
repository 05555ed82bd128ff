/*
 * Login failure raised when MacLogin cannot obtain its MAC at construction, or when a MAC call
 * reports a key service error.
 */
package com.syvitra.crypto.login;

public class KeyServLoginException extends LoginException {

    private static final String FQCN =
            com.syvitra.crypto.login.KeyServLoginException.class.getName();

    ////CVS ID
    public static final String RCS_ID =
            "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/login/KeyServLoginException.java#2 $";

    public KeyServLoginException(String callerFQCN, long locationID, String info) {
        super(callerFQCN, locationID, info);
    }

}
