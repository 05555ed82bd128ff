package com.syvitra.crypto.ephemeral;

import com.syvitra.crypto.ephemeral.impl.Encryption;

/**
 * Returns an instance of IEphemeralEncryption that can be used to perform 
 * ephemeral encryption and decryption operations.
 * <br>
 *
 */
public class EphemeralEncryptionFactory 
{
    /** 
     * This is _only_ used for Exceptions, not debug logging... So we
     * should always be using our own name.
     */
    private static final String FQCN = EphemeralEncryptionFactory.class.getName();
    
    /** The RCS ID to identify the version of this class */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/ephemeral/EphemeralEncryptionFactory.java#2 $";
    
    /**
     * Creates/returns a new instance of IEphemeralEncryption.  Repeated calls may
     * return the same or different IEphemeralEncryption instances; any such instance
     * should be just as usable as any other one.
     *
     * @return the IEphemeralEncryption object to use
     */
    public static IEphemeralEncryption getInstance() 
    {
        // Every call returns a new Encryption. It has no fields and builds a fresh Cipher per
        // operation, so any instance works the same as any other.
        return new Encryption();
    }
}
