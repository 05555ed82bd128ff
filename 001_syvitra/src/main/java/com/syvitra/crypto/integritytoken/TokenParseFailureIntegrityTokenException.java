/*
 * Raised when a token cannot be parsed, either because its Base64 is invalid or because the
 * decoded text has no '#' separator.
 */
package com.syvitra.crypto.integritytoken;

public class TokenParseFailureIntegrityTokenException extends IntegrityTokenException {
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/integritytoken/TokenParseFailureIntegrityTokenException.java#2 $";

    public TokenParseFailureIntegrityTokenException(String callerFQCN, long locationID, String info) {
        super(callerFQCN, locationID, info);
    }
}
