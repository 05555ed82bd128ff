package com.syvitra.crypto.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class YMessageDigest {
    private static final String FQCN = YMessageDigest.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/digest/YMessageDigest.java#2 $";

	/**
	 * Each call creates a fresh, unpooled digest; callers needing a named algorithm use the
	 * overload.
	 */
	public static MessageDigest getInstance() throws NoSuchAlgorithmException{
			return MessageDigest.getInstance("SHA");
	}

	/*
	 * (non-Javadoc)
	 * @see java.security.MessageDigest#getInstance(java.lang.String)
	 */
	public static MessageDigest getInstance(String algorithm) throws java.security.NoSuchAlgorithmException{
		// Throws NoSuchAlgorithmException when no installed provider offers the algorithm.
		return MessageDigest.getInstance(algorithm);
	}

}
