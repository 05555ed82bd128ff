package com.syvitra.crypto.digest;

import com.syvitra.crypto.digest.impl.DigestPoolFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OptimizedMessageDigest {
    private static final String FQCN = OptimizedMessageDigest.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/digest/OptimizedMessageDigest.java#2 $";

	public static byte[] digest(byte[] input) throws NoSuchAlgorithmException
	{
		byte[] output = new byte[0];
		MessageDigest md = null;
		// The pool is not null-checked here, unlike the overload that takes an algorithm name.
		DigestPool pool = DigestPoolFactory.getPool("SHA");

		try {
			// A borrowed digest must always go back to the pool, so the return sits in the finally
			// block and runs even when digest throws.
			md = pool.borrowObject();
			output = md.digest(input);
		}
		finally {
				if (md!=null) {
					pool.returnObject(md);
				}
		}
		return output;
	}
	/**
	 * Throws RuntimeException when the factory has no pool for the algorithm.
	 */
	public static byte[] digest(byte[] input,String algorithm) throws NoSuchAlgorithmException
	{
		byte[] output = new byte[0];
		MessageDigest md = null;
		DigestPool pool = DigestPoolFactory.getPool(algorithm);
		if (pool == null) {
			throw new RuntimeException("algorithm " + algorithm + " Not supported");
		}
		try {
			md = pool.borrowObject();
			output = md.digest(input);
		} finally {
				if (md!=null) {
					pool.returnObject(md);
				}
		}
		return output;
	}

	/**
	 * The caller owns the borrowed digest and must hand it back through returnMessageDigest.
	 */
	public static MessageDigest borrowMessageDigest() throws NoSuchAlgorithmException
	{
		DigestPool pool = DigestPoolFactory.getPool("SHA");
		return pool.borrowObject();

	}

	public static MessageDigest borrowMessageDigest(String algorithm) throws NoSuchAlgorithmException
	{
		DigestPool pool = DigestPoolFactory.getPool(algorithm);
		if (pool == null) {
			throw new RuntimeException("algorithm " + algorithm + " Not supported");
		}
		return pool.borrowObject();

	}
	/**
	 * A null digest is ignored; a non-null one must have come from the SHA pool.
	 */
	public static void returnMessageDigest(MessageDigest md )
	{
		DigestPool pool = DigestPoolFactory.getPool("SHA");
		if (md!=null){
			pool.returnObject(md);
		}
	}
	/**
	 * Return to the same algorithm's pool it was borrowed from; null is ignored.
	 */
	public static void returnMessageDigest(MessageDigest md , String algorithm)
	{
		DigestPool pool = DigestPoolFactory.getPool(algorithm);
		if (pool == null) {
			throw new RuntimeException("algorithm " + algorithm + " Not supported");
		}
		if (md!=null){
		pool.returnObject(md);
		}
	}
}
