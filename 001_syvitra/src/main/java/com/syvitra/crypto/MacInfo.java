/*
 * Provides MAC algorithm descriptions, one per type constant, each created on its first request
 * and shared afterwards. Adding any MacInfo to an AlgorithmInfos switches that collection to
 * first-entry lookups. Unknown types yield null.
 */
package com.syvitra.crypto;

import com.syvitra.crypto.util.CryptoUtil;

public class MacInfo extends AlgorithmInfo
{
    public static final String RCS_ID =
        "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/MacInfo.java#2 $";

    /**
     * Type ids accepted by getInstance; these are not the handler values stored in the instances.
     */
    public static final int HmacSHA = 1;
    public static final int HmacMD5 = 2;
    public static final int HmacSHA1Ingrian = 3;

    private static MacInfo hmacSHA = null;
    private static MacInfo hmacMD5 = null;
    private static MacInfo hmacSHA1Ingrian = null;

    /**
     * Protected, so instances come from getInstance or from subclasses.
     */
    protected MacInfo (String transformation,
                       String provider,
                       int handler)
    {
        super (transformation, provider, handler);
    }

    // Handler ids: 0 default, 1 Ingrian.
    public static synchronized MacInfo getInstance (int type)
    {
        MacInfo mi = null;
        if ( type == HmacSHA )
        {
            if ( hmacSHA == null )
                hmacSHA = new MacInfo ("HmacSHA1", CryptoUtil.getDefaultEncryptionProvider (), 0);
            mi = hmacSHA;
        }
        else if ( type == HmacMD5 )
        {
            if ( hmacMD5 == null )
                hmacMD5 = new MacInfo ("HmacMD5", CryptoUtil.getDefaultEncryptionProvider (), 0);
            mi = hmacMD5;
        }
        else if ( type == HmacSHA1Ingrian )
        {
            if ( hmacSHA1Ingrian == null )
                hmacSHA1Ingrian = new MacInfo ("IngrianHmacSHA1", "IngrianProvider", 1);
            mi = hmacSHA1Ingrian;
        }

        return mi;
    }

    /**
     * Returns the same value as getHandler, under a name for MAC callers.
     */
    public int getMacHandlerType ()
    {
        return handler;
    }

}
