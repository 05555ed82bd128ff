/*
 * Supplies an IEncryption that disables encryption: encrypt and decrypt each throw
 * KeyServEncryptionException with its own location code, and the keyring methods do nothing
 * useful.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.enc.EncryptionException;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.enc.KeyServEncryptionException;

/**
 * Implementation used to turn off encryption functionality; every operation fails.
 */
public class EncryptionFalse implements IEncryption
{
	/** @exclude  @nocut@ */
	private static final String FQCN = EncryptionFalse.class.getName(); 

	/** @exclude  @nocut@ */
	public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/EncryptionFalse.java#2 $";

	  public String encrypt(byte[] se) throws EncryptionException {
		throw new KeyServEncryptionException(FQCN,10010189L,"false");
	  }

	  public byte[] decrypt(String se) throws EncryptionException {
		throw new KeyServEncryptionException(FQCN,999L,"false");
	  }

	  public String getKeyringName() {
		// Returns a fixed name because no keyring is held.
		return "bogus";
	  }

	  /**
	   * Ignores the given keyring, as there is no state to replace.
	   */
	  public void swapKeyring(Keyring keyring) {
	  }
}
