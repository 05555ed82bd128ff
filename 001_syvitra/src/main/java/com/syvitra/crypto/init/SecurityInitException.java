/*
 * Raised by SecurityInit when a start-up probe fails; it passes the caller's class name, a
 * location ID and a message unchanged to SecurityRootException.
 */
package com.syvitra.crypto.init;

import com.syvitra.crypto.SecurityRootException;

public class SecurityInitException extends SecurityRootException {
    private static final String FQCN = SecurityInitException.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/init/SecurityInitException.java#2 $";

    public SecurityInitException(String callerFQCN, long locationID, String info) {
        super(callerFQCN, locationID, info);
    }
}
