package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.key.ISyvitraKey;

/**
 * Per-key entry held by a Keyring. It pairs the key with a Formatter built from that key's name
 * and id.
 */
public abstract class EntryInfo {
    /**
     * Defines the Fully Qualified Class Name For This Class.
     */
    private static final String FQCN = EntryInfo.class.getName();


    /**
     * Defines this classes unique RCS ID and version.
     */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/EntryInfo.java#2 $";

    private ISyvitraKey iyk;

    private Formatter formatter;

    public EntryInfo(ISyvitraKey iyk) {
        this.iyk = iyk;
        this.formatter = new Formatter(iyk.getKeyName(), iyk.getKeyId());
    }

    public ISyvitraKey getISyvitraKey() {
        return iyk;
    }

    public Formatter getFormatter() {
        return formatter;
    }

    /**
     * Keyring.removeAllKeys may call this several times on one entry, because one entry can sit in
     * more than one collection.
     */
    public abstract void cleanup();
}
