/*
 * Base for checked security exceptions that log their location and message through Logger as soon
 * as one is constructed, whether or not it is ever thrown.
 */
package com.syvitra.crypto;

import com.syvitra.crypto.logging.Logger;

public abstract class SecurityRootException extends Exception
{
    public static final String RCS_ID =
        "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/SecurityRootException.java#2 $";

    public SecurityRootException (String locationFQCN, long locationID, String info)
    {
        super (info);
        // The logged line joins the class, id and message with colons, for example "a.B:12:bad
        // key".
        Logger.logError (locationFQCN + ":" + locationID + ":" + info);
    }
}
