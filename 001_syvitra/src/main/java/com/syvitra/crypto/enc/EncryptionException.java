/*
 * Abstract base for encryption failures, so callers can catch them as one type; it passes caller
 * name, location number and info upward.
 */
package com.syvitra.crypto.enc;

import com.syvitra.crypto.SecurityRootException;

public abstract class EncryptionException extends SecurityRootException {
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/EncryptionException.java#2 $";

    public EncryptionException(String callerFQCN, long locationID, String info) {
	super(callerFQCN, locationID, info);
    }
}
