package com.syvitra.crypto.random;

import com.syvitra.crypto.random.impl.RandomPool;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Fills byte arrays with secure random data, using generators taken from a pool.
 */

public class OptimizedRandom {
    /**
     * Fully qualified name of this class.
     */
    private static final String FQCN = OptimizedRandom.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/random/OptimizedRandom.java#2 $";

    /**
     * Not read anywhere in this class. The pool it builds has no upper bound.
     */
    private static final int MAX_IDLE_POOL_SIZE = 1000;
    private static final RandomPool pool = new RandomPool();

    /**
     * Borrows a generator, fills b in place and always hands the generator back, even when
     * nextBytes throws. A failed borrow leaves sr null, so nothing is returned.
     */
    public static void nextBytes( byte[] b ) throws NoSuchAlgorithmException {
        SecureRandom sr = null;
        try {
            sr = pool.borrowObject();
            sr.nextBytes( b );
        } finally {
            // Guarded because borrowObject can throw before sr is set, and pushing null would
            // later make pop hand out a null generator.
            if ( sr != null ) pool.returnObject( sr );
        }
    }
}
