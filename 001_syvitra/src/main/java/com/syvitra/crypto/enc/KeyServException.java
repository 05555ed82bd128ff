/*
 * Abstract base for key-service failures, kept separate from encryption and MAC failures; it
 * forwards caller name, location number and info upward.
 */
package com.syvitra.crypto.enc;

import com.syvitra.crypto.SecurityRootException;

public abstract class KeyServException extends SecurityRootException {

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/KeyServException.java#2 $";

    public KeyServException(
            String callerFQCN,
            long locationID,
            String info) {
        super(callerFQCN, locationID, info);
    }

}
