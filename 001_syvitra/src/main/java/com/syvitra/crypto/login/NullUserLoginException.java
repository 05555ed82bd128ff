/*
 * Login failure for a null user name, raised before any token work; its message is fixed, and only
 * the class name and location ID vary.
 */
package com.syvitra.crypto.login;

public class NullUserLoginException extends LoginException {

    private static final String FQCN = com.syvitra.crypto.login.NullUserLoginException.class
            .getName();

    ////CVS ID
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/login/NullUserLoginException.java#2 $";

    private static String message = "Null User";

    public NullUserLoginException(String callerFQCN, long locationID) {
        super(callerFQCN, locationID, message);
    }

}
