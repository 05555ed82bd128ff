package com.syvitra.crypto.ephemeral;

/**
 * This exception is thrown by the ephemeral encryption mechanism whenever an
 * encryption exception occurs.
 * <br>
 *
 */
public class ExposedEncryptionException extends ExposedException
{
    /** The RCS ID to identify the version of this class */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/ephemeral/ExposedEncryptionException.java#2 $";

    /**
     * Constructs a ExposedEncryptionException with the given calling class name,
     * location id, and info message.
     *
     * @param callerFQCN the FQCN of the calling class
     * @param locationID the location ID
     * @param info A message which contains additional information about the cause
     * of the exception.
     */
    public ExposedEncryptionException(String callerFQCN, long locationID, String info) 
    {
        // The location ID is passed through unchanged. Encryption uses 10010148 for encrypt
        // failures and 10010149 for decrypt failures, so callers can tell the two apart.
        super(callerFQCN, locationID, info);
    }
}
