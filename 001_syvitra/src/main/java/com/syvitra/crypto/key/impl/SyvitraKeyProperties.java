package com.syvitra.crypto.key.impl;

import com.syvitra.crypto.key.ISyvitraKeyProperties;
import com.syvitra.crypto.util.Bytes;
import com.syvitra.crypto.util.DateUtil;
import com.syvitra.crypto.util.HexEncode;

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
 * %T{kit}
 * %T{kitKeys}
 * %T{YKeyRepository}
 *
 */
public final class SyvitraKeyProperties implements ISyvitraKeyProperties {
	/** Key generation start time in milliseconds */
	private long creationTime;
	
	/** Key start time in milliseconds */
	private long startTime;
	
	/** Expiry time in milliseconds */
	private long expiryTime;
	
	/** The key name */
	private String keyName;
	
	/** The key author */
	private String author;
	
	/** Key comment */
	private String comment;
	
	/** 
	 * Determines if the key is actually only to be used in decrypt calls
	 * to the kit crypto methods 
	 */
	private boolean decryptOnly;
	
	/** Fingerprint of key */
	private byte[] keyFingerprint;
	
	/** 8 byte key id */
	private long keyId;
	
    /** The FQCN for logging */
    private static String FQCN = SyvitraKeyProperties.class.getName();
    
	/**
	 * @brief Construct an instance of kit key properties.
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
	 * @param decryptOnly
	 * 					Whether the key is for decryption and verification only.
	 * @param keyFingerprint
	 * 					The SHA fingerprint of the key material kept in a kit key.
	 * @param keyId     The 8-byte length encoding of the key ID.
	 */
	SyvitraKeyProperties(String keyName, long creationTime, long startTime, long expiryTime,
	        String author, String comment, boolean decryptOnly, byte[] keyFingerprint, long keyId) {
		// The fields are assigned once and no setters exist, so an instance is read-only after
		// construction. The decrypt-only flag is taken as a value here, unlike SyvitraKey, which
		// starts it as false.
		this.keyName = keyName;
		this.creationTime = creationTime;
		this.startTime = startTime;
		this.expiryTime = expiryTime;
		this.author = author;
		this.comment = comment;
        this.decryptOnly = decryptOnly;
		// The array is stored without a copy. KeyConversion supplies an array obtained from
		// getKeySHAFingerprint(), which for SyvitraKey is already a private copy. The constructor
		// is package-private, which limits who can pass an array in.
		this.keyFingerprint = keyFingerprint;
		// The id is stored as given and is not derived from the fingerprint, so the two agree only
		// if the caller supplied matching values.
		this.keyId = keyId;
	}
	
	/**
	 * @return 8-byte key id
	 */
	public long getKeyId() {
		return keyId;
	}
	
	/**
	 * @return key name defined at time of key creation (for use by key user)
	 */
	public String getKeyName() {
		return keyName;
	}
	
	/**
	 * @return key generation date of kit key
	 */
	public Date getKeyCreationDate() {
		// Each call builds a new Date, so changes the caller makes to it never alter the stored
		// time. A time of 0 gives the epoch.
		return new Date(creationTime);
	}
	
	/**
	 * @return key generation date of kit key
	 */
	public long getKeyCreationTime() {
		return creationTime;
	}
	
	/**
	 * @return key start date of kit key
	 */
	public Date getKeyStartDate() {
		return new Date(startTime);
	}
	
	/**
	 * @return key start date of kit key
	 */
	public long getKeyStartTime() {
		return startTime;
	}
	
	/**
	 * @return key expiry date of kit key
	 */
	public Date getKeyExpirationDate() {
		return new Date(expiryTime);
	}
	
	/**
	 * @return key expiry date of kit key
	 */
	public long getKeyExpirationTime() {
		return expiryTime;
	}
	
	/**
	 * @return true if current time is between key start date and key expiry date
	 */
	public boolean isKeyValid() {
		/* Get current time */
		Date currentDate = new Date();
		
		/* Get key times */
		Date startDate = getKeyStartDate();
		Date expiryDate = getKeyExpirationDate();
		
		/* Key is valid if current date is between start date and expiry date */
		return currentDate.before(expiryDate) && currentDate.after(startDate);
	}
	
	/**
	 * @return key author of kit key
	 */
	public String getKeyAuthor() {
		return author;
	}
	
	/**
	 * @return key comment of kit key
	 */
	public String getKeyComment() {
		return comment;
	}
	
	/**
	 * @return the version of the kit key format
	 */
	public String getKeyVersion() {
		// This must match the version reported by SyvitraKey so that a properties object taken from
		// a key reports the same format.
		return "2.0";
	}
	
	/**
	 * @return true if the current key is only to be used for decryption/verification tasks
	 */
	public boolean isKeyForDecryptOnly() {
		return decryptOnly;
	}
	
	/**
	 * @return SHA fingerprint of the encoded key
	 */
	public byte[] getKeySHAFingerprint() {
		if (keyFingerprint == null) {
			return null;
		}
		// A copy is returned so that callers cannot alter the fingerprint held by this read-only
		// object.
		return Bytes.copy(keyFingerprint);
	}
	
	/**
	 * @brief Print header of kit key
	 * <p>
	 * 
	 * @return a string containing the kit key information
	 */
	public String toString() {
		/* Get key creation date */
		String creationDate = DateUtil.writeDateDMY(getKeyCreationDate());
		
		/* Get key start date */
		String startDate = DateUtil.writeDateDMY(getKeyStartDate());
		
		/* Get key expiry date */
		String expiryDate = DateUtil.writeDateDMY(getKeyExpirationDate());
		
		/* Get key */
		byte[] hash = getKeySHAFingerprint();
		// A null fingerprint comes from keys whose encoding was unavailable, and it is printed as
		// the text "null".
		String hexhash = (hash == null ? "null" : HexEncode.encode(hash));
				
		/* Print comment */
		return ("KeyName: " + keyName + "; KeyId: " + String.valueOf(keyId)
				+ "; Author: " + author + "; Created: " + creationDate 
				+ "; Start: " + startDate + "; Expiry: " + expiryDate + "; Comment: " 
				+ comment + "; DecryptOnly: " + decryptOnly
				+ "; SHA-fingerprint: " + hexhash
				+ "; Version: " + getKeyVersion());
	}
}
