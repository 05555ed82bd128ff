/*
 * Keeps a process-wide registry of Keyring objects keyed by name, reached through the lazily
 * created getInstance singleton. Each method except cleanup is synchronized on the single
 * instance, so registering, disabling and removing keyrings and keys happen one at a time. Keys
 * are added through registerKey into a keyring that already exists. Registering or unregistering a
 * keyring also calls OpFactoryHelper with the keyring or its name. cleanup unregisters every
 * keyring as a shutdown step.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.KeyringInfo;
import com.syvitra.crypto.enc.KeyExistsKeyServException;
import com.syvitra.crypto.enc.KeyringExistsKeyServException;
import com.syvitra.crypto.enc.KeyringNotExistsKeyServException;
import com.syvitra.crypto.enc.NoSuchKeyringKeyServException;
import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.logging.LoggerFactory;

import java.util.HashMap;

public class KeyServImpl {
    /**
     * Defines the Fully Qualified Class Name For This Class.
     */
    private static final String FQCN = KeyServImpl.class.getName();


    /**
     * Defines this classes unique RCS ID and version.
     */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/KeyServImpl.java#2 $";

    /**
     * Maps keyring name to Keyring; a name is present at most once because registerKeyring refuses
     * duplicates.
     */
    private HashMap keyrings = new HashMap();

    private static KeyServImpl ourInstance;

    /**
     * Synchronizing the static method makes the null check and the creation one step, so two
     * threads cannot build separate instances.
     */
    public synchronized static KeyServImpl getInstance() {
        if (ourInstance == null) {
            ourInstance = new KeyServImpl();
        }
        return ourInstance;
    }

    private KeyServImpl() {
        // constrcuted with the singleton idiom
    }

    public synchronized void registerKeyring(KeyringInfo keyringInfo) throws KeyringExistsKeyServException {
        // do we already contain a key ring by
        // this name?
        String name = keyringInfo.getName();
        if (! keyrings.containsKey(name)) {
            // place the key ring into the set
            Keyring keyring = new Keyring(keyringInfo);
            keyrings.put(name, keyring);
            // Runs only after the keyring is in the map, so OpFactoryHelper is handed the same
            // Keyring object that lookups now return.
            OpFactoryHelper.swapKeyringsInStaleHandlers(keyring);
        }
        else {
            throw new KeyringExistsKeyServException(FQCN, 10010022L, name);
        }

    }

    public synchronized void unregisterKeyring(String keyringName) throws KeyringNotExistsKeyServException {
        // do we have a key ring by this name?
        Keyring keyring = (Keyring) keyrings.get(keyringName);
        if (keyring == null) {
            throw new KeyringNotExistsKeyServException(FQCN, 9999L, keyringName);
        }

        // disable it
        keyring.disable();
        keyring.removeAllKeys();

        // remove it
        keyrings.remove(keyringName);

        // notify any handlers already used for this keyring
        OpFactoryHelper.removeAllHandlersForKeyring(keyringName);

    }

    public synchronized void disableKeyring(String keyringName) throws KeyringNotExistsKeyServException {
        Keyring keyring = (Keyring) keyrings.get(keyringName);
        if (keyring == null) {
            throw new KeyringNotExistsKeyServException(FQCN, 9999L, keyringName);
        }
        // The keys are kept; only the flag changes, so reenableKeyring brings back the same keys.
        keyring.disable();
    }

    public synchronized void reenableKeyring(String keyringName) throws KeyringNotExistsKeyServException {
        Keyring keyring = (Keyring) keyrings.get(keyringName);
        if (keyring == null) {
            throw new KeyringNotExistsKeyServException(FQCN, 9999L, keyringName);
        }
        keyring.enable();
    }

    public synchronized void registerKey(String keyringName, ISyvitraKey iyk) throws NoSuchKeyringKeyServException,
        KeyExistsKeyServException {

        // someone is asking to register against a keyring
        // that doesn't exist
        if (! keyrings.containsKey(keyringName)) {
            throw new NoSuchKeyringKeyServException(FQCN, 10010024L, keyringName);
        }

        // get the key ring
        String keyName = iyk.getKeyName();
        Keyring keyring = (Keyring) keyrings.get(keyringName);

        // if they are trying to name the key
        // something used elsewhere, deny
        // the operation
        if (keyring.hasKey(keyName, false)) {
            throw new KeyExistsKeyServException(FQCN, 10010025L, keyringName, keyName);
        }

        keyring.addKey(iyk);

    }

    public synchronized Keyring getKeyring(String keyringName) throws NoSuchKeyringKeyServException {

        if (! keyrings.containsKey(keyringName)) {
            throw new NoSuchKeyringKeyServException(FQCN, 10010126L, keyringName);
        }
        return (Keyring) keyrings.get(keyringName);
    }

    public synchronized int getHandlerType(String keyringName) throws NoSuchKeyringKeyServException {

        if (! keyrings.containsKey(keyringName)) {
            throw new NoSuchKeyringKeyServException(FQCN, 10010128L, keyringName);
        }

        Keyring keyring = (Keyring) keyrings.get(keyringName);
        return keyring.getKeyringType();
    }

    public synchronized boolean existsKeyring(String keyringName) {
        return keyrings.containsKey(keyringName);
    }

    public synchronized boolean hasKeys(String keyringName) {
        if (! keyrings.containsKey(keyringName)) {
            return false;
        }

        Keyring keyring = (Keyring) keyrings.get(keyringName);
        // Counts only encryption-capable keys and is zero while disabled, so a disabled ring, or
        // one holding only decrypt-only keys, reports false.
        return keyring.getEncodingCount() > 0;
    }

    /**
     * Cleans up all handlers as a preparation for shutting down
     */
    public void cleanup()

    {
        // Not synchronized itself; each unregisterKeyring call takes the lock separately.
        if (keyrings != null && keyrings.size() > 0) {
            // Copies the names first because unregisterKeyring removes map entries, which would
            // break an iterator over the live key set.
            Object[] keyringNames = keyrings.keySet().toArray();
            for (int i = 0; i < keyringNames.length; i++) {
                try {
                    System.out.println("Unregistering Key Ring " + keyringNames[i].toString());
                    this.unregisterKeyring(keyringNames[i].toString());
                }
                catch (KeyringNotExistsKeyServException e) {
                    LoggerFactory.getInstance().logDebug(e.getMessage());
                }
            }
        }
    }
}
