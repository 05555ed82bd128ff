/*
 * Wraps failures inside the session code itself, such as a missing digest or random algorithm or
 * an internal encryption fault, passing on the cause's message.
 */
package com.syvitra.crypto.session;

public class InternalFailureSessionException extends SessionException {
    
    /**
     * Fully qualified name of this class.
     */
    private static final String FQCN = InternalFailureSessionException.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/session/InternalFailureSessionException.java#2 $";

    public InternalFailureSessionException(String callerFQCN,  long locationID, String msg) {
        super(callerFQCN, locationID, msg);    
    }
}
