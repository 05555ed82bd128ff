package com.syvitra.crypto.key.impl;

import com.syvitra.crypto.digest.YMessageDigest;
import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.util.Bytes;
import com.syvitra.crypto.util.DateUtil;
import com.syvitra.crypto.util.HexEncode;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * @brief This class abstracts the underlying data structure used to represent kit keys.
 * <p>
 * This class abstracts the underlying data structure used to represent kit keys.  All kit keys 
 * have some properties in common:  the provider that implements the key, a friendly name to provide 
 * to users when showing keys (assigned by user), a key version number, a key fingerprint (computed 
 * on key construction), and a key creation date-time.
 * <p>
 * %T{kit}
 * %T{kitKeys}
 * %T{YKeyRepository}
 *
 */
public class SyvitraKey implements ISyvitraKey {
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
	
	/** IV */
	private byte[] iv;
	
	/** Fingerprint of key */
	private byte[] keyFingerprint;
	
	/** 8 byte key id, taken from the last 8 bytes of the fingerprint */
	private long keyId;
	
	/** 
	 * Determines if the key is actually only to be used in decrypt calls
	 * to the kit crypto methods 
	 */
	private boolean decryptOnly;
	
	/** Corresponding JCE key that is wrapped */
	protected Key key;
	
	/** The provider to use for this key operations */
	protected String provider;
	
    /** The FQCN for logging */
    private static String FQCN = SyvitraKey.class.getName();
    
	/**
	 * @brief Construct an instance of a kit key.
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
	 *                  fail to perform their function.
	 * @param iv        The IV value used with a block symmetric cipher.  Its length is not
	 *                  enforced.  A copy of the given array is stored.
	 * @param provider  The provider to use for calls to crypto calls.
	 */
	public SyvitraKey(String keyName, long creationTime, long startTime, long expiryTime,
	        String author, String comment, Key key, byte[] iv, String provider) {
		this.keyName = keyName;
		this.creationTime = creationTime;
		this.startTime = startTime;
		this.expiryTime = expiryTime;
		this.author = author;
		this.comment = comment;
		this.provider = provider;
		this.key = key;
		if (iv == null) {
			this.iv = null;
		}
		else {
			/* Direct storage of user data into class variable could cause storage issues for caller */
			this.iv = Bytes.copy(iv);
		}
		// The fingerprint must be computed after this.key is assigned, since computeFingerprint()
		// reads the key field. A null key throws NullPointerException inside it, so key is
		// required. The IV and the times do not take part in the fingerprint.
		keyFingerprint = computeFingerprint();
		if (keyFingerprint == null) {
			// A key whose encoding is unavailable, such as a non-exportable provider key, gets id
			// 0 and a null fingerprint. Several such keys therefore share the same id.
			keyId = 0;
		}
		else {
			// The id is the last 8 bytes of the digest read as a long. For a 20-byte digest that
			// is bytes 12 to 19. The digest must be at least 8 bytes long for this offset to be
			// non-negative.
			keyId = Bytes.toLong(keyFingerprint, keyFingerprint.length - 8);
		}
		
        /* Set the decrypt only flag */
        this.decryptOnly = false;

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
		// A fresh Date is built on each call, so callers can modify the returned Date without
		// affecting this key. An unset time of 0 yields the epoch, not null.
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
		// This value is a constant and is not stored per key.
		return "2.0";
	}
	
	/**
	 * @return an instance of a Key
	 */
	public Key getKey() {
		return key;
	}
	
	/**
	 * @return IV (initialization vector) that should be used to initiate a Cipher from the JCE
	 *         for symmetric keys
	 */
	public byte[] getIV() {
		if (iv == null) {
			return null;
		}
		// A copy is returned so that callers cannot change the IV used by later ciphers built from
		// this key.
		return Bytes.copy(iv);
	}
	
	/**
	 * @return true if the current key is only to be used for decryption/verification tasks
	 */
	public boolean isKeyForDecryptOnly() {
		return decryptOnly;
	}
	
	/**
	 * @brief Set the flag indicating that the underlying kit key is to be used for 
	 * decryption and verification only.
	 *
	 */
	public void setDecryptOnly() {
		// This flag is one-way. resetDecryptOnly() does nothing, so clearing it requires building
		// a new key object.
		decryptOnly = true;
	}
	
    /**
     * @brief Reset the flag indicating if the underlying kit key can be used for 
     * encryption, as well as decryption.  This is a no-op at this time.  Any "reset"
     * must create a new key object.
     *
     */
    public void resetDecryptOnly() {
    }
    
	/**
	 * @return SHA fingerprint of the encoded key
	 */
	public byte[] getKeySHAFingerprint() {
		if (keyFingerprint == null) {
			return null;
		}
		// A copy is returned because the key id was derived from this array; letting callers
		// change it would make the fingerprint and the id disagree.
		return Bytes.copy(keyFingerprint);
	}
	
	/**
	 * @return the provider implementing the cryptography for this key.
	 */
	public String getProvider() {
		return provider;
	}
	
	/**
	 * @brief Internal method for creating a fingerprint for a key.
	 * <p>
	 * 
	 * @return a SHA hash of the key bytes.
	 */
	private byte[] computeFingerprint() {
		/* Get the encoded version of the key */
        byte[] in = key.getEncoded();
        // Keys that do not support encoding return null from getEncoded(). This leads to a null
        // fingerprint and a key id of 0.
        if (in == null) {
        	return null;
        }
        
        /* Compute hash using JCE */
        MessageDigest md = null;
		try {
			// If the digest algorithm is missing, the method returns null rather than throwing.
			// Construction then still succeeds, with a key id of 0.
			md = YMessageDigest.getInstance();
		}
		catch(NoSuchAlgorithmException ex) {
			/* Should never happen */
			return null;
		}
        return md.digest(in);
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
		// The fingerprint is null when the key could not be encoded, so it is printed as the word
		// "null" instead of being passed to the hex encoder.
		String hexhash = (hash == null ? "null" : HexEncode.encode(hash));
				
		/* Print comment */
		return ("KeyName: " + keyName + "; KeyId: " + String.valueOf(keyId) 
				+ "; Author: " + author + "; Created: " + creationDate 
				+ "; Start: " + startDate + "; Expiry: " + expiryDate + "; Comment: " 
				+ comment + "; DecryptOnly: " + decryptOnly
				+ "; SHA-fingerprint: " + hexhash
				+ "; Version: " + getKeyVersion()
				+ "; Algorithm: " + (key == null ? "Unknown" : key.getAlgorithm())
				+ "; Provider: " + provider);
	}
}
