package com.syvitra.crypto.random.impl;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Stack;

/**
 * Unbounded LIFO pool of SecureRandom objects. The most recently returned generator is reused
 * first, and idle ones are never discarded.
 */
public class RandomPool {
    protected Stack _pool = null;
    protected PoolableRandomFactory _factory = new PoolableRandomFactory();
    protected int _numActive = 0;
     
    public RandomPool() {
        super();
        _pool = new Stack();
    }
    
    /**
     * Obtain an instance from my pool, creating a new one if the pool is empty.
     * <p/>
     * By contract, clients <strong>must</strong> return
     * the borrowed instance using
     * {@link #returnObject}.
     * <p/>
     *
     * @throws NoSuchAlgorithmException if a new instance cannot be created
     */
    synchronized public SecureRandom borrowObject() throws NoSuchAlgorithmException {
        SecureRandom sr = null;
        try {
            // Stack.pop throws EmptyStackException when the pool is empty, and the catch below
            // treats that as the signal to create a new generator.
            sr = (SecureRandom) _pool.pop();
        } catch (Exception e) {
            // Runs inside the synchronized method, so creating a generator holds the pool lock. If
            // creation throws, _numActive stays unchanged.
            sr = _factory.makeObject();
        }
        _numActive++;
        
        return sr;
    }
    
    /**
     * Return an instance to my pool.
     * By contract, <code>sr</code> <strong>should</strong>
     * have been obtained
     * using {@link #borrowObject}.
     *
     * @param sr a {@link #borrowObject borrowed} instance to be returned.
     */
    public void returnObject(SecureRandom sr) {
        synchronized (this) {
            // The count falls even for an object that was never borrowed, so it can go below zero.
            _numActive--;
            _pool.push(sr);
            notifyAll(); // _numActive has changed
        } // end synchronized
    }
    
    
    /**
     * Return the count of instance available in my pool.
     *
     * @return count of instance available in my pool.
     */
    public int getNumIdle() {
        // Read without taking the pool lock, so the value may already be out of date when used.
        return _pool.size();
    }
    
    /**
     * Return the count of instance of instance borrowed from my pool.
     *
     * @return count of instance currently borrowed from my pool.
     */
    public int getNumActive() {
        return _numActive;
    }

}
