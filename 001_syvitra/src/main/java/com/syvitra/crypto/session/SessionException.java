package com.syvitra.crypto.session;

import com.syvitra.crypto.SecurityRootException;

/*
* Class to encapsulate all session Exceptions.
* This allows all the layers to use the same exception. Subclasses should be
* created for the specific session Exceptions.
*/

public abstract class SessionException extends SecurityRootException {

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/session/SessionException.java#2 $";
    
    /**
     * info is the detail text handed to SecurityRootException. Subclasses use it for codes, times
     * or a message.
     */
    public SessionException ( String callerFQCN, long locationID, String info  ){
        super(callerFQCN, locationID, info);
    }
    
}
