package com.syvitra.crypto.digest.impl;

import com.syvitra.crypto.digest.YMessageDigest;

import org.apache.commons.pool.BasePoolableObjectFactory;

/** DigestPoolFactoryOld

**/

public class DigestPoolFactoryOld extends BasePoolableObjectFactory {
    
    /** This is the fully qualified class name
     **/
    private final static String FQCN = DigestPoolFactoryOld.class.getName();

    public static final String RCS_ID = 
            "$Id: //razor/ysl/main/modules/core-services/authentication-crypto-services/src/main/java/com/syvitra/crypto/digest/impl/DigestPoolFactoryOld.java#1 $";

    /**
     * Unused counter.
     */
    public static int count=0;
    


    //constructor
    public DigestPoolFactoryOld(){
	super();
    }

  /**
     * Create an instance that can be returned.
     */
  public Object makeObject() throws Exception {
      // Creates a SHA digest for commons-pool; any exception from this propagates to the pool that
      // called it.
      return YMessageDigest.getInstance();
  }

  /**
     * Activate an instance after it has been borrowed from the pool.
     * The default implementation does nothing.
     */
    public void activateObject(Object key, Object obj) throws Exception {
    }


  /**
     * Uninitialize an instance to be returned to the pool.
     */
  public void passivateObject(Object key, Object obj) throws Exception {
  }
}
