/*
 * Answers read-only questions about one keyring given at construction: it lists all its keys,
 * filters them to those flagged decrypt-only, and finds one by name. The lookups build on each
 * other: isKeyDecryptionOnly calls getKeyDecryptionOnly, which calls getDecryptionOnlyKeys. That
 * call rescans keyring.getAllKeys() every time, and nothing is cached between calls.
 */
package com.syvitra.crypto.keyloader.impl;

import com.syvitra.crypto.enc.impl.Keyring;
import com.syvitra.crypto.key.ISyvitraKeyProperties;
import com.syvitra.crypto.keyloader.IKeyInspection;
import com.syvitra.crypto.keyloader.NoSuchKeyKeyInspectionException;
import com.syvitra.crypto.logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KeyInspectionImpl implements IKeyInspection {

    private static final String FQCN = KeyInspectionImpl.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/impl/KeyInspectionImpl.java#2 $";

    private static KeyInspectionImpl ourInstance;


    /**
     * Set once by the constructor and read by every method. Each method dereferences it, at the
     * latest when building its log message, so it must not be null.
     */
    private Keyring keyring;

    /**
     * Constructor
     * @param keyring the keyring to inspect
     */
    public KeyInspectionImpl(Keyring keyring) {
        this.keyring = keyring;
    }


    @Override
    public List getAllKeys() {

        Logger.logNoisy("getAllKeys called called for keyring: " + keyring.getKeyringName());
        return keyring.getAllKeys();
    }

    @Override
    public List getDecryptionOnlyKeys() {

        Logger.logNoisy("getDecryptionOnlyKeys called for keyring: " + keyring.getKeyringName());
        List allKeys = keyring.getAllKeys();
        // Matches go into a new list, so the keyring's own list is never modified.
        List decryptionOnlyKeys = new ArrayList();
        ISyvitraKeyProperties iykp;
        for (Iterator it = allKeys.iterator(); it.hasNext(); ) {
            // The cast assumes the keyring holds only ISyvitraKeyProperties elements.
            iykp = (ISyvitraKeyProperties)it.next();
            if (iykp.isKeyForDecryptOnly()) {
                decryptionOnlyKeys.add(iykp);
            }
        }
        return decryptionOnlyKeys;
    }

    @Override
    public ISyvitraKeyProperties getKeyDecryptionOnly(String keyName) throws NoSuchKeyKeyInspectionException {
        List decryptionKeys = getDecryptionOnlyKeys();
        for (Iterator it = decryptionKeys.iterator(); it.hasNext(); ) {
            ISyvitraKeyProperties iykp = (ISyvitraKeyProperties)it.next();
            // Names match case-insensitively, so a request for "KEY1" returns a key named "key1",
            // and the first match in list order wins. A null keyName never matches and ends in the
            // exception below.
            if (iykp.getKeyName().equalsIgnoreCase(keyName)) {
                return iykp;
            }
        }
        throw new NoSuchKeyKeyInspectionException(FQCN, 10010220, keyName);
    }

    @Override
    public boolean isKeyDecryptionOnly(String keyName) {
        // A key that exists but is not decrypt-only also yields false, because the lookup searches
        // only the filtered list.
        try {
            getKeyDecryptionOnly(keyName);
        }
        catch (NoSuchKeyKeyInspectionException e) {
            // not found
            return false;
        }
        return true;
    }

}//end class KeyInspectionImpl
