package com.syvitra.crypto.ephemeral;

import javax.crypto.SecretKey;

/**
 * Objects that implement this interface are used to store the encryption/key information
 * in objects that are ultimately to be used to ephemerally encrypt/decrypt data.
 * The most common usages would be:
 * <ol>
 *
 * <li>getInstance() on an ExposedKeyFactory using a desired algorithm.  
 * Objects created using this approach do not
 * contain a valid secret key object, but it will be created and put into this object
 * automatically.  Furthermore, the created IExposedKey object can be used to
 * encrypt/decrypt data without the underlying secret key (and IV, if applicable) being
 * exposed in any way.
 *
 * <li>getInstance() on an ExposedKeyFactory using a specific, previously created
 * algorithm and bytes which can be used to recover the previously created secret key
 * (and IV, if applicable).  Note that the input into this method is no more private than
 * the resulting IExposedKey object, in that it contains the secret key (and IV, if applicable)
 * bytes.  This means that one should make data passed into these methods protected if they
 * are of a sensitive nature.
 * </ol>
 *
 */
public interface IExposedKey 
{
    /** The RCS ID to identify the version of this interface */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/ephemeral/IExposedKey.java#2 $";

    /**
     * Returns the SecretKey instance.
     *
     * @return the SecretKey.
     */
    public SecretKey getSecretKey();

    /**
     * Returns the bytes of the SecretKey.
     *
     * @return the bytes of the SecretKey.
     */
    public byte[] getKeyBytes();

    /**
     * Returns the IV of the SecretKey.
     *
     * @return the IV of the SecretKey, if applicable.
     */
    public byte[] getKeyIV(); 
    
    /**
     * Returns hex-encoded bytes of the SecretKey.
     *
     * @return the hex-encoded bytes of the SecretKey.
     */
    public String getHexKeyBytes();

    /**
     * Returns hex-encoded IV of the SecretKey.
     *
     * @return the hex-encoded IV of the SecretKey.
     */
    public String getHexKeyIV();

    /**
     * Returns the algorithm/padding/etc that was associated with this IExposedKey
     * when it was generated.
     *
     * @return the transformation. 
     */
    public String getTransformation();
}
