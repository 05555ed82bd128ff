/*
 * Builds a fresh ReEncryption on each call from a decrypting handler and an encrypting handler;
 * unlike the other factories, it caches and looks up nothing.
 */
package com.syvitra.crypto.enc;

import com.syvitra.crypto.enc.impl.ReEncryption;

public class ReEncryptionFactory {
    public static final String FQCN = ReEncryptionFactory.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/ReEncryptionFactory.java#2 $";

    public static IReEncryption getInstance(IEncryption decryption, IEncryption encryption) {
        return new ReEncryption(decryption, encryption);
    }
}
