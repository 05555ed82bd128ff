package com.syvitra.crypto.util;

import com.syvitra.crypto.random.YSecureRandom;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.cert.Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers that look up JCE providers and build, recover and translate secret keys. New
 * random keys draw on YSecureRandom.getInstance().
 */
public class CryptoUtil {
  private static final String FQCN = CryptoUtil.class.getName();

  public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/util/CryptoUtil.java#2 $";

  /**
   * Returns the name of the default encryption provider if one is available. If one is not available 'null' is returned.
   * 
   * @return provider
   */

  public static String getDefaultEncryptionProvider() {
    // AES is probed as the default algorithm, so this returns null when no installed provider
    // offers an AES key generator.
    String provider = getEncryptionProvider("AES");

    return (provider);
  }

  /**
   * Returns the name of the encryption provider for the given algorithm if the algorithm provider is available. If the
   * provider is not available 'null' is returned.
   * 
   * @return provider
   */
  public static String getEncryptionProvider(String algorithm) {
    String provider = null;
    try {
      // Only the first provider in preference order that supports the algorithm is reported.
      KeyGenerator kg = KeyGenerator.getInstance(algorithm);
      provider = kg.getProvider().getName();
    } catch (NoSuchAlgorithmException ex) {
      provider = null;
    }

    return (provider);
  }

  /**
   * Checks to see if a secret key algorithm is installed.
   * 
   * @param keyAlgorithm the algorithm to check for
   * @return are the needed crypto components installed
   */
  public static boolean isSecretKeyAlgorithmInstalled(String keyAlgorithm) {
    boolean exists = false;
    try {
      KeyGenerator.getInstance(keyAlgorithm);
      exists = true;
    } catch (NoSuchAlgorithmException ex) {
      exists = false;
    }

    return (exists);
  }

  /**
   * Checks to see if a secret key algorithm is installed.
   * 
   * @param keyAlgorithm the algorithm to check for
   * @return are the needed crypto components installed
   */
  public static boolean isSecretKeyAlgorithmInstalled(String keyAlgorithm, String providerName) {
    boolean exists = false;
    try {
      // This catches Exception broadly, so an unknown provider name, a null argument or a missing
      // algorithm all give false.
      KeyGenerator.getInstance(keyAlgorithm, providerName);
      exists = true;
    } catch (Exception ex) {
      exists = false;
    }

    return (exists);
  }

  /**
   * Checks to see if a cipher algorithm is installed.
   * 
   * @param cipherTransformation the name of the cipher algorithm transformation
   * @return are the needed crypto components installed
   */
  public static boolean isCipherTransformationInstalled(String cipherTransformation) {
    boolean exists = false;
    try {
      // A transformation may include a mode and padding, such as "AES/CBC/PKCS5Padding"; any
      // failure to resolve it gives false.
      Cipher.getInstance(cipherTransformation);
      exists = true;
    } catch (Exception ex) {
      exists = false;
    }

    return (exists);
  }

  /**
   * Checks to see if a cipher algorithm is installed.
   * 
   * @param cipherTransformation the name of the cipher algorithm transformation
   * @return are the needed crypto components installed
   */
  public static boolean isCipherTransformationInstalled(String cipherTransformation, String providerName) {
    boolean exists = false;
    try {
      Cipher.getInstance(cipherTransformation, providerName);
      exists = true;
    } catch (Exception ex) {
      exists = false;
    }

    return (exists);
  }

  /**
   * Generates a secret key to be used by this particular class.
   * 
   * @exception NoSuchAlgorithmException can be thrown if no such algorithm exists in the current environment
   * @return secret key
   */
  public static SecretKey generateSecretKey() throws NoSuchAlgorithmException {
    // The key generator is used to generate the key.
    KeyGenerator kg = KeyGenerator.getInstance("AES");

    // Initialize the key generator.
    kg.init(256, YSecureRandom.getInstance());

    // Generate the key.
    SecretKey sk = kg.generateKey();

    return (sk);
  }

  /**
   * Generates a DESede secret key.
   * 
   * @return a secret key
   */
  public static SecretKey generateDESedeSecretKey() throws NoSuchAlgorithmException {
    // The key generator is used to generate the key.
    KeyGenerator kg = KeyGenerator.getInstance("DESede");

    // Initialize the key generator.
    kg.init(168, YSecureRandom.getInstance());

    // Generate the key.
    SecretKey sk = kg.generateKey();

    return (sk);
  }

  /**
   * Recovers a DESede secret key from the raw bytes passed in.
   * 
   * @param key the raw key byte array
   * @return the regenerated secret key
   */
  public static SecretKey recoverDESedeSecretKey(byte[] key) throws NoSuchAlgorithmException,
                                                            InvalidKeySpecException,
                                                            InvalidKeyException {
    // DESedeKeySpec needs at least 24 bytes from the start of the array and otherwise throws
    // InvalidKeyException. Bytes after the first 24 are ignored.
    SecretKey sk = null;

    // Create a skf for the DESede algorithm
    SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");

    // Create the DESede key specification with the passed in key
    KeySpec sks = new DESedeKeySpec(key);

    // Generate the secret key object from the key specification
    sk = skf.generateSecret(sks);

    return (sk);
  }

  /**
   * Generates a DES secret key.
   * 
   * @return the generated secret key
   */
  public static SecretKey generateDESSecretKey() throws NoSuchAlgorithmException {
    // The key generator is used to generate the key.
    KeyGenerator kg = KeyGenerator.getInstance("DES");

    // Initialize the key generator.
    kg.init(56, YSecureRandom.getInstance());

    // Generate the key.
    SecretKey sk = kg.generateKey();

    return (sk);
  }

  /**
   * Recovers a DES secret key from the raw bytes of a key passed in.
   * 
   * @param key the raw bytes of the key.
   * @return the recovered secret key
   */
  public static SecretKey recoverDESSecretKey(byte[] key) throws NoSuchAlgorithmException,
                                                          InvalidKeyException,
                                                          InvalidKeySpecException {
    // DESKeySpec reads only the first 8 bytes and throws InvalidKeyException when fewer are given.
    SecretKey sk = null;

    // Create a skf for the DES algorithm
    SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");

    // Create the DES key specification with the passed in key
    KeySpec sks = new DESKeySpec(key);

    // Generate the secret key object from the key specification
    sk = skf.generateSecret(sks);

    return (sk);
  }

  /**
   * Generates a RC4 secret key.
   * 
   * @return the generated secret key
   */
  public static SecretKey generateRC4SecretKey() throws NoSuchAlgorithmException {
    // The key generator is used to generate the key.
    KeyGenerator kg = KeyGenerator.getInstance("RC4");

    // Initialize the key generator.
    kg.init(128, YSecureRandom.getInstance());

    // Generate the key.
    SecretKey sk = kg.generateKey();

    return (sk);
  }

  /**
   * Recovers a RC4 secret key from the raw bytes of a key passed in.
   * 
   * @param key the raw bytes of the key.
   * @return the recovered secret key
   */
  public static SecretKey recoverRC4SecretKey(byte[] key) throws NoSuchAlgorithmException,
                                                         InvalidKeySpecException,
                                                         InvalidKeyException {
    // RC4 takes the generic SecretKeyFactory path in recoverSecretKey, so it depends on a provider
    // offering an RC4 SecretKeyFactory.
    return (recoverSecretKey(key, "RC4"));
  }

  /**
   * Translates a secret key to an encoded byte array.
   * 
   * @param sk a secret key
   * @param algorithm the algorithm to translate the secret key with
   * @param provider the particular provider supplying the algorithm
   * @return the raw encoded byte array representing the key
   */
  public static byte[] translateSecretKey(SecretKey sk, String algorithm, String provider) {
    // The algorithm and provider arguments are not used; the result is the key's own encoding,
    // which may be null for keys that do not support encoding.
    byte[] keyBytes = sk.getEncoded();

    return (keyBytes);
  }

  /**
   * Recreates a secret key from the raw bytes passed in.
   * 
   * @param key the raw bytes of a key
   * @param algorithm the algorithm to recover the secret key with
   * @return the recovered secret key
   */
  public static SecretKey recoverSecretKey(byte[] key, String algorithm) throws NoSuchAlgorithmException,
                                                                         InvalidKeySpecException,
                                                                         InvalidKeyException {
    SecretKey sk = null;
    // AES and HmacSHA1 are wrapped directly in a SecretKeySpec without a factory, so any byte
    // length passes here and is checked only when the key is used.
    if (algorithm != null && algorithm.equals("AES")) {
      sk = new SecretKeySpec(key, algorithm);
    } else if (algorithm != null && algorithm.equals("HmacSHA1")) {
      sk = new SecretKeySpec(key, algorithm);
    } else {
      // Create a skf for the particular algorithm
      SecretKeyFactory skf = SecretKeyFactory.getInstance(algorithm);

      // Create the key specification with the passed in key
      KeySpec sks = null;

      // DESede goes through DESedeKeySpec, since the factory above was fetched only to prove the
      // algorithm exists. A null algorithm fails before this point, in
      // SecretKeyFactory.getInstance.
      if (algorithm != null && algorithm.equals("DESede")) {
        sk = recoverDESedeSecretKey(key);
      } else {
        // SecretKeySpec throws IllegalArgumentException for a null or empty key array, which is
        // not among the declared exceptions.
        sks = new SecretKeySpec(key, algorithm);
        // Generate the secret key object from the key specification
        sk = skf.generateSecret(sks);
      }

    }

    return (sk);
  }

  /**
   * Recreates a secret key from the raw bytes passed in.
   * 
   * @param key the raw bytes of a key
   * @param algorithm the algorithm to recover the secret key with
   * @param provider the particular provider supplying the algorithm
   * @return the recovered secret key
   */
  public static SecretKey recoverSecretKey(byte[] key, String algorithm, String provider) throws NoSuchProviderException,
                                                                                         NoSuchAlgorithmException,
                                                                                         InvalidKeySpecException {
    SecretKey sk = null;

    // Create a skf for the particular algorithm
    SecretKeyFactory skf = SecretKeyFactory.getInstance(algorithm, provider);

    // Create the key specification with the passed in key
    SecretKeySpec sks = new SecretKeySpec(key, algorithm);

    // Generate the secret key object from the key specification
    sk = skf.generateSecret(sks);

    return (sk);
  }

  /**
   * Transform the public key component of the certificate to a key of the given algorithm and provider.
   * 
   * @param cert Certificate object
   * @param algorithm the key algorithm of the key factory used for the translation
   * @param provider the provider supplying the key factory
   * @return Transformed Key
   * @exception Exception
   */
  public static Key transformKey(Certificate cert, String algorithm, Provider provider) throws Exception {

    // Only the certificate's public key is translated; a null certificate throws
    // NullPointerException.
    return (transformKey(cert.getPublicKey(), algorithm, provider));
  }

  /**
   * Transform the key to a key of the given algorithm and provider.
   * 
   * @param key Key object
   * @param algorithm the key algorithm of the key factory used for the translation
   * @param provider the provider supplying the key factory
   * @return Transformed Key
   * @exception Exception
   */
  public static Key transformKey(Key key, String algorithm, Provider provider) throws Exception {

    Key ret = null;
    // translateKey converts a key from another provider into this provider's key class and throws
    // InvalidKeyException when the key type does not match the factory.
    KeyFactory keyFactory = KeyFactory.getInstance(algorithm, provider);
    ret = keyFactory.translateKey(key);
    return (ret);
  }

  /**
   * Generates a secret key to be used by this particular class.
   * 
   * @exception NoSuchAlgorithmException can be thrown if no such algorithm exists in the current environment
   * @return secret key
   */
  public static SecretKey generateAESSecretKey() throws NoSuchAlgorithmException {
    // The key generator is used to generate the key.
    KeyGenerator kg = KeyGenerator.getInstance("AES");

    // Initialize the key generator.
    kg.init(256, YSecureRandom.getInstance());

    // Generate the key.
    SecretKey sk = kg.generateKey();

    return (sk);
  }
}
