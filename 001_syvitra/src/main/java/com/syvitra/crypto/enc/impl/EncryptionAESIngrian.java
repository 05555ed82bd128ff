/*
 * Encrypts bytes with a pooled Cipher from the keyring's current encoding entry and wraps the
 * result with that entry's formatter. Decrypt unwraps the text and uses the pool of the decoding
 * entry found by the key name read during unwrapping. Before decrypting, a diagnostic pass looks
 * for 'account_credentials' in the text and checks it against EncryptionFactory's static maps. It
 * logs a limited number of hints when the leading key part is not listed for the cobrandId parsed
 * from it, and it never blocks decryption. In both directions a BadPaddingException removes the
 * cipher from the pool instead of returning it.
 */
package com.syvitra.crypto.enc.impl;

import com.ingrian.security.nae.NAEException;
import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.BadDataEncryptionException;
import com.syvitra.crypto.enc.EncryptionException;
import com.syvitra.crypto.enc.EncryptionFactory;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.enc.IngrianFailureEncryptionException;
import com.syvitra.crypto.enc.InternalFailureEncryptionException;
import com.syvitra.crypto.enc.KeyServEncryptionException;
import com.syvitra.crypto.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class EncryptionAESIngrian extends Op implements IEncryption {

	private static final String FQCN = EncryptionAESIngrian.class.getName();
	public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/EncryptionAESIngrian.java#2 $";

	public EncryptionAESIngrian(Keyring keyring, EncryptionDirective directive) {
		super(keyring, directive);
	}

	/*
	 * (non-Javadoc)
	 * @see com.syvitra.crypto.enc.IEncryption#encrypt(byte[])
	 */
	public String encrypt(byte[] cleartext) throws EncryptionException {

		// Both checks guard the later cast to EncryptionEntryInfo that supplies the pool. A
		// missing entry, or one of another kind, is reported as a keyring error.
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
			// if BadPadding encountered, make sure we invalidate this cipher
			try {
				((EncryptionEntryInfo) entryInfo).getPool().invalidateObject(c);
				// cipher invalidate = null to prevent from passivating
				// this cipher from finally clause
				c = null;
			} catch (Exception ex) {
				// ignore exceptions in this clause, we want BadPadding to
				// passthru
			}

			// If invalidateObject threw, c still holds the cipher, so the finally block returns it
			// to the pool. Otherwise c is null and the cipher is gone for good.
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

		// The formatter produces the String form of the raw ciphertext, and decrypt relies on
		// Formatter.unwrap to reverse it.
		return (entryInfo.getFormatter()).wrap(ciphertext, directive);

	}

	/**
	 * Returns null for null input. Otherwise the diagnostic pass runs first, and then the text is
	 * unwrapped and decrypted with the key it names.
	 */
	public byte[] decrypt(String ciphertext) throws EncryptionException {
		if (ciphertext == null)
			return null;
	   try {
	    	StringBuffer keyVal = new StringBuffer(ciphertext);
	    	String cobStr = null;
	    	String securityKey = null;
	    	String cobKeyVal = null;
	    	int UIdx = 0;
	    	
	    	// The hint pass runs only when EncryptionFactory.ingrainHwKeyMap has at least one
	    	// entry.
	    	if ((EncryptionFactory.ingrainHwKeyMap.size() > 0) && (keyVal != null )) {
		         Logger.logInfo(FQCN + " - " + 10010103 + " - " + Thread.currentThread().getId() + " - Encrypted/Decrypted Key: " + keyVal);
		    	int keyPrefix = keyVal.indexOf("account_credentials");
		    	
		    	if (keyPrefix != -1) {
		            
		    		// Example: for 'A|42_account_credentials:...' pipeIdx is 1 and colonIdx is 24.
		    		// So securityKey is 'A|42_account_credentials' and cobKeyVal is
		    		// '42_account_credentials', and the text before the first underscore, '42',
		    		// becomes cobrandId. A missing colon makes substring throw, which the outer
		    		// catch only logs.
		    		int pipeIdx = keyVal.indexOf("|");
		    		int colonIdx = keyVal.indexOf(":");
		    		securityKey = keyVal.substring(0, colonIdx);
		    		cobKeyVal = keyVal.substring(pipeIdx+1, colonIdx);
		    		
		    		if ( cobKeyVal != null ) {
		    			UIdx = cobKeyVal.indexOf("_");
		    			if ( UIdx != -1 ) {
		    				cobStr = cobKeyVal.substring(0, UIdx);
		    			} else {
		    				cobStr = cobKeyVal;
		    			}
		    		}
		    		
		    		if (cobStr != null && cobStr.length() > 0) {
		    			long cobrandId = Long.parseLong(cobStr);
		    			Logger.logInfo(FQCN + " - " + 10010103 + " - " + Thread.currentThread().getId() + " - Cobrand Id: " + cobrandId);
		    			String cobHk2Val = EncryptionFactory.ingrainHwKeyMap.get(cobrandId);
		    			if ( cobHk2Val != null ) {
		    				// A hint is due only when the map value for this cobrandId does not
		    				// contain securityKey as a substring. No map value means no hint.
		    				int keyIdx = cobHk2Val.indexOf(securityKey);
		    				if ( keyIdx == -1 ) {
		    					Long cntObj = EncryptionFactory.ingrainLogLimitMap.get(cobrandId);
		    					long cnt = 0;
		    					if ( cntObj != null ){
		    						cnt = cntObj;
		    					}
		    					// ingrainLogLimitMap counts hints per cobrandId, starting from 0
		    					// when absent. Once the stored count exceeds
		    					// MAX_INGRAIN_LOG_LIMIT, no more hints or stack traces are logged
		    					// for that id.
		    					if ( cnt <= EncryptionFactory.MAX_INGRAIN_LOG_LIMIT) {
		    						cnt++;
		    						EncryptionFactory.ingrainLogLimitMap.put (cobrandId , cnt);
		    						Logger.logInfo(FQCN + " - " + 10010103 + " - " + Thread.currentThread().getId() + " - " +
		    								"INGRAIN MIGRATION HINT - Decrypting using old key: " + securityKey);
		    						// Records the whole current stack, one frame per line, so the
		    						// calling code path appears in the log next to the hint.
		    						StackTraceElement traceElement[] = Thread.currentThread().getStackTrace();
		    						StringBuffer buffer = new StringBuffer();
		    						for (StackTraceElement element : traceElement) {
		    			    			buffer.append("\n" + element);
		    			    		}
		    						Logger.logInfo(FQCN + " - " + 10010103 + " - " + Thread.currentThread().getId() + " " +
		    								"INGRAIN MIGRATION HINT Stacktrace - " + buffer.toString());
		    					}
		    				}
		    			} 
		    		}
		    		
		    	}
	    	}
    	} catch (Exception e) {
    		 // Any failure in the hint pass, such as a bad index or a non-numeric cobStr, is
    		 // logged and swallowed so that decryption below still runs.
    		 Logger.logInfo(FQCN + " - " + 10010103 + " - " + Thread.currentThread().getId() + 
    				 " - String conversion Exception in Method: decrypt() " + e.getMessage());
    	}
		StringBuffer keyName = new StringBuffer();
		byte[] input = new byte[0];
		try {
			// keyName is handed to unwrap and read afterwards to pick the decoding entry. A format
			// error becomes BadDataEncryptionException carrying the full ciphertext text.
			input = Formatter.unwrap(ciphertext, keyName, directive);
		} catch (FormatterException e) {
			throw new BadDataEncryptionException(FQCN, 10010103, "CipherText: "
					+ ciphertext + "; " + e.getMessage());
		}

		// retrieve decoding key
		EntryInfo entryInfo = keyring.getDecodingEntryByName(keyName.toString());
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
			cleartext = c.doFinal(input);
		} catch (BadPaddingException e) {
			// if BadPadding encountered, make sure we invalidate this cipher
			try {
				((EncryptionEntryInfo) entryInfo).getPool().invalidateObject(c);
				// cipher invalidate = null to prevent from passivating
				// this cipher from finally clause
				c = null;
			} catch (Exception ex) {
				// ignore exceptions in this clause, we want BadPadding to
				// passthru
			}

			// As in encrypt, the cipher has been invalidated unless invalidation itself threw, in
			// which case finally returns it.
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
