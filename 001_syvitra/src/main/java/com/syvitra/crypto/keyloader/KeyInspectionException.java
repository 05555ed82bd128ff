package com.syvitra.crypto.keyloader;

import com.syvitra.crypto.SecurityRootException;

/**
 * This is abstract, so it is only ever thrown through a concrete subtype.
 */
public abstract class KeyInspectionException extends SecurityRootException {
    private static final String FQCN = KeyInspectionException.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/KeyInspectionException.java#2 $";

    /**
     * Constructor.
     *
     * @param callerFQCN   String representing the caller FQCN
     * @param locationID   long representing the location ID
     * @param info         String with usefull information
     */
    public KeyInspectionException(String callerFQCN, long locationID, String info) {
        // The location ID identifies the throw site, so each call site passes its own number.
        super(callerFQCN, locationID, info);
    }

}//end class KeyInspectionException
