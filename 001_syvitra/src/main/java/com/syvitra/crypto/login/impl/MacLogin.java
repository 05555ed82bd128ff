/*
 * Builds and checks password tokens as a MAC over the user and password bytes, using one IMac
 * obtained from MacFactory when the object is built. Each token is the "E0:" prefix followed by
 * the MAC output, and validation recomputes the token and compares it as a string. Unlike
 * HashLogin, the user name is not uppercased, so case matters. MAC failures are translated into
 * login exceptions according to their kind.
 */
package com.syvitra.crypto.login.impl;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.IMac;
import com.syvitra.crypto.enc.InternalFailureMacException;
import com.syvitra.crypto.enc.KeyServMacException;
import com.syvitra.crypto.enc.MacException;
import com.syvitra.crypto.enc.MacFactory;
import com.syvitra.crypto.login.BadEncryptionLoginException;
import com.syvitra.crypto.login.ILogin;
import com.syvitra.crypto.login.InternalFailureLoginException;
import com.syvitra.crypto.login.KeyServLoginException;
import com.syvitra.crypto.login.LoginException;
import com.syvitra.crypto.login.NullPasswordLoginException;
import com.syvitra.crypto.login.NullStoredPasswordLoginException;
import com.syvitra.crypto.login.NullUserLoginException;
import com.syvitra.crypto.util.Bytes;

public class MacLogin implements ILogin {

    private static String FQCN = com.syvitra.crypto.login.impl.MacLogin.class
            .getName();

    //CVS ID
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/login/impl/MacLogin.java#2 $";

    private String role;

    private static final String CURRENT_PREFIX = "E0:";

    private String keyring;

    private EncryptionDirective dir;

    /**
     * Created once in the constructor and reused for every token, so all tokens from one object
     * use the same keyring and directive.
     */
    private IMac mac;

    public MacLogin(String keyring, EncryptionDirective dir)
            throws LoginException {
        this.keyring = keyring;
        this.dir = dir;
        try {
            this.mac = MacFactory.getInstance(keyring, dir);
        } catch (MacException e) {
            // Any MAC setup failure is reported as a key service problem, whatever its kind.
            throw new KeyServLoginException(FQCN, 10010158, e.getMessage());
        }
    }

    public boolean
            validateLogin(String user, String password, String storedPasswordToken)
                    throws LoginException {
        // Nulls are checked in the order user, password, stored token, and the first null decides
        // the exception.
        if (user == null) {
            throw new NullUserLoginException(FQCN, 10010055);
        }
        if (password == null) {
            throw new NullPasswordLoginException(FQCN, 10010056);
        }
        if (storedPasswordToken == null) {
            throw new NullStoredPasswordLoginException(FQCN, 10010057);
        }
        return storedPasswordToken.equals(computePasswordToken(user, password));
    }

    public String generateUserPasswordToken(String user, String password)
            throws LoginException {
        if (user == null) {
            throw new NullUserLoginException(FQCN, 10010059);
        }
        if (password == null) {
            throw new NullPasswordLoginException(FQCN, 10010060);
        }
        // No stored token is involved here, so only the user and password are null-checked.
        String passwordToken = computePasswordToken(user, password);
        return passwordToken;
    }

    private String computePasswordToken(String user, String password)
            throws LoginException {
        byte[] input = Bytes.append(user.getBytes(), password.getBytes());
        String token = null;
        try {
            // The specific MAC exceptions are caught before MacException, so only the other kinds
            // become BadEncryptionLoginException.
            token = CURRENT_PREFIX + mac.generateMac(input);
        } catch (KeyServMacException e) {
            throw new KeyServLoginException(FQCN, 10010159, e.getMessage());
        } catch (InternalFailureMacException e) {
            throw new InternalFailureLoginException(FQCN, 10010160, e
                    .getMessage());
        } catch (MacException e) {
            throw new BadEncryptionLoginException(FQCN, 10010161, e
                    .getMessage());
        }
        return token;
    }

}
