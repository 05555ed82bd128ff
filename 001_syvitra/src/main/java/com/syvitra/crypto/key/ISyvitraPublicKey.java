package com.syvitra.crypto.key;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

/**
 * @brief This extends the ISyvitraKey class to handle the case of asymmetric keys.
 * <p>
 * This interface extends ISyvitraKey and is used to represent a public key that can
 * be distributed in clear text as well as the certificates for the keys. The most common 
 * use case for the methods provided in this interface will be by the loading of keys from 
 * external files or from a network server. Generally there will be an asymmetric key loaded 
 * in an ISyvitraKey object to be used to able to ex-/in-port this key to/from another interface
 * that is useful, such as OpenSSL or GPG. The only difference is that the stored key is a public key.
 *  <p>
 * %{@link com.syvitra.crypto.key.ISyvitraKey|ISyvitraKey}
 * %{@link com.syvitra.crypto.key.ISyvitraKeyRepository|ISyvitraKeyRepository}
 *
 */
public interface ISyvitraPublicKey extends ISyvitraKey {
    /** Standard RCS identification tag and version */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/key/ISyvitraPublicKey.java#2 $";
    
    /** @return the public key stored in this kit key */
	public PublicKey getPublicKey();
	
	/**
	 * @return the X509 certificate for the public key stored in this kit key
	 * 
	 */
	public X509Certificate getCertificate();
	
	/**
	 * @return a chain of X509 certificates for the the public key stored in this kit key
	 * 
	 */
	public X509Certificate[] getCertificateChain();
}
