package com.syvitra.crypto.ephemeral.impl;

import com.syvitra.crypto.ephemeral.ExposedEncryptionException;
import com.syvitra.crypto.ephemeral.IEphemeralEncryption;
import com.syvitra.crypto.ephemeral.IExposedKey;
import com.syvitra.crypto.util.HexEncode;
import com.syvitra.crypto.util.InvalidHexEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Implementation of IEphemeralEncryption that can be used to encrypt/decrypt data ephemerally.
 * Use <code>EphemeralEncryptionFactory</code> to get an instance of a
 * utility class implementing this.  Do NOT get a reference to this
 * class unless you are sure of what you are doing since yours references
 * to objects of this class will be invalidated if and when the underlying
 * implementing class changes.
 * 
 * <br>
 *
 */
public class Encryption implements IEphemeralEncryption {
    
    /** 
     * Used as the caller name in exceptions thrown by this class.
     */
    private static final String FQCN = Encryption.class.getName();
    
    /** The RCS ID to identify the version of this class */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/ephemeral/impl/Encryption.java#2 $";

    /** 
     * The encrypt(...) method must be threadsafe.  See IEphemeralEncryption.encrypt(...) for more info.
     */
    public byte[] encrypt(byte input[], IExposedKey key) throws ExposedEncryptionException {
        try {
            // A new Cipher is created on every call, so no cipher state is shared between calls or
            // threads.
            Cipher cipher = Cipher.getInstance(key.getTransformation());
            byte iv[] = key.getKeyIV();
            // A null IV means ECB, which takes no parameters. A CBC key carries the IV that both
            // encrypt and decrypt must use.
            if (iv == null) {
                cipher.init(Cipher.ENCRYPT_MODE, key.getSecretKey());
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, key.getSecretKey(), new IvParameterSpec(iv));
            }
            
            // For the DES and DESede transformations, PKCS5 padding rounds up to the next multiple
            // of 8 bytes: 5 bytes of input give 8, and 8 give 16.
            byte output[] = cipher.doFinal(input);        
            return output;
        } catch(Exception e) {
            // Every failure, including a null key, becomes ExposedEncryptionException. Only the
            // message of the cause is kept.
            throw new ExposedEncryptionException(FQCN, 10010148L, e.getMessage());
        }  

    }

    /** 
     * See IEphemeralEncryption.decrypt(...) for more info. 
     */
    public byte[] decrypt(byte input[], IExposedKey key) throws ExposedEncryptionException {
        try {
            Cipher cipher = Cipher.getInstance(key.getTransformation());            
            byte iv[] = key.getKeyIV();
            if (iv == null) {
                cipher.init(Cipher.DECRYPT_MODE, key.getSecretKey());
            } else {
                cipher.init(Cipher.DECRYPT_MODE, key.getSecretKey(), new IvParameterSpec(iv)); 
            }

            // Fails if the input length is not a multiple of 8 or the padding does not verify,
            // which often happens under the wrong key.
            byte output[] = cipher.doFinal(input);
            return output;
        } catch(Exception e) {
            throw new ExposedEncryptionException(FQCN, 10010149L, e.getMessage());
        }

    }
    
    /** 
     * See IEphemeralEncryption.hexEncrypt(...) for more info.
     */
    public String hexEncrypt(byte inputs[], IExposedKey key) throws ExposedEncryptionException {
        return HexEncode.encode(encrypt(inputs, key));
    }
    
    /** 
     * See IEphemeralEncryption.hexDecrypt(...) for more info.
     */
    public byte [] hexDecrypt(String input, IExposedKey key)
            throws ExposedEncryptionException, InvalidHexEncodingException {
        // Decoding runs before decrypt's try block, so malformed hex surfaces as
        // InvalidHexEncodingException, not ExposedEncryptionException.
        byte ct[] = HexEncode.decode(input);
        return decrypt(ct, key);
    }  
}
