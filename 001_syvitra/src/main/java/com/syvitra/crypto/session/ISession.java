package com.syvitra.crypto.session;

/*
* Interface for managing sessions. 
*
* This is an interface used for creating session and validating session.
* We assume that, once session is created, the session shall be used
* until it's expiration time.
* 
* Although, Session api can be used in the context of some dynamic
* key looked up, the current implementation assumes that, a single keyring
* is being used for one instance of ISession.
*  
*/

public interface ISession {

    public static final String RCS_ID =  "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/session/ISession.java#2 $";
    
    /**
     * Function to generate session id.
     * This function generates pseudo random data, and embeds it in a message and
     * then transforms it using block algorithm while using keyring supplied at
     * the time of construction.
     *    
     * @return sessionId
     * @throws SessionException
     */
    public SessionObject generateSessionID() throws SessionException;
    
    /**
     * Function to validate a supplied message.
     * This function reverses the operations and decodes supplied sessionID into 
     * clear text. It also performs sanity checks and returns body of message, 
     * provided all sanity checks and valid.
     * 
     * @param externalSessionId
     * @return sessionId field from the decoded clear text.
     * @throws SessionException
     */
    public String validateSessionID(String externalSessionId) throws SessionException;

}
