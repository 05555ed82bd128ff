/*
 * Login failure for a null password; its message is fixed, so callers supply only their class name
 * and a location ID.
 */
package com.syvitra.crypto.login;

public class NullPasswordLoginException extends LoginException {

    private static final String FQCN = com.syvitra.crypto.login.NullPasswordLoginException.class
            .getName();

    ////CVS ID
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/login/NullPasswordLoginException.java#2 $";

    private static String message = "Null Passsword";

    public NullPasswordLoginException(String callerFQCN, long locationID) {
        super(callerFQCN, locationID, message);
    }

}
