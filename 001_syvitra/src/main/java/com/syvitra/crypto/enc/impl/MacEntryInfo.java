/*
 * Pairs a MAC key with its MacInfo settings and a stack-based pool of objects made by
 * MacPoolFactory from those same two values. Up to MAX_IDLE_POOL_SIZE idle objects are kept for
 * reuse. cleanup only drops the pool reference, so getPool returns null afterwards and further
 * cleanup calls change nothing.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.MacInfo;
import com.syvitra.crypto.key.ISyvitraKey;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.StackObjectPool;

public class MacEntryInfo extends EntryInfo {
    /**
     * Defines the Fully Qualified Class Name For This Class.
     */
    private static final String FQCN = MacEntryInfo.class.getName();


    /**
     * Defines this classes unique RCS ID and version.
     */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/MacEntryInfo.java#2 $";

    private ObjectPool pool;

    private MacInfo mi;

    private static final int MAX_IDLE_POOL_SIZE = 1000;

    public MacEntryInfo(ISyvitraKey iyk, MacInfo mi) {
        super(iyk);
        this.mi = mi;
        this.pool = new StackObjectPool(new MacPoolFactory(mi, iyk), MAX_IDLE_POOL_SIZE);
    }

    public ObjectPool getPool() {
        return pool;
    }

    public MacInfo getMacInfo() {
        return mi;
    }

    /**
     * @see com.syvitra.crypto.enc.impl.EntryInfo#cleanup()
     */
    public void cleanup() {
        pool = null;
    }
}
