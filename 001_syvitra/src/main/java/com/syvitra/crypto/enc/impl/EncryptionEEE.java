/*
 * Encrypts with three chained single-DES passes in ECB mode, each under its own key taken from a
 * SecretKeyEEE, and decrypts by undoing them in reverse order. Plaintext is padded to a multiple
 * of 8 bytes with ASCII digits that give the pad length, so unpad can strip the padding after the
 * last pass. Encrypt uses the keyring's encoding entry and wraps the ciphertext with its
 * formatter. Decrypt unwraps the text, takes the key entry it names and refuses keys marked not
 * valid. A fresh Cipher is created on each call rather than pooled.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.BadDataEncryptionException;
import com.syvitra.crypto.enc.EncryptionException;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.enc.InternalFailureEncryptionException;
import com.syvitra.crypto.enc.KeyServEncryptionException;
import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.util.Bytes;
import com.syvitra.crypto.util.HexEncode;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class EncryptionEEE extends Op implements IEncryption {

	public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/EncryptionEEE.java#2 $";
	private static String FQCN = EncryptionEEE.class.getName();
	// padding digits '0'..'8', indexed by the number of padding bytes
	private static byte[] PAD = new byte[] {
	0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38 };

	public EncryptionEEE(Keyring keyring, EncryptionDirective directive) {
		super(keyring, directive);
	}

	/*
	 * (non-Javadoc)
	 * @see com.syvitra.crypto.enc.IEncryption#encrypt(byte[])
	 */
	public String encrypt(byte[] cleartext) throws EncryptionException {
		EntryInfo entryInfo = keyring.getEncodingEntry();
		if (entryInfo == null)
			throw new KeyServEncryptionException(FQCN, 10010079,
					"no encryption key found in keyring: "
							+ keyring.getKeyringName());

		if (!(entryInfo instanceof EncryptionEntryInfo))
			throw new KeyServEncryptionException(FQCN, 10010187,
					"incompatible keyring: " + keyring.getKeyringName());

		ISyvitraKey iyk = entryInfo.getISyvitraKey();

		Key k = iyk.getKey();
		// The key must be a SecretKeyEEE holding three separate DES keys. Any other key class is
		// reported as a keyring error.
		if (!(k instanceof SecretKeyEEE))
			throw new KeyServEncryptionException(FQCN, 10010080,
					"invalid key class: Expecting SecretKeyEEE, got "
							+ k.getClass().getName());
		SecretKeyEEE deseeeKey = (SecretKeyEEE) k;
		SecretKey ska = deseeeKey.getSka();
		SecretKey skb = deseeeKey.getSkb();
		SecretKey skc = deseeeKey.getSkc();

		byte[] ciphertext3;
		Cipher cipher = null;
		try {
			/*
			 * encryption: C = E(Kc)(E(Kb)(E(Ka)(M)))
			 */

			/*
			 * pad plaintext
			 */
			byte[] paddedCleartext = pad(cleartext);
			// ECB with NoPadding needs whole 8-byte blocks, which pad has already produced. For a
			// 13-byte message that is 16 bytes, and each pass keeps that length.
			cipher = Cipher.getInstance("DES/ECB/NoPadding");

			/*
			 * encrypt with ska first, then skb, then skc
			 */
			cipher.init(Cipher.ENCRYPT_MODE, ska);
			byte[] ciphertext1 = cipher.doFinal(paddedCleartext);
			// Calling init again resets the same Cipher with the next key, so one instance serves
			// all three passes.
			cipher.init(Cipher.ENCRYPT_MODE, skb);
			byte[] ciphertext2 = cipher.doFinal(ciphertext1);
			cipher.init(Cipher.ENCRYPT_MODE, skc);
			ciphertext3 = cipher.doFinal(ciphertext2);
		} catch (NoSuchAlgorithmException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010081, e
					.getMessage());
		} catch (NoSuchPaddingException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010082, e
					.getMessage());
		} catch (InvalidKeyException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010083, e
					.getMessage());
		} catch (IllegalStateException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010084, e
					.getMessage());
		} catch (IllegalBlockSizeException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010085, e
					.getMessage());
		} catch (BadPaddingException e) {
			throw new BadDataEncryptionException(FQCN, 10010086, e.getMessage());
		}

		return entryInfo.getFormatter().wrap(ciphertext3, directive);
	}

	/*
	 * (non-Javadoc)
	 * @see com.syvitra.crypto.enc.IEncryption#decrypt(java.lang.String)
	 */
	public byte[] decrypt(String ciphertext) throws EncryptionException {
		StringBuffer keyName = new StringBuffer();
		byte[] input = new byte[0];
		try {
			// keyName is given to unwrap and read afterwards to find the decoding entry. Unwrap
			// errors become BadDataEncryptionException carrying the full ciphertext text.
			input = Formatter.unwrap(ciphertext, keyName, directive);
		} catch (FormatterException e) {
			throw new BadDataEncryptionException(FQCN, 10010087, "CipherText: "
					+ ciphertext + "; " + e.getMessage());
		}

		EntryInfo entryInfo = keyring.getDecodingEntryByName(keyName.toString());
		if (entryInfo == null)
			throw new KeyServEncryptionException(FQCN, 10010088, "no such key: "
					+ keyName + " in keyring: " + keyring.getKeyringName());

		if (!(entryInfo instanceof EncryptionEntryInfo))
			throw new KeyServEncryptionException(FQCN, 10010188,
					"incompatible keyring: " + keyring.getKeyringName());

		ISyvitraKey iyk = entryInfo.getISyvitraKey();

		Key k = iyk.getKey();
		if (!(k instanceof SecretKeyEEE))
			throw new KeyServEncryptionException(FQCN, 10010089,
					"invalid key class: Expecting SyvitraEEE, got "
							+ k.getClass().getName());
		SecretKeyEEE deseeeKey = (SecretKeyEEE) k;
		if (!deseeeKey.isValid())
			// marked as not valid, cannot use
			throw new KeyServEncryptionException(FQCN, 10010090,
					"EEEkey is marked as non-valid");

		SecretKey ska = deseeeKey.getSka();
		SecretKey skb = deseeeKey.getSkb();
		SecretKey skc = deseeeKey.getSkc();

		// Rejecting a length that is not a multiple of 8 here reports malformed input as bad data.
		// Otherwise DES/ECB/NoPadding would throw IllegalBlockSizeException, which maps to an
		// internal failure.
		if (input.length % 8 != 0) {
			throw new BadDataEncryptionException(FQCN, 10010091,
					"CipherText: " + ciphertext);
		}

		byte[] unpadded = null;
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance("DES/ECB/NoPadding");
			/*
			 * decryption: M = D(Ka)(D(Kb)(D(Kc)(C)))
			 */

			/*
			 * decrypt in reverse order of encryption: skc first, then skb,
			 * then ska
			 */
			cipher.init(Cipher.DECRYPT_MODE, skc);
			byte[] cleartext1 = cipher.doFinal(input);
			cipher.init(Cipher.DECRYPT_MODE, skb);
			byte[] cleartext2 = cipher.doFinal(cleartext1);
			cipher.init(Cipher.DECRYPT_MODE, ska);
			byte[] cleartext3 = cipher.doFinal(cleartext2);
			// Decrypting with NoPadding cannot detect a wrong key or a corrupt block. unpad's
			// digit check on the last byte is the only test, and it passes by chance when that
			// byte happens to be '1' to '8'.
			unpadded = unpad(cleartext3);

		} catch (NoSuchAlgorithmException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010092, e
					.getMessage());
		} catch (NoSuchPaddingException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010093, e
					.getMessage());
		} catch (InvalidKeyException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010094, e
					.getMessage());
		} catch (IllegalStateException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010095, e
					.getMessage());
		} catch (IllegalBlockSizeException e) {
			throw new InternalFailureEncryptionException(FQCN, 10010096, e
					.getMessage());
		} catch (BadPaddingException e) {
			throw new BadDataEncryptionException(FQCN, 10010097, e.getMessage());
		}

		return unpadded;
	}

	/**
	 * Always adds 1 to 8 bytes, never 0. For example, 13 bytes give 13 % 8 = 5 and three '3'
	 * bytes, for 16 in total. 16 bytes gain a full block of eight '8' bytes, and an empty array
	 * becomes eight '8' bytes.
	 */
	private static byte[] pad(byte[] input) {
		int l = input.length;
		int paddingAmount = 8 - (l % 8);
		byte paddigit = PAD[paddingAmount];
		byte[] paddigits = new byte[paddingAmount];
		for (int i = 0; i < paddingAmount; i++)
			paddigits[i] = paddigit;

		byte[] result = Bytes.append(input, paddigits);
		return result;
	}

	/**
	 * Reads the pad count from the last byte: '3' (0x33) means 3, so a 16-byte block loses its
	 * last 3 bytes and 13 remain. Values outside '1' to '8', including '0', are rejected as bad
	 * data.
	 */
	private static byte[] unpad(byte[] input) throws BadDataEncryptionException {
		byte lastByte = input[input.length - 1];
		if (lastByte <= 0x30 || lastByte > 0x38)
			// padding byte out of range, bad deal
			throw new BadDataEncryptionException(FQCN, 10010098, "input: "
					+ HexEncode.encode(input));

		// number of padding bytes: 1-8
		int padding = lastByte - 0x30;

		// chop stuff right out
		byte[] result = Bytes.copy(input, 0, input.length - padding);
		return result;
	}
}
