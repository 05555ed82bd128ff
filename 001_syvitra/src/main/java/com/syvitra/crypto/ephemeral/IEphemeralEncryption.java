package com.syvitra.crypto.ephemeral;

import com.syvitra.crypto.util.InvalidHexEncodingException;

/**
 * An object implementing this interface can be used to encrypt/decrypt data
 * ephemerally. Use <code>EphemeralEncryptionFactory</code> to get an instance of a
 * class implementing this interface. 
 * <br>
 *
 */
public interface IEphemeralEncryption 
{
    /** The RCS ID to identify the version of this interface */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/ephemeral/IEphemeralEncryption.java#2 $";
    
    /**
     * Ephemerally encrypts the given cleartext using the given Key and
     * the algorithm/padding/etc returned by the IExposedKey.
     * 
     * This method performs the following steps to encrypt the data:
     * <ol>
     * <li>The algorithm/padding/etc returned by the IExposedKey is used to
     * get an instance of <code>javax.crypto.Cipher</code>, which is then initialized with
     * the secret key (and IV, if applicable) in the IExposedKey.
     * <li>The cleartext objects is then encrypted with Cipher created
     * above and returned to the caller.
     * </ol>
     *
     * @param cleartext the data to encrypt
     * @param key the IExposedKey to use that holds the SecretKey
     * which will be used to encrypt the object
     * @return the encrypted object bytes
     * @throws ExposedEncryptionException thrown if a problem occurred
     * during the encryption process.
     */
    public byte[] encrypt(byte[] cleartext, IExposedKey key)
        throws ExposedEncryptionException;    
    
    /**
     * Ephemerally decrypts the given ciphertext using the given Key and
     * the algorithm/padding/etc returned by the IExposedKey.
     * 
     * This method performs the following steps to decrypt the data:
     * <ol>
     * <li>The algorithm/padding/etc returned by the IExposedKey is used to
     * get an instance of <code>javax.crypto.Cipher</code>, which is then initialized with
     * the secret key (and IV, if applicable) in the IExposedKey.
     * <li>The ciphertext objects is then decrypted with Cipher created
     * above and returned to the caller.
     * </ol>
     *
     * @param  ciphertext the data to decrypt
     * @param key the IExposedKey to use that holds the SecretKey
     * which will be used to decrypt the object
     * @return the decrypted object bytes
     * @throws ExposedEncryptionException thrown if a problem occurred
     * during the decryption process.
     */
    public byte[] decrypt(byte[] ciphertext, IExposedKey key)
        throws ExposedEncryptionException;
    
    /**
     * Calls encrypt(...) and then hex-encodes the results.
     * 
     * @param cleartext the cleartext data that needs to be encrypted
     * @param key the IExposedKey to use that holds the SecretKey
     * which will be used to encrypt the object
     * @return a hex-encoded, encrypted object
     * @throws ExposedEncryptionException thrown if a problem occurrs
     */
    public String hexEncrypt(byte[] cleartext, IExposedKey key) 
        throws ExposedEncryptionException;
    
    /**
     * Hex-decodes the ciphertext and then calls decrypt(...) with
     * the hex-decoded results.
     *
     * @param ciphertext the ciphertext that needs to be decrypted
     * @param key the IExposedKey to use that holds the SecretKey
     * which will be used to decrypt the object
     * @return the decrypted, hex-decoded object bytes
     * @throws ExposedEncryptionException thrown if a problem occurred
     * during the decryption process.
     * @throws InvalidHexEncodingException thrown if ciphertext passed in is not
     * a valid hexadecimal value
     */
    public byte[] hexDecrypt(String ciphertext, IExposedKey key)
       throws ExposedEncryptionException, InvalidHexEncodingException;
}
