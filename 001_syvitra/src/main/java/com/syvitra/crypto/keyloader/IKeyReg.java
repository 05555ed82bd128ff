/*
 * Declares keyring management by name: register, unregister, disable and re-enable a keyring, ask
 * whether it exists or holds keys, add a key to a named keyring, and release resources through
 * cleanup.
 */
package com.syvitra.crypto.keyloader;

import com.syvitra.crypto.KeyringInfo;
import com.syvitra.crypto.key.ISyvitraKey;

/**
 * This interface is used to register keys to key server.
 */
public interface IKeyReg {

    static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/IKeyReg.java#2 $";
    public void registerKeyring(KeyringInfo keyringInfo) throws KeyRegException;
    public void unregisterKeyring(String keyringName) throws KeyRegException;
    public void disableKeyring(String keyringName) throws KeyRegException;
    public void reenableKeyring(String keyringName) throws KeyRegException;
    public boolean existsKeyring(String keyringName);
    public boolean hasKeysKeyring(String keyringName);
    public void registerKey(String keyringName, ISyvitraKey iyk) throws KeyRegException;
    public void cleanup();
}
