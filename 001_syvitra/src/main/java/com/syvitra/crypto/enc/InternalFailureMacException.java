/*
 * MAC failure for internal errors, thrown for example by MacFactory when a keyring has a handler
 * type other than 0 or 1; the arguments pass through unchanged.
 */
package com.syvitra.crypto.enc;

public class InternalFailureMacException extends MacException {
    private static final String FQCN = InternalFailureMacException.class
            .getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/InternalFailureMacException.java#2 $";

    public InternalFailureMacException(
            String callerFQCN,
            long locationID,
            String info) {
        super(callerFQCN, locationID, info);

    }
}
