/*
 * Marks a token that fails a check: wrong cleartext length, mismatched type code or digest
 * mismatch; Session also maps other EncryptionException failures on encrypt or decrypt to it.
 */
package com.syvitra.crypto.session;

 public class InvalidSessionException extends SessionException {
     
       /**
         * Fully qualified name of this class.
         */
        private static final String FQCN = InvalidSessionException.class.getName();
        public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/session/InvalidSessionException.java#2 $";
        private static final String messageCatalogId = "SECU.ENCRYPTION.ERROR.INVALID_SESSION_TOKEN";
    
        public InvalidSessionException(String callerFQCN,  long locationID, String msg) {
            super(callerFQCN, locationID, msg);    
        }
}
