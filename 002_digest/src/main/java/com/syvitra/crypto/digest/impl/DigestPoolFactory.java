package com.syvitra.crypto.digest.impl;

import com.syvitra.crypto.digest.DigestPool;

import java.util.HashMap;

/** Factory class to get the MessageDigest pool
 * for each algorithm. if algorithm is not supported it will return null
 * just adds the new pool field with its algorithm name
 * which one want to support the function
 **/

public class DigestPoolFactory {

    private static HashMap pools = new HashMap();
    
    
    static{
    	// The pools are created once at class load and shared by all threads; the map itself is
    	// only read afterwards.
    	pools.put("SHA", new DefaultDigestPool());
    	pools.put("SHA-256", new SHA256DigestPool());
    	pools.put("SHA-384", new SHA384DigestPool());
    	pools.put("SHA-512", new SHA512DigestPool());
    	
    }
    
    
    /**
     * Returns null for an unregistered name; keys are case-sensitive, so "sha-256" is not found.
     */
    public static DigestPool getPool (String algorithm){
    	DigestPool pool = (DigestPool) pools.get(algorithm);
    	return pool;
    }
    
}
