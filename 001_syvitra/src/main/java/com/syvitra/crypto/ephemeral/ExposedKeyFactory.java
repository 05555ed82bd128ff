package com.syvitra.crypto.ephemeral;

import com.syvitra.crypto.ephemeral.impl.ExposedKey;
import com.syvitra.crypto.random.OptimizedRandom;
import com.syvitra.crypto.util.Bytes;
import com.syvitra.crypto.util.CryptoUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;

/**
 * Returns an instance of IExposedKey that can be used to perform ephemeral
 * encryption and decryption operations.  Static methods of this object can 
 * be used to instantiate a valid IExposedKey object.
 * <br>
 *
 */
public class ExposedKeyFactory 
{
    /** 
     * This is _only_ used for Exceptions, not debug logging... So we
     * should always be using our own name.
     */
    private static final String FQCN = ExposedKeyFactory.class.getName();

    /** The RCS ID to identify the version of this class */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/ephemeral/ExposedKeyFactory.java#2 $";

    /** 
     * Valid algorithm type of DESede/CBC/PKCS5Padding 
     * Passed in to getInstance(...) to specify what algorithm/padding/etc
     * should be used to instantiate any IExposedKey objects.
     */
    public static final int ALGORITHM_DESEDE_CBC_PKCS5 = 0x000002;

    /** 
     * Valid algorithm type of DES/ECB/PKCS5Padding 
     * Passed in to getInstance(...) to specify what algorithm/padding/etc
     * should be used to instantiate any IExposedKey objects.
     */
    public static final int ALGORITHM_DES_ECB_PKCS5 = 0x000001;

    /**
     * Creates/returns a new instance of IExposedKey using the given algorithm string 
     * in the init(...) method of the internal Cipher object used by the
     * IEphemeralEncryption implementation.
     * 
     * @param algorithmType the algorithm/padding/etc type to use when 
     * instantiating the ExposedKey.  Must be either 
     * ALGORITHM_DES_ECB_PKCS5 or ALGORITHM_DESEDE_CBC_PKCS5.
     * @return the IExposedKey object to use
     * @throws ExposedKeyGenerationException thrown if algorithmType not valid
     * of if problem creating a valid IExposedKey object
     */
    public static IExposedKey getInstance(int algorithmType)
        throws ExposedKeyGenerationException
    {
        // Every branch below either assigns this or throws, so a returned key is never null.
        IExposedKey key = null;
        
        try
        {
            if (algorithmType == ExposedKeyFactory.ALGORITHM_DES_ECB_PKCS5)
            {
                // DES/ECB takes no IV. The null passed to ExposedKey makes Encryption call init
                // without an IvParameterSpec.
                SecretKey sk = CryptoUtil.generateDESSecretKey();
                key = new ExposedKey("DES/ECB/PKCS5Padding", sk, null);
            }
            else if (algorithmType == ExposedKeyFactory.ALGORITHM_DESEDE_CBC_PKCS5)
            {
                SecretKey sk = CryptoUtil.generateDESedeSecretKey();
                // CBC needs an IV as long as the 8-byte DESede block. A new random IV is drawn for
                // every generated key.
                byte iv[] = new byte[8];
                OptimizedRandom.nextBytes(iv); // IV is 8 bytes in length for DESede
                key = new ExposedKey("DESede/CBC/PKCS5Padding", sk, iv);
            }
            else
            {
                // Thrown inside the try, but the catch below only handles
                // NoSuchAlgorithmException, so this keeps its own location ID.
                throw new ExposedKeyGenerationException(FQCN, 10010136L, "unsupported algorithm type: " + algorithmType);
            }
        }
        catch (NoSuchAlgorithmException nsae)
        {
            // Only the message of the original exception is carried over; the exception itself is
            // not attached.
            throw new ExposedKeyGenerationException(FQCN, 10010137L, nsae.getMessage());
        }
        
        return key;
    }
    
    /**
     * Creates/returns a new instance of IExposedKey using the given algorithm type,
     * as well as the given key and IV bytes.  These ingredients can then be used
     * to recreate the previously-created secret key associated with this algorithm type.
     * Specifying the algorithm type also instructs internal methods in the generated
     * IExposedKey object as to what algorithm/padding/etc should be 
     * used when generating a secret key object (and any associated Cipher objects).
     *
     * Note that the length and contents of the passed in bytes must be exact; otherwise,
     * it is possible that an invalid IExposedKey object will be constructed.
     *
     * @param algorithmType the algorithm/padding/etc type to use when 
     * instantiating the ExposedKey.  Must be either 
     * ALGORITHM_DES_ECB_PKCS5 or ALGORITHM_DESEDE_CBC_PKCS5.
     * @param keyBytes bytes used to generate the secret key object
     * @param ivBytes bytes used to generate the IV bytes (if applicable);
     * must be null for DES, required and 8 bytes in length for DESede
     * @return the ephemeral object to use
     * @throws ExposedKeyRecoveryException thrown if algorithmType not valid, or
     * if problem generating a recovered key object
     */
    public static IExposedKey getInstance(int algorithmType, byte keyBytes[], byte ivBytes[]) 
        throws ExposedKeyRecoveryException
    {
        IExposedKey key = null;

        // Checked before the algorithm type, so empty key bytes fail with 10010138 even when the
        // type is also unsupported.
        if (keyBytes == null || keyBytes.length == 0) {
            throw new ExposedKeyRecoveryException(FQCN, 10010138L, "bytes cannot be null or zero length");
        }

        try
        {
            if (algorithmType == ExposedKeyFactory.ALGORITHM_DES_ECB_PKCS5)
            {
                // A non-null IV for DES is rejected rather than ignored, so a DESede key and IV
                // pair passed with the DES type fails here.
                if (ivBytes != null) {
                    throw new ExposedKeyRecoveryException(FQCN, 10010139L, "IV should be null for DES!!");
                }
                // Failures while rebuilding the key from raw bytes are mapped below to 10010143,
                // 10010144 or 10010145, depending on the exception type.
                SecretKey sk = CryptoUtil.recoverDESSecretKey(keyBytes);
                key = new ExposedKey("DES/ECB/PKCS5Padding", sk, null);
            }
            else if (algorithmType == ExposedKeyFactory.ALGORITHM_DESEDE_CBC_PKCS5)
            {
                if (ivBytes == null) {
                    throw new ExposedKeyRecoveryException(FQCN, 10010140L, "IV cannot be null for DESede!!");
                }
                else if (ivBytes.length != 8) {
                    throw new ExposedKeyRecoveryException(FQCN, 10010141L, "IV must be exactly 8 bytes in length!!");
                }
                SecretKey sk = CryptoUtil.recoverDESedeSecretKey(keyBytes);
                byte iv[] = Bytes.copy(ivBytes);
                key = new ExposedKey("DESede/CBC/PKCS5Padding", sk, iv);
            }
            else 
            {
                throw new ExposedKeyRecoveryException(FQCN, 10010142L, "unsupported algorithm type: " + algorithmType);
            }  
        }
        catch (NoSuchAlgorithmException nsae)
        {
            throw new ExposedKeyRecoveryException(FQCN, 10010143L, nsae.getMessage());
        }
        catch (InvalidKeySpecException ikse)
        {
            throw new ExposedKeyRecoveryException(FQCN, 10010144L, ikse.getMessage());
        }
        catch (InvalidKeyException ike) 
        {
            throw new ExposedKeyRecoveryException(FQCN, 10010145L, ike.getMessage());
        }

        return key;
    }
}
