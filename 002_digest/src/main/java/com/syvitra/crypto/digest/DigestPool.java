package com.syvitra.crypto.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Pool of reusable MessageDigest instances for one algorithm; every borrowed instance should be
 * handed back through returnObject.
 */
public interface DigestPool
{
    /**
     * @exception NoSuchAlgorithmException When the pool cannot create a MessageDigest for its algorithm.
     */
    public MessageDigest borrowObject() throws NoSuchAlgorithmException;
    /**
     * Return a MessageDigest Object to Pool
     */
    public  void returnObject(MessageDigest digestEngine);
}
