/*
 * Encrypts and decrypts with a pooled Cipher taken from the keyring's EncryptionEntryInfo.
 * Ciphertext is carried as a String whose characters are the raw bytes, with no formatter wrapping
 * and no key name inside. Encrypt uses the keyring's encoding entry and decrypt its single
 * decoding entry, so both sides depend on those being the same key. Each call borrows one cipher,
 * runs doFinal once and returns the cipher in finally, also when doFinal fails. Every failure is
 * mapped to an EncryptionException subtype with its own fixed code.
 */
package com.syvitra.crypto.enc.impl;

import com.ingrian.security.nae.NAEException;
import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.BadDataEncryptionException;
import com.syvitra.crypto.enc.EncryptionException;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.enc.IngrianFailureEncryptionException;
import com.syvitra.crypto.enc.InternalFailureEncryptionException;
import com.syvitra.crypto.enc.KeyServEncryptionException;

import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class EncryptionDESedeIngrian extends Op implements IEncryption {

	private static final String FQCN = EncryptionDESedeIngrian.class.getName();
	public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/EncryptionDESedeIngrian.java#2 $";

	public EncryptionDESedeIngrian(Keyring keyring, EncryptionDirective directive) {
		super(keyring, directive);
	}

	/*
	 * (non-Javadoc)
	 * @see com.syvitra.crypto.enc.IEncryption#encrypt(byte[])
	 */
	public String encrypt(byte[] cleartext) throws EncryptionException {

		// Both checks guard the cast below: a missing entry, or one without a cipher pool, is a
		// keyring error rather than a data error.
		EntryInfo entryInfo = keyring.getEncodingEntry();
		if (entryInfo == null)
			throw new KeyServEncryptionException(FQCN, 10010171,
					"no encryption key found in keyring: "
							+ keyring.getKeyringName());
		if (!(entryInfo instanceof EncryptionEntryInfo))
			throw new KeyServEncryptionException(FQCN, 10010172,
					"incompatible keyring: " + keyring.getKeyringName());

		byte[] ciphertext = null;
		Cipher c = null;
		// Borrowing can fail while the pool factory builds a new cipher. NAEException is reported
		// apart from all other failures.
		try {
			// retrieve pooled Cipher instance
			c = (Cipher) ((EncryptionEntryInfo) entryInfo).getPool()
					.borrowObject();
		} catch (NAEException e) {
			throw new IngrianFailureEncryptionException(FQCN, 10010173, e
					.getMessage());
		} catch (Exception e) {
			throw new InternalFailureEncryptionException(FQCN, 10010174, e
					.getMessage());
		}

		try {
			// encrypt
			ciphertext = c.doFinal(cleartext);

		} catch (BadPaddingException e) {
			throw new BadDataEncryptionException(FQCN, 10010175, e.getMessage());
		} catch (IllegalBlockSizeException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010176, e
					.getMessage());
		} catch (NAEException e) {
			throw new IngrianFailureEncryptionException(FQCN, 10010178, e
					.getMessage());
		} catch (IllegalStateException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010177, e
					.getMessage());
		} finally {

			// return cipher instance back to pool
			if (c != null) {
				try {
					((EncryptionEntryInfo) entryInfo).getPool()
							.returnObject(c);
				} catch (Exception e) {
					// ignore
				}
			}
		}

		// ISO-8859-1 maps each byte value 0 to 255 to exactly one char, so decrypt's getBytes with
		// the same charset restores these bytes. For example, byte 0xE9 becomes U+00E9 and back.
		return new String(ciphertext, StandardCharsets.ISO_8859_1);

	}

	/*
	 * (non-Javadoc)
	 * @see com.syvitra.crypto.enc.IEncryption#decrypt(java.lang.String)
	 */
	public byte[] decrypt(String ciphertext) throws EncryptionException {
		// A null ciphertext yields null without touching the keyring or the pool.
		if (ciphertext == null)
			return null;

		// retrieve decoding key
		EntryInfo entryInfo = keyring.getDecodingEntry();
		if (entryInfo == null)
			throw new KeyServEncryptionException(FQCN, 10010179,
					"no (unique) key in Ingrian keyring: "
							+ keyring.getKeyringName());
		if (!(entryInfo instanceof EncryptionEntryInfo))
			throw new KeyServEncryptionException(FQCN, 10010180,
					"incompatible keyring: " + keyring.getKeyringName());

		Cipher c = null;
		try {
			// retrieve pooled Cipher instance
			c = (Cipher) ((EncryptionEntryInfo) entryInfo).getPool()
					.borrowObject();
		} catch (NAEException e) {
			throw new IngrianFailureEncryptionException(FQCN, 10010181, e
					.getMessage());
		} catch (Exception e) {
			throw new InternalFailureEncryptionException(FQCN, 10010182, e
					.getMessage());
		}

		byte[] cleartext;
		try {
			// decrypt
			cleartext = c.doFinal(ciphertext.getBytes(StandardCharsets.ISO_8859_1));
		} catch (BadPaddingException e) {
			throw new BadDataEncryptionException(FQCN, 10010183, e.getMessage());
		} catch (IllegalBlockSizeException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010184, e
					.getMessage());
		} catch (NAEException e) {
			throw new IngrianFailureEncryptionException(FQCN, 10010186, e
					.getMessage());
		} catch (IllegalStateException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010185, e
					.getMessage());
		} finally {

			// return cipher instance back to pool
			if (c != null) {
				try {
					((EncryptionEntryInfo) entryInfo).getPool()
							.returnObject(c);
				} catch (Exception e) {
					// ignore
				}
			}
		}
		return cleartext;

	}
}
