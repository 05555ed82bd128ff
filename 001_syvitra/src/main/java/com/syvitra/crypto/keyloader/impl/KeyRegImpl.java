/*
 * Exposes keyring registration through one lazily created instance. That instance forwards each
 * call to the shared KeyServImpl fetched in its private constructor. Each mutating method logs the
 * request at debug level, then delegates. It turns the key server's checked exceptions into
 * KeyRegException, carrying the caught message and a fixed location ID. The existence and has-keys
 * queries pass straight through. Cleanup tears down both the key server and OpFactoryHelper.
 */
package com.syvitra.crypto.keyloader.impl;

import com.syvitra.crypto.KeyringInfo;
import com.syvitra.crypto.enc.KeyExistsKeyServException;
import com.syvitra.crypto.enc.KeyringExistsKeyServException;
import com.syvitra.crypto.enc.KeyringNotExistsKeyServException;
import com.syvitra.crypto.enc.NoSuchKeyringKeyServException;
import com.syvitra.crypto.enc.impl.KeyServImpl;
import com.syvitra.crypto.enc.impl.OpFactoryHelper;
import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.keyloader.IKeyReg;
import com.syvitra.crypto.keyloader.KeyRegException;
import com.syvitra.crypto.logging.Logger;

public class KeyRegImpl implements IKeyReg {

    private static final String FQCN = KeyRegImpl.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/impl/KeyRegImpl.java#2 $";

    private static KeyRegImpl ourInstance;


    /**
     * Synchronized so that concurrent first calls cannot create two instances. Later calls return
     * the same object.
     */
    public static synchronized KeyRegImpl getInstance() {
        if (ourInstance == null) {
            ourInstance = new KeyRegImpl();
        }
        return ourInstance;
    }

    private KeyServImpl keyServ;

    private KeyRegImpl() {
        // Captured once, so every method of this instance talks to the same key server.
        keyServ = KeyServImpl.getInstance();
    }

    @Override
    public void registerKeyring(KeyringInfo keyringInfo) throws KeyRegException {

        // getName() is called for the log line before delegating, so a null keyringInfo fails
        // here.
        Logger.logDebug("registering keyring: " + keyringInfo.getName());
        try {
            keyServ.registerKeyring(keyringInfo);
        }
        catch (KeyringExistsKeyServException e) {
            throw new KeyRegException(FQCN, 10010036, e.getMessage());
        }
    }

    @Override
    public void unregisterKeyring(String keyringName) throws KeyRegException {

        Logger.logDebug("unregistering keyring: " + keyringName);
        // Only a missing keyring is translated. Unregister, disable and re-enable all map it to
        // the same location ID.
        try {
            keyServ.unregisterKeyring(keyringName);
        }
        catch (KeyringNotExistsKeyServException e) {
            throw new KeyRegException(FQCN, 9999, e.getMessage());
        }
    }

    @Override
    public void disableKeyring(String keyringName) throws KeyRegException {

        Logger.logDebug("disabling keyring: " + keyringName);
        try {
            keyServ.disableKeyring(keyringName);
        }
        catch (KeyringNotExistsKeyServException e) {
            throw new KeyRegException(FQCN, 9999, e.getMessage());
        }
    }

    @Override
    public void reenableKeyring(String keyringName) throws KeyRegException {

        Logger.logDebug("reenabling keyring: " + keyringName);
        try {
            keyServ.reenableKeyring(keyringName);
        }
        catch (KeyringNotExistsKeyServException e) {
            throw new KeyRegException(FQCN, 9999, e.getMessage());
        }
    }

    @Override
    public boolean existsKeyring(String keyringName) {
        return keyServ.existsKeyring(keyringName);
    }

    @Override
    public boolean hasKeysKeyring(String keyringName) {
        return keyServ.hasKeys(keyringName);
    }

    @Override
    public void registerKey(String keyringName, ISyvitraKey iyk) throws KeyRegException {

        // The key's name is read for logging, so iyk must not be null.
        Logger.logDebug("registering key called for keyring: " + keyringName + "; key: " + iyk.getKeyName());
        try {
            // The two failures get distinct location IDs: one for an unknown keyring, one for a
            // key that already exists in it.
            keyServ.registerKey(keyringName, iyk);
        }
        catch (NoSuchKeyringKeyServException e) {
            throw new KeyRegException(FQCN, 10010038, e.getMessage());
        }
        catch (KeyExistsKeyServException e) {
            throw new KeyRegException(FQCN, 10010221, e.getMessage());
        }
    }

    @Override
    public void cleanup() {
        // The null check covers only keyServ. OpFactoryHelper.cleanup still runs when keyServ is
        // null, unless keyServ.cleanup throws first.
        if (keyServ != null) {
            keyServ.cleanup();
        }
        OpFactoryHelper.cleanup();
    }

}//end class KeyRegImpl
