/*
 * Performs one-time start-up of the crypto layer. init installs the caller's config and logger
 * into the static Config and Logger holders, then runs initialChecks. initialChecks logs each
 * installed JCA provider and, in a fixed order, probes the default secure random, the default
 * message digest, DESede and AES ciphers in CBC/PKCS5Padding mode, and key generation for both.
 * The first probe that fails stops the sequence and becomes a SecurityInitException carrying a
 * numeric location ID. A static flag, guarded by the class lock, means every call after the first
 * only logs an error.
 */
package com.syvitra.crypto.init;

import com.syvitra.crypto.config.Config;
import com.syvitra.crypto.digest.YMessageDigest;
import com.syvitra.crypto.logging.Logger;
import com.syvitra.crypto.random.YSecureRandom;
import com.syvitra.crypto.util.CryptoUtil;
import com.syvitra.crypto.util.ExceptionUtil;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;

public class SecurityInit {
    private static final String FQCN = SecurityInit.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/init/SecurityInit.java#2 $";

    /**
     * Set before any set-up step runs, so a call that follows a failed first init still only logs
     * an error and does not retry.
     */
    private static boolean initialized = false;

    public static synchronized void init(SecurityInitContext ctxt) throws SecurityInitException {
        if (!initialized) {
            initialized = true;

            Config.init(ctxt.getConfig());
            // Logger must be initialized before the logInfo call just below, because every later
            // message goes through it.
            Logger.init(ctxt.getLogger());

            Logger.logInfo("Security Init called...");

            initialChecks();
        } else {
            Logger.logError("SecurityInit.init should only be called once");
        }
    }

    private static void initialChecks() throws SecurityInitException {
        // Provider names are only logged, and nothing below branches on which providers are
        // installed.
        Provider[] providers = Security.getProviders();
        for (int i = 0; i < providers.length; i++) {
            Logger.logInfo("Found provider: " + providers[i].getName());
        }

        // try and generate random val
        try {
            YSecureRandom.getInstance();
        } catch (NoSuchAlgorithmException e) {
            // Each probe wraps the underlying failure with its full details, and no later probe
            // runs after the first failure.
            throw new SecurityInitException(FQCN, 10010152L, ExceptionUtil.printFullExceptionInfo(e,
                    "failed to obtain default SecureRandom."));
        }

        // try and obtain a message digest
        try {
            YMessageDigest.getInstance();
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityInitException(FQCN, 10010153L, ExceptionUtil.printFullExceptionInfo(e,
                    "failed to obtain default MessageDigest."));
        }

        // try and obtain a 3DES cipher
        try {
            // Catches Exception because Cipher.getInstance can also throw NoSuchPaddingException,
            // not just NoSuchAlgorithmException.
            Cipher.getInstance("DESede/CBC/PKCS5Padding");
        } catch (Exception e) {
            throw new SecurityInitException(FQCN, 10010154L, ExceptionUtil.printFullExceptionInfo(e,
                    "failed to obtain 3DES Cipher."));
        }

        // try and generate a 3DES key
        try {
            // The generated key is discarded, so the call only proves that DESede key generation
            // works.
            CryptoUtil.generateDESedeSecretKey();
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityInitException(FQCN, 10010155L, ExceptionUtil.printFullExceptionInfo(e,
                    "failed to generate 3DES key."));
        }

        // try and obtain a AES cipher
        try {
            Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (Exception e) {
            throw new SecurityInitException(FQCN, 10010154L, ExceptionUtil.printFullExceptionInfo(e,
                    "failed to obtain AES Cipher."));
        }

        // try and generate a AES key
        try {
            CryptoUtil.generateAESSecretKey();
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityInitException(FQCN, 10010155L, ExceptionUtil.printFullExceptionInfo(e,
                    "failed to generate AES key."));
        }
    }
}
