package com.syvitra.crypto.ephemeral.impl;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * An object factory implementation for Cipher objects.
 */
public class PoolableCipherFactory {
    /** Useful string/FQCN for writing exception messages */
    private static final String FQCN = PoolableCipherFactory.class.getName();

    /** Version info */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/ephemeral/impl/PoolableCipherFactory.java#2 $";

   /** 
    * Transformation used to create Cipher instances.
    */
    private String transformation;

    /**
     * Constructor.
     */
    public PoolableCipherFactory(String transformation) {
       this.transformation = transformation;
    }

    /**
     * Create a <code>Cipher</code> instance.
     *
     * @return a new instance
     */
    public Cipher makeObject() throws NoSuchPaddingException, NoSuchAlgorithmException {
       // Each call returns a new, uninitialised Cipher. An unknown algorithm or padding name fails
       // here, not later at init.
       return Cipher.getInstance(transformation);
    }
}
