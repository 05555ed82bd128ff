package com.syvitra.crypto.ephemeral;

/**
 * This exception is thrown by <code>ExposedKeyFactory</code> 
 * whenever it encounters an error during key recovery
 */
public class ExposedKeyRecoveryException extends ExposedException
{
    /** Rcs information */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/ephemeral/ExposedKeyRecoveryException.java#2 $";

    /**
     * Creates a <code>ExposedKeyRecoveryException</code> 
     * with the given location id and a cause message
     *
     * @param callerFQCN The FQCN of the calling class
     * @param locationID An integer identifying the location of the 
     * problem within entire system
     * @param cause the cause for this exception
     */
    public ExposedKeyRecoveryException(String callerFQCN, long locationID, String cause)
    {
        // Covers every failure of getInstance(int, byte[], byte[]): bad key or IV arguments, an
        // unsupported type, and wrapped JCE exceptions, with location IDs 10010138 to 10010145.
        super(callerFQCN, locationID, cause);
    }
}
