/*
 * Describes one cryptographic algorithm choice as a transformation string, a provider name and an
 * integer handler, and derives the bare algorithm name from the transformation when it is built.
 * Subclasses supply the concrete instances, and lookups elsewhere match on the derived algorithm
 * and the provider. Equality and hashing ignore letter case, so "aes/cbc" and "AES/CBC" compare
 * alike.
 */
package com.syvitra.crypto;

public abstract class AlgorithmInfo
{
    /**
     * Separator between the algorithm, mode and padding parts of a transformation string.
     */
    public static final char ALGORITHM_SEPARATOR = '/';
    public static final String RCS_ID =
        "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/AlgorithmInfo.java#2 $";

    protected String transformation;
    protected String provider;
    protected int handler;

    protected String algorithm;

    protected AlgorithmInfo (String transformation,
                             String provider,
                             int handler)
    {
        this.transformation = transformation;
        this.provider = provider;
        this.handler = handler;
        // Runs last so that the derived name reflects the fields just set; a null transformation
        // leaves algorithm null.
        setupAlgorithm ();
    }

    /**
     * Keeps everything before the first separator, so "AES/CBC/PKCS5Padding" gives "AES"; with no
     * separator, as in "RC4", the whole string becomes the algorithm.
     */
    protected void setupAlgorithm ()
    {
        if (transformation != null)
        {
            int index = transformation.indexOf (AlgorithmInfo.ALGORITHM_SEPARATOR);
            if (index == -1)
                algorithm = transformation;
            else
                algorithm = transformation.substring (0, index);
        }
    }

    // Getter.
    public String getAlgorithm ()
    {
        return  algorithm;
    }

    public String getTransformation ()
    {
        return  transformation;
    }

    public String getProvider ()
    {
        return  provider;
    }

    public int getHandler ()
    {
        return  handler;
    }

    public boolean equals (Object anObject)
    {
        if (this == anObject)
            return true;

        if (anObject instanceof AlgorithmInfo)
        {
            AlgorithmInfo anAlgorithmInfo = (AlgorithmInfo) anObject;
            if ( transformation.equalsIgnoreCase (anAlgorithmInfo.transformation) &&
                 provider.equalsIgnoreCase (anAlgorithmInfo.provider) &&
                 handler == anAlgorithmInfo.handler &&
                 algorithm.equalsIgnoreCase (anAlgorithmInfo.algorithm) )
                return true;
        }

        return false;
    }

    public int hashCode ()
    {
        // Each string is upper-cased before hashing, which keeps the hash consistent with the
        // case-insensitive equals.
        return transformation.toUpperCase ().hashCode () * 31 +
               provider.toUpperCase ().hashCode () +
               algorithm.toUpperCase ().hashCode () +
               handler;
    }

}
