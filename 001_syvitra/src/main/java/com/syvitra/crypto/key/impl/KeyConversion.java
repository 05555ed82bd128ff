package com.syvitra.crypto.key.impl;

import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.key.ISyvitraKeyProperties;

/**
 * @brief This class is used to provide various methods for converting from one kit key to
 * another kit key, etc.
 *
 */
public class KeyConversion {
	/** Standard FQCN for convenience */
	public static final String FQCN = KeyConversion.class.getName();

    /** Standard RCS identification tag and version */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/key/impl/KeyConversion.java#2 $";
    
    /**
	 * @brief Obtain a ISyvitraKeyProperties object from a ISyvitraKey object. 
	 * <p>
	 * This method returns a ISyvitraKeyProperties object from a ISyvitraKey object. This 
	 * is useful for working with a smaller amount of information about keys. Specifically, 
	 * the properties contain key meta-information such as all the other types of key naming 
	 * and values, author, comment, etc.
	 * <p>
	 * It is not meant as a security measure except that instances of ISyvitraKeyProperties
	 * does not store sensitive key material.
	 * 
	 * @param iyk The kit key to extract the properties (excluding key material) information from.
	 * 
	 * @returns An instance for the properties held by an ISyvitraKey object. May not be null.
	 */
	public static ISyvitraKeyProperties getKeyProperties(ISyvitraKey iyk) {
		// The fingerprint and key id are copied from the kit key, not recomputed, so the
		// properties carry no key material. When iyk is a SyvitraKey, getKeySHAFingerprint()
		// already returns a fresh copy, so the properties object holds an array that no one else
		// references. A null iyk throws NullPointerException here.
		return new SyvitraKeyProperties(iyk.getKeyName(), iyk.getKeyCreationTime(),
				iyk.getKeyStartTime(), iyk.getKeyExpirationTime(), iyk.getKeyAuthor(),
				iyk.getKeyComment(), iyk.isKeyForDecryptOnly(), iyk.getKeySHAFingerprint(),
				iyk.getKeyId());
	}
}
