package com.syvitra.crypto.digest.impl;

import com.syvitra.crypto.digest.DigestPool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Stack;

/**
 * Same stack-based pool as DefaultDigestPool, but it creates SHA-512 digests, each producing 64
 * bytes.
 */
public class SHA512DigestPool implements DigestPool
{
  protected Stack _pool = null;
  protected PoolableDigestFactory _factory;
  protected int _numActive = 0;

  public SHA512DigestPool()
    {
        _factory = new PoolableDigestFactory();
        _pool = new Stack();
    }

    /**
     **obtain a MessageDigest from pool and increment numActive
     */
    public synchronized MessageDigest borrowObject() throws NoSuchAlgorithmException
    {

    MessageDigest md = null;
    try{
    	// When the stack is empty, pop throws and the catch creates a new SHA-512 digest.
    	md=(MessageDigest) (_pool.pop());
    }
    catch(Exception e){
    		md= _factory.makeObject("SHA-512");
	    }

    _numActive++;

    return md;
    }

    /**
     *Return the MessageDigest and Decrement the numActive
     */
    public void returnObject(MessageDigest md)
    {
  	synchronized (this) {
		// The count can go negative if more objects are returned than were borrowed.
		_numActive--;

		md.reset();
		_pool.push(md);

		notifyAll();
  	}
    }

    /**
     *
     * @return The size of the pool
     */
    public int getNumIdle()
    {
    return _pool.size();
    }

    /**
     *
     * @return The number of _numActive
     */
    public int getNumActive()
    {
    return _numActive;
    }

}
