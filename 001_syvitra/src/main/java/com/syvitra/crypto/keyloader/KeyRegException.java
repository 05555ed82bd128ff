package com.syvitra.crypto.keyloader;

import com.syvitra.crypto.SecurityRootException;

public class KeyRegException extends SecurityRootException {

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/KeyRegException.java#2 $";

    /**
     * Constructor.
     *
     * @param callerFQCN   String representing the caller FQCN
     * @param locationID   long representing the location ID
     * @param info         String with usefull information
     */
    public KeyRegException(String callerFQCN, long locationID, String info) {
        // The info is usually the message of the wrapped key server exception.
        super(callerFQCN, locationID, info);
    }

}//end class KeyRegException
