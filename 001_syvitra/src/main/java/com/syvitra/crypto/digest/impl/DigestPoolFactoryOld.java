package com.syvitra.crypto.digest.impl;

import com.syvitra.crypto.digest.YMessageDigest;

import org.apache.commons.pool.BasePoolableObjectFactory;

/**
 * Commons-pool object factory that creates SHA digests; activate and passivate do nothing to
 * pooled objects.
 */
public class DigestPoolFactoryOld extends BasePoolableObjectFactory {

    private static final String FQCN = DigestPoolFactoryOld.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/digest/impl/DigestPoolFactoryOld.java#2 $";

	public static int  count = 0;
	public  Object makeObject() throws Exception{
		return YMessageDigest.getInstance();
	}

	/**
	 * Does nothing to a digest as it leaves the pool.
	 */
	public void activateObject(Object dummy, Object obj) throws Exception {
	}

    /**
     * Does nothing to a digest as it returns to the pool.
     */
    public void passivateObject(Object dumm, Object obj) throws Exception {
	}
}
