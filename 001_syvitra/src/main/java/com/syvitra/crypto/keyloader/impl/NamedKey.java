/*
 * Pairs a java.security.Key with the keyring name and numeric ID parsed from its keystore alias.
 * For alias myKeyring_123, keyring is myKeyring and keyId is 123. It has no setters.
 */
package com.syvitra.crypto.keyloader.impl;

import java.security.Key;

public class NamedKey {

    private static final String FQCN = NamedKey.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/impl/NamedKey.java#2 $";

    private long keyId;
    private String keyring;
    private Key key;

    public NamedKey(long keyId, String keyring, Key key) {
        this.keyId = keyId;
        this.keyring = keyring;
        this.key = key;
    }

    public long getKeyId() {
        return keyId;
    }

    public String getKeyring() {
        return keyring;
    }

    public Key getKey() {
        return key;
    }
}
