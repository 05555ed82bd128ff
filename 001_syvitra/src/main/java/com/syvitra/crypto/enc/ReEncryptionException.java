/*
 * Reports a failed re-encryption step by wrapping the underlying EncryptionException and reusing
 * its message; mode records which step failed.
 */
package com.syvitra.crypto.enc;

import com.syvitra.crypto.SecurityRootException;

public class ReEncryptionException extends SecurityRootException {
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/ReEncryptionException.java#2 $";

    public static final int DURING_DECRYPTION = 0;
    public static final int DURING_ENCRYPTION = 1;
    /**
     * Not checked against the two constants, so any int is stored as given.
     */
    private int mode;
    private EncryptionException e;

    public ReEncryptionException(String callerFQCN, long locationID, EncryptionException e, int mode) {
        // A null e throws NullPointerException here, before the superclass constructor runs.
        super(callerFQCN, locationID, e.getMessage());
        this.e = e;
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public EncryptionException getException() {
        return e;
    }
}
