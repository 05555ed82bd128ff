/*
 * Raised for a null argument list or token, for a null or wrongly typed list element, or for an
 * unsupported operation.
 */
package com.syvitra.crypto.integritytoken;

public class IllegalArgumentIntegrityTokenException extends IntegrityTokenException {
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/integritytoken/IllegalArgumentIntegrityTokenException.java#2 $";

    public IllegalArgumentIntegrityTokenException(String callerFQCN, long locationID, String info) {
        super(callerFQCN, locationID, info);
    }
}
