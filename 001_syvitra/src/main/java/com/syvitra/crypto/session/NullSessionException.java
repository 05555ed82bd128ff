/*
 * Session.validateSessionID throws this before any decryption when the external id is null, so
 * callers can tell a missing token from a malformed one.
 */
package com.syvitra.crypto.session;

   public class NullSessionException extends SessionException {
        /**
        * Fully qualified name of this class.
        */
       private static final String FQCN = NullSessionException.class.getName();
       public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/session/NullSessionException.java#2 $";
       private static final String messageCatalogId = "SECU.ENCRYPTION.ERROR.INVALID_SESSION_TOKEN";
       private static String msg = "Null Session";
       
       /**
        * Takes no message; the info text is always the fixed msg field.
        */
       public NullSessionException(String callerFQCN,  long locationID) {
           super(callerFQCN, locationID, msg);    
       }

 }
