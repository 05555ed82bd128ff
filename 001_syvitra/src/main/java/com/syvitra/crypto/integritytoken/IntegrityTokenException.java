package com.syvitra.crypto.integritytoken;

import com.syvitra.crypto.SecurityRootException;

/**
 * Extends SecurityRootException, and itself is extended by any IntegrityToken - generated exception.
 */
public abstract class IntegrityTokenException extends SecurityRootException {
    /**
     * Common parent so callers can catch every integrity-token failure with one clause.
     */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/integritytoken/IntegrityTokenException.java#2 $";

    public IntegrityTokenException(String callerFQCN, long locationID, String info) {
        super(callerFQCN, locationID, info);
    }
}
