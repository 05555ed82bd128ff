package com.syvitra.crypto.random;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Factory for secure random object.
 * This is just a pass through class to centralize the library to create
 * SHA1PRNG Secure Random object.
 */
public class YSecureRandom {

    /**
     * Fully qualified name of this class.
     */
    private static final String FQCN = YSecureRandom.class.getName();
    
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/random/YSecureRandom.java#2 $";
    
    /**
     * The single place the rest of the package gets a SecureRandom from, so the algorithm name is
     * set only here.
     */
    public static SecureRandom getInstance() throws NoSuchAlgorithmException {
           // Every call builds a fresh SHA1PRNG instance. It throws NoSuchAlgorithmException when
           // no installed provider offers that algorithm.
           return SecureRandom.getInstance("SHA1PRNG");
    }
}
