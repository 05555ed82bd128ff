/*
 * Creates ILogin implementations: a digest-based login that needs no setup, or a MAC-based login
 * bound to a keyring and an encryption directive.
 */
package com.syvitra.crypto.login;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.login.impl.HashLogin;
import com.syvitra.crypto.login.impl.MacLogin;

public class LoginFactory {

    private static final String FQCN =
            com.syvitra.crypto.login.LoginFactory.class.getName();

    //CVS ID
    public static final String RCS_ID =
            "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/login/LoginFactory.java#2 $";

    public static ILogin getInstanceHashLogin() {
        return new HashLogin();
    }

    /**
     * Fails with KeyServLoginException when the MAC for the keyring cannot be obtained, because
     * MacLogin builds it eagerly in its constructor.
     */
    public static ILogin getInstanceMacLogin(String keyring,
            EncryptionDirective dir) throws LoginException {
        return new MacLogin(keyring, dir);
    }

}
