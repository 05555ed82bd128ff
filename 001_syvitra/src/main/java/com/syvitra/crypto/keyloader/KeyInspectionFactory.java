/*
 * Builds an inspection view over one keyring. It looks the keyring up by name in the shared
 * KeyServImpl and wraps it in a KeyInspectionImpl. A missing keyring surfaces as
 * NoSuchKeyringKeyInspectionException.
 */
package com.syvitra.crypto.keyloader;

import com.syvitra.crypto.enc.NoSuchKeyringKeyServException;
import com.syvitra.crypto.enc.impl.KeyServImpl;
import com.syvitra.crypto.enc.impl.Keyring;
import com.syvitra.crypto.keyloader.impl.KeyInspectionImpl;

public class KeyInspectionFactory {

    private static final String FQCN = KeyInspectionFactory.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/KeyInspectionFactory.java#2 $";

    public static IKeyInspection getInstance(String keyringName) throws NoSuchKeyringKeyInspectionException {

        KeyServImpl keyServ = KeyServImpl.getInstance();
        Keyring keyring = null;
        try {
            keyring = keyServ.getKeyring(keyringName);
        } catch (NoSuchKeyringKeyServException e) {
            // The keyring name is passed as the exception info, in place of the caught exception's
            // message.
            throw new NoSuchKeyringKeyInspectionException(FQCN, 10010222, keyringName);
        }
        return new KeyInspectionImpl(keyring);
    }
}
