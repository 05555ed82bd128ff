/*
 * Resolves an IEncryption handler for a keyring name and directive. It reads the keyring and its
 * handler type from the KeyServImpl singleton and asks OpFactoryHelper for a handler already
 * registered for that pair. Only when none is found does it build one by type and register it.
 */
package com.syvitra.crypto.enc;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.impl.EncryptionAESIngrian;
import com.syvitra.crypto.enc.impl.EncryptionEEE;
import com.syvitra.crypto.enc.impl.EncryptionJCE;
import com.syvitra.crypto.enc.impl.EncryptionRSA;
import com.syvitra.crypto.enc.impl.EncryptionRSAWithEphemeral3DES;
import com.syvitra.crypto.enc.impl.KeyServImpl;
import com.syvitra.crypto.enc.impl.Keyring;
import com.syvitra.crypto.enc.impl.OpFactoryHelper;
import com.syvitra.crypto.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class EncryptionFactory {
    private static final String FQCN = EncryptionFactory.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/EncryptionFactory.java#2 $";

    /**
     * Public, mutable static maps keyed by Long, shared by every user of the class.
     */
    public static Map<Long, String> ingrainHwKeyMap = new HashMap<Long, String>();
    public static Map<Long, Long> ingrainLogLimitMap = new HashMap<Long, Long>();
    public static Long MAX_INGRAIN_LOG_LIMIT = 1000L;

    public static IEncryption getInstance(String keyringName, EncryptionDirective dir)
	    throws EncryptionException {

	Keyring keyring;
	int type = 0; // JCE by default
	try {
	    // The keyring is fetched before the type, so a missing keyring throws before the type
	    // lookup and is rewrapped with location 10010101.
	    keyring = KeyServImpl.getInstance().getKeyring(keyringName);
	    type = KeyServImpl.getInstance().getHandlerType(keyringName);
	} catch (NoSuchKeyringKeyServException e) {
	    throw new KeyServEncryptionException(FQCN, 10010101, e.getMessage());
	}

	IEncryption enc = (IEncryption) OpFactoryHelper.getInstance(keyring, dir);
	if (enc == null) {
	    // Types 0 to 4 map to the five imported implementations in branch order; any other value,
	    // for example 5, throws InternalFailureEncryptionException.
	    if (type == 0) {
		enc = new EncryptionJCE(keyring, dir);
	    } else if (type == 1) {
		enc = new EncryptionRSA(keyring, dir);
	    } else if (type == 2) {
		enc = new EncryptionEEE(keyring, dir);
	    } else if (type == 3) {
		enc = new EncryptionRSAWithEphemeral3DES(keyring, dir);
	    } else if (type == 4) {
		enc = new EncryptionAESIngrian(keyring, dir);
	    } else {
		throw new InternalFailureEncryptionException(FQCN, 10010075,
			"no such encryption handler type defined: " + type);
	    }

	    // Callers receive whatever addToHandlers returns, not the local object directly.
	    enc = (IEncryption) OpFactoryHelper.addToHandlers(keyring, dir, enc);
	    Logger.logNoisy("New IEncryption instance for "+keyringName);
	}

	return enc;
    }
}
