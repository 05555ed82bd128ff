/*
 * Resolves an IMac handler for a keyring name and directive. It reads the handler type and keyring
 * from KeyServImpl and reuses a handler registered with OpFactoryHelper; otherwise it builds and
 * registers a new one.
 */
package com.syvitra.crypto.enc;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.impl.KeyServImpl;
import com.syvitra.crypto.enc.impl.Keyring;
import com.syvitra.crypto.enc.impl.MacIngrian;
import com.syvitra.crypto.enc.impl.MacJCE;
import com.syvitra.crypto.enc.impl.OpFactoryHelper;
import com.syvitra.crypto.logging.Logger;

public class MacFactory {
    private static final String FQCN = MacFactory.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/MacFactory.java#2 $";

    public static IMac getInstance(String keyringName, EncryptionDirective dir)
            throws MacException {

        int type;
        Keyring keyring;
        try {
            // Here the type is looked up first, the reverse of EncryptionFactory; a missing
            // keyring becomes KeyServMacException.
            type = KeyServImpl.getInstance().getHandlerType(keyringName);
            keyring = KeyServImpl.getInstance().getKeyring(keyringName);
        } catch (NoSuchKeyringKeyServException e) {
            throw new KeyServMacException(FQCN, 10010131L, e.getMessage());
        }

        IMac mac = (IMac) OpFactoryHelper.getInstance(keyring, dir);

        if (mac == null) {
            // MAC type numbers differ from the encryption ones: 1 selects the second MAC class
            // here but RSA in EncryptionFactory, and anything other than 0 or 1 throws.
            if (type == 0) {
                mac = new MacJCE(keyring, dir);
            } else if ( type == 1) {
                mac = new MacIngrian(keyring, dir);
            } else {
            	throw new InternalFailureMacException(FQCN, 10010219,
            			"no such mac handler type defined: " + type);
            }

            mac = (IMac) OpFactoryHelper.addToHandlers(keyring, dir, mac);
            Logger.logNoisy("New IMac instance for " + keyringName);
        }

        return mac;
    }
}
