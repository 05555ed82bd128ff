package com.syvitra.crypto.key;

import java.security.Key;
import java.util.Date;

/**
 * @brief This class abstracts the underlying data structure used to represent kit keys.
 * <p>
 * This class abstracts the underlying data structure used to represent kit keys.  All kit keys 
 * have some properties in common:  the provider that implements the key, a friendly name to provide 
 * to users when showing keys (assigned by user), a key version number, a key fingerprint (computed 
 * on key generation), a key creation date-time, and a key format.
 * <p>
 * %{@link com.syvitra.crypto.key.ISyvitraKeyRepository|ISyvitraKeyRepository}
 *
 */
public interface ISyvitraKey {
	/**
	 * @return an instance of a Key; returns 'null' if no key stored with kit key instance
	 * 
	 */
	public Key getKey();
	
	/**
	 * @return IV (initialization vector) that should be used to initiate a Cipher from the JCE
	 *         for symmetric keys
	 * 
	 * Note: returns NULL if no IV data provided with kit key instance
	 */
	public byte[] getIV();
	
	/**
	 * @return 8 byte key id
	 * 
	 * Note: returns 0 if no key fingerprint information can be obtained
	 */
	public long getKeyId();
	
	/**
	 * @return key name defined at time of key creation (for use by key user)
	 */
	public String getKeyName();
	
	/**
	 * @return key generation date of kit key
	 * 
	 * Note:  returns 0 if creation date not specified
	 */
	public Date getKeyCreationDate();
	
	/**
	 * @return key generation date of kit key
	 * 
	 * Note: returns 0 if creation date not specified
	 */
	public long getKeyCreationTime();
	
	/**
	 * @return key start date of kit key
	 * 
	 * Note:  returns 0 if start date not specified
	 */
	public Date getKeyStartDate();
	
	/**
	 * @return key start date of kit key
	 * 
	 * Note: returns 0 if start date not specified
	 */
	public long getKeyStartTime();
	
	/**
	 * @return key expiry date of kit key
	 * 
	 * Note: returns 0 if expiry date not specified
	 */
	public Date getKeyExpirationDate();
	
	/**
	 * @return key expiry date of kit key
	 * 
	 * Note: returns 0 if expiry date not specified
	 */
	public long getKeyExpirationTime();
	
	/**
	 * @return key author of kit key
	 */
	public String getKeyAuthor();
	
	/**
	 * @return key comment of kit key
	 */
	public String getKeyComment();
	
	/**
	 * @return true if current time is between key start date and key expiry date
	 */
	public boolean isKeyValid();
	
	/**
	 * @return true if key for decryption, signature verification only;
	 *         false if key for both encryption and decryption, or signing and verification
	 */
	public boolean isKeyForDecryptOnly();
	
	/**
	 * @return the version of the kit key format (e.g. "1.0", "2.0", etc)
	 */
	public String getKeyVersion();

	/**
	 * @return SHA fingerprint of the encoded key
	 * 
	 * Note: returns 'null' if no fingerprint can be obtained 
	 */
	public byte[] getKeySHAFingerprint();
	
	/**
	 * @brief Mark this key as to be used for decryption and signature verification only.
	 */
	public void setDecryptOnly();
	
	/**
	 * @return the kit provider name that implemented this key
	 */
	public String getProvider();
}
