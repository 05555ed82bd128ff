package com.syvitra.crypto.ephemeral;

import com.syvitra.crypto.SecurityRootException;

/**
 * Top level class for all ephemeral encryption related exceptions.
 * <br>
 *
 */
public abstract class ExposedException extends SecurityRootException
{
    /** The RCS ID to identify the version of this class */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/ephemeral/ExposedException.java#2 $";
    
    /**
     * Constructs an ExposedException with the given calling FQCN,
     * location ID, and info message.
     *
     * @param callerFQCN the FQCN of the class that threw this exception
     * @param locationID An integer identifying the location of the 
     * problem within entire system
     * @param info A message which contains additional information about the cause
     * of the exception
     *
     */
    public ExposedException(String callerFQCN, long locationID, String info)
    {
        // Abstract, so only subclasses are thrown. Catching this type covers encryption, key
        // generation and key recovery failures, since all three extend it.
        super(callerFQCN, locationID, info);
    }
}
