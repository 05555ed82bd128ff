/*
 * Login failure raised when the cryptographic machinery itself fails, such as a missing digest
 * algorithm in HashLogin or an internal MAC error in MacLogin.
 */
package com.syvitra.crypto.login;

public class InternalFailureLoginException extends LoginException {

    private static final String FQCN =
            com.syvitra.crypto.login.InternalFailureLoginException.class.getName();

    ////CVS ID
    public static final String RCS_ID =
            "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/login/InternalFailureLoginException.java#2 $";

    public InternalFailureLoginException(String callerFQCN, long locationID,
            String info) {
        super(callerFQCN, locationID, info);
    }

}
