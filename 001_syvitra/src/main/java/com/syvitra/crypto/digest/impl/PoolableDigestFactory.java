package com.syvitra.crypto.digest.impl;

import com.syvitra.crypto.digest.YMessageDigest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds new MessageDigest instances, either SHA or a named algorithm.
 */
public class PoolableDigestFactory {

    private static final String FQCN = PoolableDigestFactory.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/digest/impl/PoolableDigestFactory.java#2 $";

	public static int  count = 0;

	public  MessageDigest makeObject() throws NoSuchAlgorithmException{
		return YMessageDigest.getInstance();
	}

	/**
	 * Throws NoSuchAlgorithmException for an unknown algorithm name.
	 */
	public  MessageDigest makeObject(String algorithm) throws NoSuchAlgorithmException{
		return YMessageDigest.getInstance(algorithm);
	}
}
