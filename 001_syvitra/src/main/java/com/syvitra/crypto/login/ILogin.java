/*
 * Contract for password checks: generateUserPasswordToken builds a storable token from a user and
 * password, and validateLogin reports whether recomputing that token matches a stored one.
 */
package com.syvitra.crypto.login;

public interface ILogin {

    //CVS ID
    static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/login/ILogin.java#2 $";

    public boolean
            validateLogin(String user, String password, String storedPasswordToken)
                    throws LoginException;

    public String generateUserPasswordToken(String user, String password)
            throws LoginException;

}
