package com.syvitra.crypto.ephemeral.impl;

import java.security.NoSuchAlgorithmException;
import java.util.Stack;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * An object pool implementation for Cipher objects.
 * Idle ciphers are kept on a LIFO stack; new ones are created on demand
 * when the pool is empty.
 */
public class CipherPool {

    /**
     * Pool of idle objects.
     */
    private Stack _pool = null;

    /**
     * Factory used to create ciphers when the pool is empty.
     */
    private PoolableCipherFactory _factory = null;

    /**
     * Number of ciphers currently borrowed. borrowObject raises it, and returnObject lowers it
     * only for non-null ciphers.
     */
    private int _numActive = 0;

    private String transformation;
    
    public CipherPool(String transformation) {
        _pool = new Stack();
        _factory = new PoolableCipherFactory(transformation);
    }

    /**
     * Obtains an object from the pool -- may create an object if there are no
     * idle objects.
     *
     * @return an object from the pool
     */
    public synchronized Object borrowObject() throws NoSuchPaddingException, NoSuchAlgorithmException {
        Object obj = null;
        try { 
            // Pop on an empty Stack throws. That exception is the signal to create a new cipher
            // instead.
            obj = _pool.pop();
        } catch (Exception e) {
            // Factory failures propagate to the caller, and because the count is raised
            // afterwards, a failed borrow leaves it unchanged.
            obj = _factory.makeObject();
        }
        _numActive++;
        return obj;
    }

    /**
     * Adds the specified cipher onto this factory's
     * collection of idle objects (Cipher pool is LIFO style).
     * &nbsp;<strong>Remark:</strong> the returned Cipher is not
     * re-initalized.
     *
     * @param cipher a Cipher previously borrowed from this factory;
     * null is ignored.
     */
    public void returnObject(Cipher cipher)
    {
        if (cipher != null)
        {
            synchronized (this) {
                _numActive--;
                // The cipher keeps whatever mode, key and IV it last had, so the next borrower
                // must call init before using it.
                _pool.push(cipher);
                notifyAll();
            }
        }
    }

    /**
     * Count of available (idle) objects held by this factory.
     *
     * @return available (idle) object count
     */
    public int getNumIdle()
    {
        return _pool.size();
    }

    /**
     * Count of active (checked out) objects managed by this factory.
     *
     * @return active (checked out) object count
     */
    public int getNumActive()
    {
        return _numActive;
    }
}
