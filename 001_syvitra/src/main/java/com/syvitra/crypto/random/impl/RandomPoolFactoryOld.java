/*
 * Wraps the same SHA1PRNG creation in the commons-pool BasePoolableObjectFactory contract, so a
 * commons-pool pool can build the generators; RandomPool uses PoolableRandomFactory instead.
 */
package com.syvitra.crypto.random.impl;

import com.syvitra.crypto.random.YSecureRandom;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class RandomPoolFactoryOld extends BasePoolableObjectFactory {
    
    /**
     * Fully qualified name of this class.
     */
    private static final String FQCN = RandomPoolFactoryOld.class.getName();
    public static final String RCS_ID =  "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/random/impl/RandomPoolFactoryOld.java#2 $";

    public static int count = 0;
    
    /**
     * Returns the new SecureRandom typed as Object; NoSuchAlgorithmException escapes through the
     * broad Exception clause.
     */
    public Object makeObject() throws Exception {
        return YSecureRandom.getInstance();
    }
    
    /**
     * Generators need no preparation between uses, so this body is empty.
     */
    public void activateObject(Object key, Object obj) throws Exception {
        // Do nothing
    }
    
    public void passivateObject(Object key, Object obj) throws Exception {
        // Do nothing
    }    
}
