package com.syvitra.crypto.ephemeral.impl;

import com.syvitra.crypto.ephemeral.IExposedKey;
import com.syvitra.crypto.util.Bytes;
import com.syvitra.crypto.util.HexEncode;

import javax.crypto.SecretKey;

/**
 * Implementation of interface that holds the algorithm/padding/etc and SecretKey 
 * information required to perform ephemeral encryption/decryption operations.
 *
 */
public class ExposedKey implements IExposedKey {
    /** 
     * The FQCN of this class.
     */    
    private static final String FQCN = ExposedKey.class.getName();
    
    /** The current RCS version id */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/ephemeral/impl/ExposedKey.java#2 $";
    
    /** SecretKey holder */
    private SecretKey sk;
    
    /** Initialization vector for CBC holder */
    private byte[] iv;
    
    /** 
     * Specifies what algorithm/padding/etc should be used when using this
     * IExposedKey object 
     */
    private String transformation;
    
    /**
     * Creates the ExposedKey with the given transformation and SecretKey object.
     *
     * @param transformation the algorithm/padding/etc to use when using this IExposedKey
     * @param sk the SecretKey object instance
     * @param iv initial value for cbc, null if not used
     */
    public ExposedKey(String transformation, SecretKey sk, byte[] iv) {
        this.transformation = transformation;
        this.sk = sk;
        // A null IV is stored as null. Encryption then initialises the cipher without parameters,
        // which is what the ECB transformation requires.
        if (iv == null) {
            this.iv = null;
        } else {
            this.iv = Bytes.copy(iv);
        }
    }

    /**
     * Returns the SecretKey
     * 
     * @return SecretKey the secret key to use when using this IExposedKey
     */
    public SecretKey getSecretKey() {
        // Returns the held SecretKey itself, so anyone holding this object can use the key
        // directly.
        return sk;
    }
    
    /**
     * Returns an exposed copy of the SecretKey as a byte array
     * 
     * @return the key bytes.
     */
    public byte[] getKeyBytes() {
        // Exposes the raw key material. SecretKey.getEncoded may return null for keys that have no
        // encoding, and getHexKeyBytes checks for that.
        return sk.getEncoded();
    }

    /**
     * Returns an exposed copy of the IV bytes of the SecretKey
     *
     * @return the IV bytes or null if no IV specified
     */
    public byte[] getKeyIV() {
        // A null result tells Encryption to initialise the cipher without an IvParameterSpec.
        if (iv == null) {
            return null;
        } else {
            return Bytes.copy(iv);
        }
    }
    
    /**
     * Returns an exposed hex-encoded copy of the SecretKey as a byte array
     *
     * @return the hex-encoded key bytes.
     */
    public String getHexKeyBytes() {
        byte bytes[] = getKeyBytes();
        if (bytes == null) {
            return null;
        }    
        
        return HexEncode.encode(bytes);
    }

    /**
     * Returns an exposed and hex-encoded copy of the SecretKey's IV as a byte array
     *
     * @return the hex-encoded IV or null if no IV specified
     */
    public String getHexKeyIV() {
        // Null for DES keys, which the factory builds without an IV. An 8-byte DESede IV encodes
        // to 16 hex characters.
        if (iv == null) {
            return null;
        }
        return HexEncode.encode(iv);
    }

    /**
     * Returns the transformation, which specifies the algorithm/padding/etc
     * associated with this IExposedKey object.
     *
     * @return the transformation string to use when using this IExposedKey object
     */
    public String getTransformation() {
        return transformation;
    }
}
