/*
 * Abstract base for MAC failures, so callers can catch every MAC error at once; caller name,
 * location number and info pass upward.
 */
package com.syvitra.crypto.enc;

import com.syvitra.crypto.SecurityRootException;

public abstract class MacException extends SecurityRootException {

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/MacException.java#2 $";

    public MacException(String callerFQCN, long locationID, String info) {
        super(callerFQCN, locationID, info);
    }
}
