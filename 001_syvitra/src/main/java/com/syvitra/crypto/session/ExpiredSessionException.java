/*
 * Signals a token whose creation time plus timeout plus the allowed clock shift lies before now;
 * Session.validateSessionID throws it after decryption.
 */
package com.syvitra.crypto.session;

public class ExpiredSessionException extends SessionException {
    
    /**
     * Fully qualified name of this class.
     */
    private static final String FQCN = ExpiredSessionException.class.getName();
    
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/session/ExpiredSessionException.java#2 $";
    
    private static final String messageCatalogId = "SECU.ENCRYPTION.ERROR.EXPIRED_SESSION_TOKEN";

    /**
     * The info string puts timeout before current time, despite the parameter order: code 1,
     * creation 1000, current 7500000, timeout 7200000 gives "1:1000:7200000:7500000".
     */
    public ExpiredSessionException(String callerFQCN,  long locationID, long code, long creation_time, long current_time, long timeout) {
        super(callerFQCN,  locationID, 
                Long.toString(code) + ":" + Long.toString(creation_time) + ":" + Long.toString(timeout) + ":" + Long.toString(current_time));
    }

}
