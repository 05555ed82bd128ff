package com.syvitra.crypto.keyloader;

import com.syvitra.crypto.SecurityRootException;

/**
 * Every keystore load or read failure is wrapped in this type, under a distinct location ID.
 */
public class KeyLoaderException extends SecurityRootException {

    private static final String FQCN = KeyLoaderException.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/KeyLoaderException.java#2 $";
    private static final String messageCatalogId = "SECU.KEYLOADER.ERROR.UNABLE_TO_LOAD_KEYS";

    /**
     * Constructor.
     *
     * @param callerFQCN   String representing the caller FQCN
     * @param locationID   long representing the location ID
     * @param info         String with usefull information
     */
    public KeyLoaderException(String callerFQCN, long locationID, String info) {
        super(callerFQCN, locationID, info);
    }

}//end class KeyLoaderException
