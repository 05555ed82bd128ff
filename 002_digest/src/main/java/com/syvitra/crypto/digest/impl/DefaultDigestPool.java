package com.syvitra.crypto.digest.impl;

import com.syvitra.crypto.digest.DigestPool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Stack;

/**
 * Pool for the "SHA" algorithm; idle instances sit on a stack, so the last one returned is the
 * first one reused.
 */
public class DefaultDigestPool implements DigestPool
{
  protected Stack _pool = null;
  protected PoolableDigestFactory _factory;
  protected int _numActive = 0;

  public DefaultDigestPool()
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
    	// Stack.pop throws EmptyStackException when the pool is empty, and this catch turns that
    	// into creating a new digest.
    	md=(MessageDigest) (_pool.pop());
    }
    catch(Exception e){
    		md= _factory.makeObject();
	    }

    // The counter rises for both reused and new instances, so it tracks outstanding borrows.
    _numActive++;

    return md;
    }

    /**
     *Return the MessageDigest and Decrement the numActive
     */
    public void returnObject(MessageDigest md)
    {
  	synchronized (this) {
		// There is no check that the instance came from this pool; each call just lowers the count
		// and adds one idle instance.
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
