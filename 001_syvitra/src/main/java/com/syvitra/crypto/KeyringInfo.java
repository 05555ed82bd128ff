/*
 * Names a keyring and the algorithm descriptions it can use, and delegates storage and lookup to
 * AlgorithmInfos. A lookup that finds no match falls back to the first description, so a non-empty
 * keyring always answers. Handler queries return -1 only when the keyring has no descriptions.
 */
package com.syvitra.crypto;

public class KeyringInfo
{
    public static final String RCS_ID =
        "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/KeyringInfo.java#2 $";

    private String name;
    /**
     * Holds zero entries when the keyring is built from a null array.
     */
    private AlgorithmInfos algorithmInfos;

    public KeyringInfo (String name, AlgorithmInfos algorithmInfos)
    {
        this.name = name;
        this.algorithmInfos = algorithmInfos;
    }

    public KeyringInfo (String name, AlgorithmInfo ai)
    {
        this.name = name;
        algorithmInfos = new AlgorithmInfos ();
        // Passing a MacInfo here puts the collection into MAC mode, in which every lookup returns
        // this entry.
        algorithmInfos.addAlgorithmInfo (ai);
    }

    public KeyringInfo (String name, AlgorithmInfo[] ais)
    {
        this.name = name;
        algorithmInfos = new AlgorithmInfos ();

        if ( ais != null )
        {
            for (int index = 0; index < ais.length; ++index)
                algorithmInfos.addAlgorithmInfo (ais[index]);
        }
    }

    public String getName ()
    {
        return name;
    }


    public AlgorithmInfo getAlgorithmInfo ()
    {
        return getAlgorithmInfo (null, null);
    }

    public int getHandler ()
    {
        return getHandler (null, null);
    }

    public AlgorithmInfo getAlgorithmInfo (String algorithm, String provider)
    {
        AlgorithmInfo ret = null;

        int size = algorithmInfos.getSize ();
        if ( size > 0 )
        {
            // A miss on name or provider still yields the first entry, so callers get a default
            // instead of null.
            if ( (ret = algorithmInfos.getAlgorithmInfo (algorithm, provider)) == null )
                ret = algorithmInfos.getAlgorithmInfo (0);
        }

        return ret;
    }

    public int getHandler (String algorithm, String provider)
    {
        // Stays -1 only when the keyring holds no algorithm descriptions.
        int ret = -1;

        AlgorithmInfo aInfo = getAlgorithmInfo (algorithm, provider);
        if (aInfo != null)
            ret = aInfo.getHandler ();

        return ret;
    }
}
