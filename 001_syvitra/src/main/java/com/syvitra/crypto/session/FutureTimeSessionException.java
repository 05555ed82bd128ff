/*
 * Signals a token stamped more than the allowed clock shift ahead of now; Session checks this
 * before expiry, so such a token is reported here, not as expired.
 */
package com.syvitra.crypto.session;

public class FutureTimeSessionException extends SessionException {
    /**
     * Fully qualified name of this class.
     */
    private static final String FQCN = FutureTimeSessionException.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/session/FutureTimeSessionException.java#2 $";
    
    private static final String messageCatalogId = "SECU.ENCRYPTION.ERROR.BAD_TIME_SESSION_TOKEN";

    /**
     * Uses the same code:creation:timeout:current info layout as ExpiredSessionException, so both
     * can be parsed alike.
     */
    public FutureTimeSessionException(String callerFQCN,  long locationID, long code, long creation_time, long current_time, long timeout) {
        super(callerFQCN, locationID,
                Long.toString(code) + ":" + Long.toString(creation_time) + ":" + Long.toString(timeout) + ":" + Long.toString(current_time));
    }
}
