/*
 * Raised by KeyInspectionImpl when no decryption-only key matches the requested name. The key name
 * is passed to KeyServException as its info string.
 */
package com.syvitra.crypto.keyloader;

import com.syvitra.crypto.enc.KeyServException;

public class NoSuchKeyKeyInspectionException extends KeyServException {
    public static final String FQCN = NoSuchKeyKeyInspectionException.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/NoSuchKeyKeyInspectionException.java#2 $";

    public NoSuchKeyKeyInspectionException(String callerFQCN, long locationID, String keyName) {
        super(callerFQCN, locationID, keyName);
    }

}//end class NoSuchKeyKeyInspectionException
