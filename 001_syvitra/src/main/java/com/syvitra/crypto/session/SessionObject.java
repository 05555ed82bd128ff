/*
 * Pairs both forms of one id from Session.generateSessionID: the hex-encoded random bytes kept
 * internally and the encrypted token handed out.
 */
package com.syvitra.crypto.session;

/**
* Object containing the sessionID data.
* This class is used for transfering sessionID data.
*/

public class SessionObject {
    
    private static final String FQCN = SessionObject.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/session/SessionObject.java#2 $";

    private String internalSessionID;
    private String externalSessionID;
    
    /**
     * Stores both strings as given, with no checks; the internal id matches what validateSessionID
     * returns for this external id.
     */
    public SessionObject( String internalSessionID, String externalSessionID ){
        this.internalSessionID = internalSessionID;
        this.externalSessionID = externalSessionID;
    }
    
    public String getInternalSessionID() {
        return internalSessionID;
    }
    
    public String getExternalSessionID() {
        return externalSessionID;
    }    
}
