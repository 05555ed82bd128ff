package com.syvitra.crypto.key.impl;

import com.syvitra.crypto.key.ISyvitraPublicKey;

import java.security.Key;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

/**
 * @brief This extends the SyvitraKey class to handle the case of asymmetric keys.
 * <p>
 * This class extends SyvitraKey and is used to represent a public key that can be distributed 
 * in clear text as well as the certificates for the keys. The most common use case for the methods 
 * provided in this class will be by the loading of keys from external files or from a network 
 * server. Generally there will be an asymmetric key loaded in an ISyvitraKey object to be used to 
 * be able to ex-/in-port this key to/from another interface that is useful, such as OpenSSL or GPG. 
 * The only difference is that the stored key is a public key.
 * <p>
 * %{T|kit}
 * %{T|kitKeys}
 * %{T|YKeyRepository}
 *
 */
public class SyvitraPublicKey extends SyvitraKey implements ISyvitraPublicKey {
    /** The standard FQCN */
    private static final String FQCN = SyvitraPublicKey.class.getName();
    
    /** Standard RCS identification tag and version */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/key/impl/SyvitraPublicKey.java#2 $";
    
    /** This is the public key component for this kit key */
    private PublicKey pubKey;
    
    /** The certificate to use in this kit key */
    private X509Certificate cert;
    
    /** 
	 * Certificate chain to use in this kit key. This is the full chain of X509 certificates, 
	 * starting with certChain[0].
	 */
    private X509Certificate[] certChain;
    
    /**
	 * @brief Construct an instance of a kit public key for public/private key pairs.
	 * <p>
	 * The creation of this key still requires a JCE key to be provided. The public key
	 * component of the public/private key pair must then be provided in here.
	 * <p>
	 * It is the users responsibility to keep the pubKey and cert/certChain semantics.  Specifically,
	 * the cert or, if null, at least the first cert in the array must be the only one that is used
	 * corresponding to the provided public key and also filled into the pubKey member of this 
	 * instance.
	 * <p>
	 * Key name, author, comment and cert can all be set to NULL.
	 *
	 * @param keyName   A user-defined type name for the key 
	 * @param creationTime
	 * 					TZ adjusted milliseconds since the epoc (January 1, 1970 UTC). This time 
	 * 					is when the key was generated.
	 * @param startTime TZ adjusted milliseconds since the epoc (January 1, 1970 UTC). This time 
     *                  must be after the creation time.
	 * @param expiryTime TZ adjusted milliseconds since the epoc (January 1, 1970 UTC). This time
	 *                   must be after the start and creation times. 
	 * @param author    The user name of the "author" of this kit key 
	 * @param comment   A user defined comment blob for this kit key
	 * @param key       A JCE key that is going to be wrapped into a kit key object.
	 *                  This must be a JCE key object.  Generally it needs to be cast to the
	 *                  appropriate class at this point or else algorithm specific calls will
	 *                  fail to perform their function.  This also cannot be null.
	 * @param pubKey    This is the public key component for this kit key.  
	 * @param cert      The certificate to use in this kit key.
	 * @param certChain
	 * 					Certificate chain to use in this kit key. This is the full chain 
	 * 					of X509 certificates, starting with certChain[0].
	 * @param provider  The provider to use for calls to cryptography calls.
	 */
	public SyvitraPublicKey(String keyName, long creationTime, long startTime, long expiryTime,
	        String author, String comment, Key key, PublicKey pubKey, X509Certificate cert, X509Certificate[] certChain, String provider) {
		// The IV is always null for public kit keys. The fingerprint and key id come from key, not
		// from pubKey, so key must be non-null and encodable for a non-zero id.
		super(keyName, creationTime, startTime, expiryTime, author, comment, key, null, provider);
		// pubKey is stored separately from key and is not checked against it or against cert;
		// keeping them consistent is left to the caller.
		this.pubKey  = pubKey;
		this.cert = cert;
		// The chain array is kept by reference. getCertificateChain() returns this same array, so
		// changes made by one holder are seen by all.
		this.certChain = certChain;
	}
	
	/**
	 * @return public key component of key pair associated with kit key
	 */
	public PublicKey getPublicKey() {
		// Returns the separately supplied public key, which may differ from getKey(). The
		// fingerprint reflects getKey() only.
		return pubKey;
	}
	
	/**
	 * @return the X509 certificate for the public key stored in this kit key
	 */
	public X509Certificate getCertificate() {
		return cert;
	}
	
	/**
	 * @return a chain of X509 certificates for the public key stored in this kit key
	 */
	public X509Certificate[] getCertificateChain() {
		// This returns the stored array itself, not a copy. When the key is built through
		// SyvitraKeyFactory it has exactly one element, equal to getCertificate().
		return certChain;
	}
}
