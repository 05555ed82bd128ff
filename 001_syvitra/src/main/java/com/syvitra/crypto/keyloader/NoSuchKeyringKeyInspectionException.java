package com.syvitra.crypto.keyloader;

import com.syvitra.crypto.enc.KeyServException;

/**
 * This also extends KeyServException, which lets callers handle it with the key server's other
 * errors.
 */
public class NoSuchKeyringKeyInspectionException extends KeyServException {

    // --- Static
    public static final String FQCN = NoSuchKeyringKeyInspectionException.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/NoSuchKeyringKeyInspectionException.java#2 $";

    /**
     * This exception is thrown when the requested keyring does not exist.
     * Constructor.
     */
    public NoSuchKeyringKeyInspectionException(String callerFQCN, long locationID, String keyringName) {
        // The keyring name is passed as the info string.
        super(callerFQCN, locationID, keyringName);
    }

}//class NoSuchKeyringKeyInspectionException
