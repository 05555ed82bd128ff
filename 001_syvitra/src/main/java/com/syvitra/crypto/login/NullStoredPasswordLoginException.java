/*
 * Login failure raised by validateLogin when no stored token is given; it carries a fixed message
 * plus the caller's class name and location ID.
 */
package com.syvitra.crypto.login;

public class NullStoredPasswordLoginException extends LoginException {

    private static final String FQCN = com.syvitra.crypto.login.NullStoredPasswordLoginException.class
            .getName();

    ////CVS ID
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/login/NullStoredPasswordLoginException.java#2 $";

    private static String message = "Null Stored Passsword";

    public NullStoredPasswordLoginException(String callerFQCN, long locationID) {
        super(callerFQCN, locationID, message);
    }

}
