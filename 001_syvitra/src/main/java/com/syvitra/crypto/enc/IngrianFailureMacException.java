/*
 * MacException subtype with its own class, so callers can catch this kind of failure separately;
 * it forwards caller name, location number and info unchanged.
 */
package com.syvitra.crypto.enc;

public class IngrianFailureMacException extends MacException {
    private static final String FQCN = IngrianFailureMacException.class
            .getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/IngrianFailureMacException.java#2 $";

    public IngrianFailureMacException(String callerFQCN, long locationID,
	    String info) {
	super(callerFQCN, locationID, info);

    }
}
