package com.syvitra.crypto.key;

import java.util.Date;

/**
 * @brief This class abstracts the underlying data structure used to represent properties of a kit keys.
 * <p>
 * It is separated from the ISyvitraKey class to allow non-secret operations when working with the keys.
 * The reason for this is that for certain key providers (e.g. hardware, etc.) that lives in secured 
 * areas (both physical and cryptographic) cannot export the key itself. The work-around for this is to
 * allow the key to be present in a provider but make certain that it is not exportable. The ISyvitraKey
 * object must then retain a reference to the provider and its name.
 * <p>
 * At the cost of some naming rigidity across providers, this approach keeps the ISyvitraKey object clean
 * and it makes it so that working with properties does not require a provider reference to be held which
 * means that a provider for key operations does not need to be found.
 * <p>
 * %{@link com.syvitra.crypto.key.ISyvitraKey|ISyvitraKey}
 * %{@link com.syvitra.crypto.key.ISyvitraKeyRepository|ISyvitraKeyRepository}
 *
 */
public interface ISyvitraKeyProperties {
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
}
