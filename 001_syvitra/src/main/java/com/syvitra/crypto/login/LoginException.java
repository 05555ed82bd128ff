/*
 * Abstract base for the login failures, which only forwards caller class name, location ID and
 * detail text to SecurityRootException.
 */
package com.syvitra.crypto.login;

import com.syvitra.crypto.SecurityRootException;

public abstract class LoginException extends SecurityRootException {

    //CVS ID
    public static final String RCS_ID =
            "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/login/LoginException.java#2 $";

    public LoginException(String callerFQCN, long locationID, String info) {
        super(callerFQCN, locationID, info);
    }

}
