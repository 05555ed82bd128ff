/*
 * Holds an ordered list of algorithm descriptions and answers lookups by algorithm and provider
 * name. Adding any MacInfo switches the whole collection to MAC mode, and from then on lookups
 * ignore their arguments and return the first entry. An empty collection answers every lookup with
 * null.
 */
package com.syvitra.crypto;

import java.util.ArrayList;
import java.util.Iterator;

public class AlgorithmInfos
{
    public final static String RCS_ID =
        "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/AlgorithmInfos.java#2 $";

    protected ArrayList algorithmInfos;

    public final static int INFO_TYPE_ENCRYPTION = 0;
    public final static int INFO_TYPE_MAC = 1;

    /**
     * Starts as encryption and flips to MAC once any MacInfo is added; nothing flips it back.
     */
    protected int algorithmInfoType;

    public AlgorithmInfos ()
    {
        algorithmInfos = new ArrayList ();
        algorithmInfoType = INFO_TYPE_ENCRYPTION;
    }

    public void addAlgorithmInfo (AlgorithmInfo aInfo)
    {
        algorithmInfos.add (aInfo);

        if ( aInfo instanceof MacInfo )
            algorithmInfoType = INFO_TYPE_MAC;
    }

    public AlgorithmInfo getAlgorithmInfo (String algorithm, String provider)
    {
        AlgorithmInfo ret = null;

        if ( !algorithmInfos.isEmpty () )
        {
            AlgorithmInfo aInfo = null;
            // In MAC mode, or when no algorithm is asked for, the first entry stands in for any
            // match.
            if ( algorithmInfoType == INFO_TYPE_MAC || algorithm == null )
                ret = getAlgorithmInfo ( 0 );
            else
            {
                for (Iterator itr = algorithmInfos.iterator (); itr.hasNext (); )
                {
                    aInfo = (AlgorithmInfo) itr.next ();
                    // Requires an exact, case-sensitive match on the derived algorithm name; a
                    // null provider matches any provider, and the first qualifying entry in
                    // insertion order wins.
                    if (aInfo.getAlgorithm ().equals (algorithm) )
                        if ( provider == null || aInfo.getProvider ().equals (provider) )
                        {
                            ret = aInfo;
                            break;
                        }
                }
            }
        }

        return ret;
    }

    public AlgorithmInfo getAlgorithmInfo (int index)
    {
        AlgorithmInfo ret = null;

        // Only emptiness is checked; on a non-empty list an index outside 0 to size-1 still makes
        // ArrayList.get throw.
        if ( !algorithmInfos.isEmpty () )
            ret = (AlgorithmInfo) algorithmInfos.get (index);

        return ret;
    }

    public int getSize ()
    {
        return algorithmInfos.size ();
    }
}
