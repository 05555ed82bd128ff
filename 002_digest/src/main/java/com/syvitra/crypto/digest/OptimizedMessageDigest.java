package com.syvitra.crypto.digest;

import com.syvitra.crypto.digest.impl.DigestPoolFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** An optimized static factory class to get MessageDigest instance
   for the digest engines.

   -Provides a caching of java.security.MessageDigest Instance
 **/

public class OptimizedMessageDigest
{

    /** This is the fully qualified class name
     **/
    private final static String FQCN = OptimizedMessageDigest.class.getName();

    public static final String RCS_ID =
            "$Id: //razor/ysl/main/modules/core-services/authentication-crypto-services/src/main/java/com/syvitra/crypto/digest/OptimizedMessageDigest.java#1 $";

    /**
     * Static call which get a instance of MessageDigest from pool
     * calls digest() on it, and when digest() call is finished
     * it will return the MessageDigest Back to pool
     * Default Algorithm :: SHA using DefaultDigestPool
     *
     * @param input passed on to MessageDigest.digest()
     * @exception NoSuchAlgorithmException Throw if the algorithm is not present
     * @return SHA digested value in byte[]
     */

    public static byte[] digest(byte[] input) throws NoSuchAlgorithmException {
        // Only the caller sees this empty array if digest throws, because the exception skips the
        // return.
        byte[] output = new byte[0];
        MessageDigest md = null;
        // The pool is looked up under "SHA" with no null check, because that key is always
        // registered by the static block of DigestPoolFactory.
        DigestPool pool = DigestPoolFactory.getPool("SHA");
        try {
            md = pool.borrowObject();
            // digest() also resets the engine, so the instance goes back to the pool with no
            // leftover state.
            output = md.digest(input);
        }
        finally {
            // When borrowObject throws, nothing was taken, so nothing is returned and the
            // exception propagates.
            if (md != null) {
                pool.returnObject(md);
            }
        }
        return output;
    }

    /**
     * Static call which get a instance of MessageDigest for a particular algorithm
     * calls digest() on it, and when digest() call is finished
     * it will return the MessageDigest Back to pool
     *
     * @param input passed on to MessageDigest.digest()
     * @exception NoSuchAlgorithmException
     * @return digested value in byte[]
     */

    public static byte[] digest(byte[] input,String algorithm) throws NoSuchAlgorithmException {
        byte[] output = new byte[0];
        MessageDigest md = null;
        DigestPool pool = DigestPoolFactory.getPool(algorithm);
        // getPool returns null for any name other than SHA, SHA-256, SHA-384 or SHA-512, for
        // example "MD5".
        if(pool==null) throw new RuntimeException("algorithm "+ algorithm + " Not supported");
        try {
            md = pool.borrowObject();
            output = md.digest(input);
        }
        finally {
            if (md != null) {
                pool.returnObject(md);
            }
        }
        return output;
    }

    /**
     * pool.borrowObject() will return an instance of MessageDigest
     * of the SHA algorithm, creating a new one if the pool is empty
     *
     * @exception NoSuchAlgorithmException
     * @return MessageDigest
     */

    public static MessageDigest borrowMessageDigest() throws NoSuchAlgorithmException {
        DigestPool pool = DigestPoolFactory.getPool("SHA");
        return pool.borrowObject();
    }

    /**
     * pool.borrowObject() will return an instance of MessageDigest
     * of the given algorithm, creating a new one if the pool is empty
     *
     * @exception NoSuchAlgorithmException
     * @return MessageDigest
     */

    public static MessageDigest borrowMessageDigest(String algorithm) throws NoSuchAlgorithmException {
        DigestPool pool = DigestPoolFactory.getPool(algorithm);
        if(pool==null) throw new RuntimeException("algorithm "+ algorithm + " Not supported");
        // The pool is chosen by algorithm, so the instance must be returned with the same
        // algorithm name.
        return pool.borrowObject();
    }

    /**
     * Return the MessageDigest to the Pool
     */

    public static void  returnMessageDigest(MessageDigest md)  {
        // This always targets the SHA pool, so a digest of another algorithm passed here would be
        // pooled and later served as SHA.
        DigestPool pool = DigestPoolFactory.getPool("SHA");
        if(md != null) pool.returnObject(md);
    }


    /**
     * Return the MessageDigest to the Pool
     */

    public static void  returnMessageDigest(MessageDigest md,String algorithm)  {
        DigestPool pool = DigestPoolFactory.getPool(algorithm);
        if(pool==null) throw new RuntimeException("algorithm "+ algorithm + " Not supported");
        // A null digest is ignored, but an unknown algorithm still throws before that check.
        if(md != null) pool.returnObject(md);
    }

}
