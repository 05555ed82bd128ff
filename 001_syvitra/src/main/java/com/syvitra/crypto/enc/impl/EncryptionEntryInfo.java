/*
 * Ties a key entry to its CipherInfo and to a StackObjectPool whose ciphers CipherPoolFactory
 * builds for that key and mode, so callers borrow ready ciphers.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.CipherInfo;
import com.syvitra.crypto.key.ISyvitraKey;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.StackObjectPool;

public class EncryptionEntryInfo extends EntryInfo
{
    private static final String FQCN = EncryptionEntryInfo.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/EncryptionEntryInfo.java#2 $";

    private ObjectPool pool;
    private CipherInfo ci;

    // Maximum number of idle objects a pool keeps
    private static final int MAX_IDLE_POOL_SIZE=1000;

    public EncryptionEntryInfo(ISyvitraKey iyk, CipherInfo ci, int mode)
    {
        super(iyk);
        this.ci = ci;
        this.pool = new StackObjectPool(
            new CipherPoolFactory(ci, iyk, mode), MAX_IDLE_POOL_SIZE);
    }

    public ObjectPool getPool()
    {
        return pool;
    }

    public CipherInfo getCipherInfo()
    {
        return ci;
    }

    public void cleanup()
    {
        // After this call, getPool returns null.
        pool = null;
    }
}
