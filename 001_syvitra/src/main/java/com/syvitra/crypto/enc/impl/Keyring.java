/*
 * Holds the keys of one named keyring in three structures: a list of entries usable for
 * encryption, and two maps of decryption entries, by key name and by key id as a string. addKey
 * builds the entries from the keyring's algorithm info, removeKey and removeAllKeys take them out,
 * and the get methods pick entries for callers. The disabled flag makes the counts return zero and
 * the entry getters return null or an empty list without discarding any key; enable restores them.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.AlgorithmInfo;
import com.syvitra.crypto.CipherInfo;
import com.syvitra.crypto.KeyringInfo;
import com.syvitra.crypto.MacInfo;
import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.key.ISyvitraKeyProperties;
import com.syvitra.crypto.key.impl.KeyConversion;
import com.syvitra.crypto.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;

public class Keyring {

    /**
     * Defines the Fully Qualified Class Name For This Class.
     */
    private static final String FQCN = Keyring.class.getName();

    /**
     * Defines this classes unique RCS ID and version.
     */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/Keyring.java#2 $";

    /**
     * Holds only keys not marked decrypt-only; getEncodingEntry picks from this list at random.
     */
    private ArrayList encodingKeys = new ArrayList();

    /**
     * Every key, decrypt-only ones included, is stored here and in decodingKeysById under the same
     * entry. Adding a second key with the same name replaces the earlier one in this map.
     */
    private HashMap decodingKeysByName = new HashMap();

    /**
     * Key ids are stored as their decimal string, so id 42 is stored under "42" and lookups must
     * convert the same way.
     */
    private HashMap decodingKeysById = new HashMap();

    private Random rand;

    /**
     * Zero means enabled; disable sets 1, enable sets 0, and every check tests only for non-zero.
     */
    private int disabled; // private for safety

    private String name;

    protected KeyringInfo keyringInfo;

    Keyring(KeyringInfo keyringInfo) {
        this.keyringInfo = keyringInfo;
        disabled = 0;
        rand = new Random();
        name = keyringInfo.getName();
    }

    private synchronized void addKey(ISyvitraKey iyk, EntryInfo encodingEntryInfo, EntryInfo decodingEntryInfo) {
        decodingKeysByName.put(iyk.getKeyName(), decodingEntryInfo);
        decodingKeysById.put(String.valueOf(iyk.getKeyId()), decodingEntryInfo);

        // A decrypt-only key still gets both map entries, but its encoding entry is not kept
        // anywhere.
        if (iyk.isKeyForDecryptOnly() == true) {
            Logger.logInfo("Adding key registered only for decryption: keyName=" + iyk.getKeyName() + "; Keyring: "
                + keyringInfo.getName());

        }
        else {
            encodingKeys.add(encodingEntryInfo);
            Logger.logInfo("Adding key registered for encryption and decryption: keyName=" + iyk.getKeyName()
                + "; Keyring: " + keyringInfo.getName());

        }

    }

    /**
     * Adds the specified key to the retrievable set, according to the algorithm/provider pair that the key is registered
     * against.
     */
    public synchronized void addKey(ISyvitraKey iyk) {
        // The algorithm name of the underlying key and the key's provider together select which
        // algorithm settings apply.
        AlgorithmInfo ai = keyringInfo.getAlgorithmInfo(iyk.getKey().getAlgorithm(), iyk.getProvider());

        EntryInfo encodingEntryInfo;
        EntryInfo decodingEntryInfo;

        // A cipher needs separate decrypt-mode and encrypt-mode entries. Anything that isn't a
        // CipherInfo is cast to MacInfo, and one MacEntryInfo serves both roles.
        if (ai instanceof CipherInfo) {
            decodingEntryInfo = new EncryptionEntryInfo(iyk, (CipherInfo) ai, Cipher.DECRYPT_MODE);
            encodingEntryInfo = new EncryptionEntryInfo(iyk, (CipherInfo) ai, Cipher.ENCRYPT_MODE);

        }
        else {
            encodingEntryInfo = decodingEntryInfo = new MacEntryInfo(iyk, (MacInfo) ai);

        }

        // Add the keys
        addKey(iyk, encodingEntryInfo, decodingEntryInfo);
    }

    /**
     * @param keyName
     * @param encoding
     */
    public boolean hasKey(String keyName, boolean encoding) {
        boolean ret = false;

        // The encoding check is a linear scan of the list and the decoding check is a map lookup;
        // neither looks at the disabled flag.
        if (encoding) {
            EntryInfo entryInfo = null;
            Iterator itr = encodingKeys.iterator();
            while (itr.hasNext()) {
                entryInfo = (EntryInfo) itr.next();
                if (entryInfo.getISyvitraKey().getKeyName().equals(keyName)) {
                    ret = true;
                    break;
                }
            }
        }
        else {
            ret = decodingKeysByName.containsKey(keyName);
        }
        return ret;
    }

    /**
     * @param keyName
     * @param encoding
     * @param decoding
     */
    public void removeKey(String keyName, boolean encoding, boolean decoding) {
        synchronized (this) {
            EntryInfo entryInfo = null;
            EntryInfo entryInfoToDelete = null;
            ISyvitraKey key = null;

            if (encoding) {
                Iterator itr = encodingKeys.iterator();
                while (itr.hasNext()) {
                    entryInfo = (EntryInfo) itr.next();
                    // Stops at the first entry with this name, so at most one encoding entry is
                    // removed per call.
                    if (entryInfo.getISyvitraKey().getKeyName().equals(keyName)) {
                        entryInfoToDelete = entryInfo;
                        break;
                    }
                }
                if (entryInfoToDelete != null) {
                    Logger.logInfo("Removing key registered for encryption: keyName=" + keyName + "; Keyring: "
                        + keyringInfo.getName());
                    encodingKeys.remove(entryInfoToDelete);
                }
            }
            if (decoding) {
                entryInfo = (EntryInfo) decodingKeysByName.get(keyName);
                if (entryInfo != null) {
                    key = entryInfo.getISyvitraKey();
                    Logger.logInfo("Removing key registered for decryption: keyName=" + keyName + "; Keyring: "
                        + keyringInfo.getName());
                    decodingKeysByName.remove(keyName);
                    // The id is taken from the stored entry, so both maps lose the same key even
                    // though only the name was given.
                    decodingKeysById.remove(String.valueOf(key.getKeyId()));
                }
            }
        }
    }

    public synchronized void removeAllKeys() {

        // Iterate over each map and clean up each of the entries
        EntryInfo entryInfo = null;

        // One entry can sit in more than one structure: a cipher's decrypt entry is in both maps
        // and a MAC entry is in all three. As a result cleanup may run on the same entry two or
        // three times.
        if (encodingKeys != null && encodingKeys.isEmpty() == false) {
            Iterator itr = encodingKeys.iterator();
            while (itr.hasNext()) {
                entryInfo = (EntryInfo) itr.next();
                if (entryInfo != null) {
                    entryInfo.cleanup();
                }
            }
            encodingKeys.clear();
        }

        if (decodingKeysByName != null && decodingKeysByName.isEmpty() == false) {
            Collection values = decodingKeysByName.values();
            Iterator itr = values.iterator();
            while (itr.hasNext()) {
                entryInfo = (EntryInfo) itr.next();
                if (entryInfo != null) {
                    entryInfo.cleanup();
                }
            }
            decodingKeysByName.clear();
        }

        if (decodingKeysById != null && decodingKeysById.isEmpty() == false) {
            Collection values = decodingKeysById.values();
            Iterator itr = values.iterator();
            while (itr.hasNext()) {
                entryInfo = (EntryInfo) itr.next();
                if (entryInfo != null) {
                    entryInfo.cleanup();
                }
            }
            decodingKeysById.clear();
        }

        // Now freeup the references
        encodingKeys = new ArrayList();
        decodingKeysByName = new HashMap();
        decodingKeysById = new HashMap();

    }

    /**
     * Returns number of keys usable for encryption - if the ring is disabled, should always return 0 so that it is
     * ignored
     */
    public int getEncodingCount() {
        // Checking the flag first lets a disabled ring look empty to callers such as
        // KeyServImpl.hasKeys while its keys stay stored.
        if (disabled != 0) {
            return 0;
        }
        return encodingKeys.size();
    }

    public int getDecodingKeyCount() {
        if (disabled != 0) {
            return 0;
        }

        return decodingKeysByName.size();
    }

    public synchronized EntryInfo getEncodingEntry() {
        if (disabled != 0) {
            return null;
        }
        int size = encodingKeys.size();

        if (size == 0) {
            return null;
        }

        // With one key the random call is skipped; with three, nextInt(3) yields 0, 1 or 2 with
        // equal chance.
        int index = 0;
        if (size > 1) {
            index = rand.nextInt(size);
        }

        return (EntryInfo) encodingKeys.get(index);
    }

    public EntryInfo getDecodingEntryByName(String keyName) {
        if (disabled != 0) {
            return null;
        }
        return (EntryInfo) decodingKeysByName.get(keyName);
    }

    public EntryInfo getDecodingEntryById(long keyId) {
        if (disabled != 0) {
            return null;
        }
        return (EntryInfo) decodingKeysById.get(String.valueOf(keyId));
    }

    public EntryInfo getDecodingEntry() {
        if (disabled != 0) {
            return null;
        }
        // Returns an entry only when exactly one key is registered; with none or several there is
        // no single key to choose, so it returns null.
        if (decodingKeysByName.size() == 1) {
            // it will be the only member in the map
            Collection c = decodingKeysByName.values();
            Iterator it = c.iterator();
            return (EntryInfo) it.next();
        }

        return null;
    }

    public String getKeyringName() {
        return name;
    }

    public int getKeyringType() {
        return keyringInfo.getHandler();
    }

    public List getAllKeys() {

        List allKeys = new ArrayList();

        if (this.disabled != 0) {
            return allKeys;

        }

        // Reads the by-name map, so each key appears once, as an ISyvitraKeyProperties built by
        // KeyConversion rather than as the key itself.
        Collection collection = this.decodingKeysByName.values();
        Iterator it = collection.iterator();

        while (it.hasNext()) {

            EntryInfo ei = (EntryInfo) it.next();
            ISyvitraKeyProperties iykp = KeyConversion.getKeyProperties(ei.getISyvitraKey());
            allKeys.add(iykp);
        }

        return allKeys;

    }

    public boolean isDisabled() {
        return disabled != 0;
    }

    public synchronized void disable() {
        Logger.logInfo("Keyring " + keyringInfo.getName() + " marked disabled");
        disabled = 1;
    }

    public synchronized void enable() {
        Logger.logInfo("Keyring " + keyringInfo.getName() + " marked enabled");
        disabled = 0;
    }

}
