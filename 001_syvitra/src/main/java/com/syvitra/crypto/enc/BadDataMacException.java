/*
 * MAC counterpart for bad input data: a MacException that forwards the caller class name, location
 * number and info text unchanged.
 */
package com.syvitra.crypto.enc;

public class BadDataMacException extends MacException {
    private static final String FQCN = BadDataMacException.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/BadDataMacException.java#2 $";

    public BadDataMacException(
            String callerFQCN,
            long locationID,
            String info) {
        super(callerFQCN, locationID, info);
    }
}
