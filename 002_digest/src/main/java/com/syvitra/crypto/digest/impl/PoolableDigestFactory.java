/*
 * Creates new MessageDigest engines through YMessageDigest for the digest pools, which call it
 * only when their idle stack is empty.
 */
package com.syvitra.crypto.digest.impl;

import com.syvitra.crypto.digest.YMessageDigest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** PoolableDigestFactory

**/

public class PoolableDigestFactory {
    
    /** This is the fully qualified class name
     **/
    private final static String FQCN = PoolableDigestFactory.class.getName();

    public static final String RCS_ID = 
            "$Id: //razor/ysl/main/modules/core-services/authentication-crypto-services/src/main/java/com/syvitra/crypto/digest/impl/PoolableDigestFactory.java#1 $";

    public static int count=0;
    


    //constructor
    public PoolableDigestFactory(){
	super();
    }

  /**
     * Create an instance that can be returned.
     */
  public MessageDigest makeObject() throws NoSuchAlgorithmException {
      // Always asks for "SHA"; DefaultDigestPool uses this no-argument form.
      return YMessageDigest.getInstance();
  }
  
  /**
   * The SHA-256, SHA-384 and SHA-512 pools pass their own name here; an unavailable name surfaces
   * as NoSuchAlgorithmException from their borrowObject.
   */
  public MessageDigest makeObject(String algorithm) throws NoSuchAlgorithmException {
      return YMessageDigest.getInstance(algorithm);
}

}
