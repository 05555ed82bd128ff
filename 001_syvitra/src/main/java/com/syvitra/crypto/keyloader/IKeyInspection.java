package com.syvitra.crypto.keyloader;

import com.syvitra.crypto.key.ISyvitraKeyProperties;

import java.util.List;

/**
 * This interface is used for inspecting keys in a keyring.
 * For example, you can get a list of keys which are available
 * for decryption only.
 */
public interface IKeyInspection {

    /**
     * Unlike the other classes here, these constants are implicitly public, static and final,
     * because they are declared in an interface.
     */
    static final String FQCN = IKeyInspection.class.getName();
    static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/IKeyInspection.java#2 $";
    public List getAllKeys();
    public List getDecryptionOnlyKeys();
    public boolean isKeyDecryptionOnly(String keyName);
    /**
     * Key names are matched ignoring case. This throws instead of returning null when no
     * decryption-only key has that name.
     */
    public ISyvitraKeyProperties getKeyDecryptionOnly(String keyName) throws NoSuchKeyKeyInspectionException;
}
