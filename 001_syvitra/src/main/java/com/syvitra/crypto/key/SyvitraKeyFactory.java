package com.syvitra.crypto.key;

import com.syvitra.crypto.key.impl.SyvitraKey;
import com.syvitra.crypto.key.impl.SyvitraPublicKey;

import java.security.Key;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

/**
 * @brief Create an instance of a ISyvitraKey to be used used by kit clients.
 * <p>
 * This factory returns a kit key wrapping a JCE key, either as an ISyvitraKey or,
 * when a public key and certificate are given, as an ISyvitraPublicKey.
 * <p>
 * It is the users responsibility to provide key material matching the key type requested.
 *
 */
public class SyvitraKeyFactory {
	/* Standard FQCN used for ID */
	private static final String FQCN = SyvitraKeyFactory.class.getName();
    
    /** Standard RCS identification tag and version */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/key/SyvitraKeyFactory.java#2 $";

	/**
	 * @brief Get an instance of a kit key.
	 *
	 * @param keyName   A user-defined type name for the key 
	 * @param creationTime
	 * 					TZ adjusted milliseconds since the epoc (January 1, 1970 UTC) at which
	 * 					the key was generated.
	 * @param startTime TZ adjusted milliseconds since the epoc (January 1, 1970 UTC). This time 
	 *                  must be after the creation time.
	 * @param expiryTime TZ adjusted milliseconds since the epoc (January 1, 1970 UTC). This time
	 *                   must be after the start and creation times. 
	 * @param author    The user name of the "author" of this kit key 
	 * @param comment   A user defined comment blob for this kit key
	 * @param key       A JCE key that is going to be wrapped into a kit key object.
	 *                  This must be a JCE key object.  Generally it needs to be cast to the
	 *                  appropriate class at this point or else algorithm specific calls will
	 *                  fail to perform their function.
	 * @param iv        The IV value used with a block symmetric cipher.  Its length is not
	 *                  enforced.  A copy of the given array is stored.
	 * @param provider  The provider to use for calls to cryptography calls.
	 */
	public static ISyvitraKey getInstance(String keyName, long creationTime, long startTime,
	        long expiryTime, String author, String comment, Key key, byte[] iv, String provider) {
		// The IV array is handed on as given; SyvitraKey keeps its own copy, so later changes to
		// the caller's array do not reach the kit key.
		return new SyvitraKey(keyName, creationTime, startTime, expiryTime, author, comment, key, iv, provider);
	}
	
	/**
	 * @brief Get an instance of a kit key.
	 * <p>
	 * This does not include an Initialization Vector (iv) parameter.  This is for cases where no
	 * iv is needed.
	 *
	 * @param keyName   A user-defined type name for the key 
	 * @param creationTime
	 * 					TZ adjusted milliseconds since the epoc (January 1, 1970 UTC) at which
	 * 					the key was generated.
	 * @param startTime TZ adjusted milliseconds since the epoc (January 1, 1970 UTC). This time 
     *                  must be after the creation time.
	 * @param expiryTime TZ adjusted milliseconds since the epoc (January 1, 1970 UTC). This time
	 *                   must be after the start and creation times. 
	 * @param author    The user name of the "author" of this kit key 
	 * @param comment   A user defined comment blob for this kit key
	 * @param key       A JCE key that is going to be wrapped into a kit key object.
	 *                  This must be a JCE key object.  Generally it needs to be cast to the
	 *                  appropriate class at this point or else algorithm specific calls will
	 *                  fail to perform their function.
	 * @param provider  The provider to use for calls to cryptography calls.
	 */
	public static ISyvitraKey getInstance(String keyName, long creationTime, long startTime, long expiryTime,
	        String author, String comment, Key key, String provider) {
		// Passing null for the IV makes getIV() on the result return null, which is how callers
		// can tell that no IV was attached.
		return new SyvitraKey(keyName, creationTime, startTime, expiryTime, author, comment, key, null, provider);
	}
	
	/**
	 * @brief This method is another getInstance() that is called with nearly minimal parameters
	 * to create a standard key, but may require more adjustments afterwards (if needed).
	 *
	 */
	public static ISyvitraKey getInstance(String keyName, Key key, String provider) {
		// All three times are set to 0, the epoch. isKeyValid() therefore always returns false for
		// such a key, because the current time is never before an expiry of 0. The author and
		// comment are literal placeholder strings rather than null, so toString() shows those
		// words.
		return new SyvitraKey(keyName, 0, 0, 0, "author", "comment", key, null, provider);
	}
	
	/**
	 * @brief Get an instance of an asymetric public kit key.
	 * <p>
	 * Key name, author, comment and cert can all be set to NULL.
	 *
	 * @param keyName   A user-defined type name for the key 
	 * @param creationTime
	 * 					TZ adjusted milliseconds since the epoc (January 1, 1970 UTC) at which
	 * 					the key was generated.
	 * @param startTime TZ adjusted milliseconds since the epoc (January 1, 1970 UTC). This time 
     *                  must be after the creation time.
	 * @param expiryTime TZ adjusted milliseconds since the epoc (January 1, 1970 UTC). This time
	 *                   must be after the start and creation times. 
	 * @param author    The user name of the "author" of this kit key 
	 * @param comment   A user defined comment blob for this kit key
	 * @param key       A JCE key that is going to be wrapped into a kit key object.
	 *                  This must be a JCE key object.  Generally it needs to be cast to the
	 *                  appropriate class at this point or else algorithm specific calls will
	 *                  fail to perform their function.
	 * @param pubKey    This is the public key component for this kit key.  
	 * @param cert      The certificate to use in this kit key; it also forms a one-element chain.
	 * @param provider  The provider to use for calls to cryptography calls.
	 */
	public static ISyvitraPublicKey getInstance(String keyName, long creationTime, long startTime, long expiryTime,
	        String author, String comment, Key key, PublicKey pubKey, X509Certificate cert, String provider) {
		// A one-element chain is built so that getCertificateChain() is never null for keys made
		// here, even when cert itself is null. In that case the chain holds a single null entry.
		X509Certificate[] certChain = new X509Certificate[1];
		certChain[0] = cert;
		// The IV is not a parameter here. SyvitraPublicKey always passes null for it to its
		// superclass, so getIV() on the result returns null.
		return new SyvitraPublicKey(keyName, creationTime, startTime, expiryTime, author,
		        comment, key, pubKey, cert, certChain, provider);
	}
}
