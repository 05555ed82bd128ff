/*
 * Session throws this when no encryption instance can be built for the keyring, or when encrypt or
 * decrypt raises KeyServEncryptionException.
 */
package com.syvitra.crypto.session;

public class KeyServSessionException extends SessionException {
    
    /**
     * Fully qualified name of this class.
     */
    private static final String FQCN = KeyServSessionException.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/session/KeyServSessionException.java#2 $";
    public KeyServSessionException(String callerFQCN,  long locationID, String msg) {
        super(callerFQCN, locationID, msg);    
    }

}
