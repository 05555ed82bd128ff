/*
 * Builds and checks password tokens with two chained digest rounds on a MessageDigest borrowed
 * from OptimizedMessageDigest, rendering each digest as hex split into eight-character groups.
 * Both public methods reject null inputs and then call computePasswordToken. Validation compares
 * the stored token to the recomputed one as plain strings. Because the user name is uppercased,
 * names that differ only in case produce the same token.
 */
package com.syvitra.crypto.login.impl;

import com.syvitra.crypto.digest.OptimizedMessageDigest;
import com.syvitra.crypto.login.ILogin;
import com.syvitra.crypto.login.InternalFailureLoginException;
import com.syvitra.crypto.login.LoginException;
import com.syvitra.crypto.login.NullPasswordLoginException;
import com.syvitra.crypto.login.NullStoredPasswordLoginException;
import com.syvitra.crypto.login.NullUserLoginException;
import com.syvitra.crypto.util.HexEncode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Token = "D:" + digest(uppercase(USER) + spaced hex of digest(PASSWORD)),
 * shown as hex in groups of eight.
 */
public class HashLogin implements ILogin {

    private static String FQCN = com.syvitra.crypto.login.impl.HashLogin.class
            .getName();

    //CVS ID
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/login/impl/HashLogin.java#2 $";

    private String role;

    private static final String PREFIX = "D:";

    public boolean
            validateLogin(String user, String password, String storedPasswordToken)
                    throws LoginException {
        // Nulls are checked in the order user, password, stored token, so when several are null
        // the first one decides the exception.
        if (user == null) {
            throw new NullUserLoginException(FQCN, 10010047);
        }
        if (password == null) {
            throw new NullPasswordLoginException(FQCN, 10010048);
        }
        if (storedPasswordToken == null) {
            throw new NullStoredPasswordLoginException(FQCN, 10010049);
        }
        boolean result = false;
        try {
            // String equality means the stored token must match exactly, including its prefix and
            // the spaces between groups.
            if (storedPasswordToken.equals(computePasswordToken(user, password))) {
                result = true;
            }
        } catch (NoSuchAlgorithmException e) {
            throw new InternalFailureLoginException(FQCN, 10010050, e
                    .getMessage());
        }
        return result;
    }

    public String generateUserPasswordToken(String user, String password)
            throws LoginException {
        if (user == null) {
            throw new NullUserLoginException(FQCN, 10010051);
        }
        if (password == null) {
            throw new NullPasswordLoginException(FQCN, 10010052);
        }
        try {
            String passwordToken = computePasswordToken(user, password);
            return passwordToken;
        } catch (NoSuchAlgorithmException e) {
            throw new InternalFailureLoginException(FQCN, 10010053, e
                    .getMessage());
        }
    }

    private String computePasswordToken(String user, String password)
            throws NoSuchAlgorithmException {
        String token = null;
        // The digest is handed back to OptimizedMessageDigest after the second round, so it must
        // not be kept or used after this method returns.
        MessageDigest md = OptimizedMessageDigest.borrowMessageDigest();
        md.update(password.getBytes());
        String round2 = user.toUpperCase()
                + indentWithSpaces(HexEncode.encode(md.digest()));
        md.update(round2.getBytes());
        token = PREFIX + indentWithSpaces(HexEncode.encode(md.digest()));
        OptimizedMessageDigest.returnMessageDigest(md);
        return token;
    }

    private static String indentWithSpaces(String hex) {
        if (hex == null) {
            return null;
        }
        int len = hex.length();
        if (len == 0) {
            return hex;
        }
        StringBuffer indented = new StringBuffer();
        // Example: a 20-character hex string gives extraChars 4 and repetitions 2, producing two
        // groups of eight, each followed by a space, then the last 4 characters. Shorter input,
        // such as 5 characters, skips the loop and is appended unchanged by the else branch.
        int extraChars = len % 8;
        int repetitions = (len - extraChars) / 8;
        for (int i = 0; i < repetitions; i++) {
            indented.append(hex.substring(8 * i, 8 * i + 8));
            indented.append(' ');
        }
        // When the length is a multiple of eight, every group ended with a space, so one is
        // dropped. The earlier return for empty input keeps this from deleting at index -1 when no
        // group was written.
        if (extraChars == 0) {
            //we're at the end already, so remove the last space
            indented.deleteCharAt(indented.length() - 1);
        } else {
            //append remaining stuff
            indented.append(hex.substring(len - extraChars, len));
        }
        return indented.toString();
    }

}
