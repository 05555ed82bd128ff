/*
 * Creates the SHA1PRNG SecureRandom instances that RandomPool hands out when its stack is empty,
 * giving a fresh generator on each call.
 */
package com.syvitra.crypto.random.impl;

import com.syvitra.crypto.random.YSecureRandom;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class PoolableRandomFactory {
    
    /**
     * Fully qualified name of this class.
     */
    private static final String FQCN = PoolableRandomFactory.class.getName();
    public static final String RCS_ID =  "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/random/impl/PoolableRandomFactory.java#2 $";

    public static int count = 0;
    
    /**
     * NoSuchAlgorithmException passes straight through when SHA1PRNG is unavailable, so
     * RandomPool.borrowObject fails rather than returning null.
     */
    public SecureRandom makeObject() throws NoSuchAlgorithmException {
        return YSecureRandom.getInstance();
    }
}
