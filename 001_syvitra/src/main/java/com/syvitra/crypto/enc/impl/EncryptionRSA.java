/*
 * Encrypts and decrypts with RSA using a public-key object from the keyring, building a new Cipher
 * on each call instead of borrowing from a pool. encrypt takes the encoding entry's key, runs
 * encryptWithKey and wraps the bytes with the entry's formatter. decrypt unwraps the string to
 * find a key name, or falls back to the keyring's default decoding entry and a plain decode when
 * unwrapping fails, then runs decryptWithKey. The two WithKey methods can be called directly with
 * any ISyvitraPublicKey.
 */
package com.syvitra.crypto.enc.impl;

import com.ibm.crypto.provider.IBMJCE;
import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.BadDataEncryptionException;
import com.syvitra.crypto.enc.EncryptionException;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.enc.InternalFailureEncryptionException;
import com.syvitra.crypto.enc.KeyServEncryptionException;
import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.key.ISyvitraPublicKey;
import com.syvitra.crypto.util.CryptoUtil;
import com.syvitra.crypto.util.InvalidEncodingException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Implements an RSA public/private key pair algorithm.  The encryption key is
 * transformed with the IBM JCE provider.
 * 
 */
public class EncryptionRSA extends Op implements IEncryption
{
  /** @exclude @nocut@ */
  private static final String FQCN = EncryptionRSA.class.getName(); 

  public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/EncryptionRSA.java#2 $";

  /**
   * @param kr
   *          the keyring to use with the IEncryption object.
   * @param ed
   *          the encryption directive used to wrap and unwrap ciphertext.
   */
  public EncryptionRSA(Keyring kr, EncryptionDirective ed) {
    super(kr,ed);
  }

  /**
   * Encrypt some data with RSA.
   * @param se
   *          bytes of data to be encrypted
   */
  public String encrypt(byte[] se) throws EncryptionException {
    // Location codes here differ from those in EncryptionJCE, so a logged code shows which
    // implementation failed.
    EntryInfo eei = keyring.getEncodingEntry();
    if (eei==null) {
      throw new KeyServEncryptionException(FQCN,10010107L,"no encryption key found in keyring: "+keyring.getKeyringName());
    }
    if (!(eei instanceof EncryptionEntryInfo)) {
      throw new KeyServEncryptionException(FQCN,10010192L,"incompatible keyring: "+keyring.getKeyringName());
    }

    // The entry must hold an ISyvitraPublicKey, because encryptWithKey needs its getPublicKey
    // result.
    ISyvitraKey iyk = eei.getISyvitraKey();
    if (!(iyk instanceof ISyvitraPublicKey)) {
      throw new KeyServEncryptionException(FQCN,10010108L,"expecting key of type ISyvitraPublicKey in keyring: "+keyring.getKeyringName());
    } 
    ISyvitraPublicKey iypk = (ISyvitraPublicKey)iyk;
    
    byte[] ciphertext = encryptWithKey(se,iypk);
    // Formatter output is what decrypt later unwraps to recover the key name.
    return eei.getFormatter().wrap(ciphertext,directive);
  }

  /**
   * Public so callers can encrypt with a key they hold rather than the keyring's encoding entry;
   * the directive and formatting are not applied here.
   */
  public byte[] encryptWithKey(byte[] se, ISyvitraPublicKey iypk) throws EncryptionException {
      byte[] ciphertext = null;

      try {
          Cipher c = Cipher.getInstance("RSA");
          // The public key goes through CryptoUtil.transformKey with the RSA algorithm name and a
          // new IBMJCE provider, and the result initializes the cipher.
          c.init(Cipher.ENCRYPT_MODE, CryptoUtil.transformKey(iypk.getPublicKey(),"RSA",new IBMJCE()));
          // RSA encrypts one block only, so input longer than the key size allows fails here with
          // IllegalBlockSizeException rather than being split.
          ciphertext = c.doFinal(se);
      } catch (NoSuchPaddingException e) {
        throw new InternalFailureEncryptionException(FQCN,10010109L,e.getMessage());
      } catch (NoSuchAlgorithmException e) {
        throw new InternalFailureEncryptionException(FQCN,10010110L,e.getMessage());
      } catch (InvalidKeyException e) {
        throw new InternalFailureEncryptionException(FQCN,10010111L,e.getMessage());
      } catch (BadPaddingException e) {
        throw new BadDataEncryptionException(FQCN,10010112L,e.getMessage());
      } catch (IllegalBlockSizeException e) {
	    throw new InternalFailureEncryptionException(FQCN,10010113L,e.getMessage());
      } catch (IllegalStateException e) {
	    throw new InternalFailureEncryptionException(FQCN,10010114L,e.getMessage());
      } catch (Exception e) {
        throw new InternalFailureEncryptionException(FQCN,10010114L,e.getMessage());
      } 
      return ciphertext;
  }
    
  /**
   * Decrypt with corresponding key stored in this <code>IEncryption</code>
   * object's keyring.
   * NB: Directive must be the same as used in encrypt().
   * @param se
   *          string of data to be decrypted
   */
  public byte[] decrypt(String se) throws EncryptionException {
    if (se==null) return null;

    // Unwrap the string.
    // The ciphertext may not have a key name in it. When the formatter finds no
    // key name, the keyring's default decoding key is used and the ciphertext is
    // decoded without a key name.
    
    StringBuffer keyName = new StringBuffer();
    EntryInfo eei = null;
    byte[] r = new byte[0];
    try {
        // Success gives both the ciphertext bytes and a key name; a missing or unknown name then
        // throws KeyServEncryptionException from inside this try.
        r = Formatter.unwrap(se,keyName,directive);

        eei = keyring.getDecodingEntryByName(keyName.toString());
        if (eei==null) {
          throw new KeyServEncryptionException(FQCN,10010008L,"no such key: "+keyName+" in keyring: "+ keyring.getKeyringName());
        }
        if (!(eei instanceof EncryptionEntryInfo)) {
          throw new KeyServEncryptionException(FQCN,10010193L,"incompatible keyring: "+keyring.getKeyringName());
        }
    } catch (FormatterException e) {
        // Reached only when unwrap throws FormatterException, meaning no key name could be read;
        // the keyring's default decoding entry replaces the named lookup.
        eei = keyring.getDecodingEntry();
        if (eei==null) {
            throw new BadDataEncryptionException(FQCN,10010115L,"No keyName found in cipherText and no default key in keyring: " +
                    "keyring="+keyring.getKeyringName()+"; ciphertext="+se+"; "+e.getMessage());
        }
        
        // Try decoding without a key name.
        try {
            // Decodes the whole string as ciphertext under the directive, without looking for a
            // key name.
            r = Formatter.decode(se,directive);
        } catch (InvalidEncodingException eee) {
            throw new BadDataEncryptionException(FQCN,10010116L,"ciphertext not valid encoding: "+se+"; Details="+eee.getMessage());
        }
    }
    
    // Both paths reach here with eei set; the key must be an ISyvitraPublicKey for decryptWithKey.
    ISyvitraKey iyk = eei.getISyvitraKey();
    if (!(iyk instanceof ISyvitraPublicKey)) {
      throw new KeyServEncryptionException(FQCN,10010117L,"expecting key of type ISyvitraPublicKey in keyring: "+keyring.getKeyringName());
    } 
    ISyvitraPublicKey iypk = (ISyvitraPublicKey)iyk;
    
    return decryptWithKey(r,iypk);
  }

  /**
   * Decrypts raw bytes with the given key, without a keyring or formatter; null ciphertext returns
   * null.
   */
  public byte[] decryptWithKey(byte[] ciphertext, ISyvitraPublicKey iypk) throws EncryptionException {
    if (ciphertext==null) return null;
    
    // Decrypt
    byte[] cleartext = null;
    Cipher c = null;
     
    try {
      c = Cipher.getInstance("RSA");
      // Uses iypk.getKey directly, unlike encryptWithKey, which converts getPublicKey through
      // transformKey.
      c.init(Cipher.DECRYPT_MODE, iypk.getKey());
      cleartext = c.doFinal(ciphertext);
    } catch (NoSuchPaddingException e) {
      throw new InternalFailureEncryptionException(FQCN,10010118L,e.getMessage());
    } catch (NoSuchAlgorithmException e) {
      throw new InternalFailureEncryptionException(FQCN,10010119L,e.getMessage());
    } catch (InvalidKeyException e) {
      throw new InternalFailureEncryptionException(FQCN,10010120L,e.getMessage());
    } catch (BadPaddingException e) {
      // A wrong key or corrupted ciphertext usually shows up as a padding failure and is reported
      // as bad data, not an internal failure.
      throw new BadDataEncryptionException(FQCN,10010121L,e.getMessage());
    } catch (IllegalBlockSizeException e) {
	    throw new InternalFailureEncryptionException(FQCN,10010122L,e.getMessage());
    } catch (IllegalStateException e) {
      throw new InternalFailureEncryptionException(FQCN,10010123L,e.getMessage());
    } 
      
    return cleartext;
  }
}
