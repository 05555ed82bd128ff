/*
 * Hands out the single shared KeyRegImpl, so every caller registers keyrings through the same
 * object.
 */
package com.syvitra.crypto.keyloader;

import com.syvitra.crypto.keyloader.impl.KeyRegImpl;

public class KeyRegFactory {
    private static final String FQCN = KeyRegFactory.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/KeyRegFactory.java#2 $";

    public static IKeyReg getInstance() {
        return KeyRegImpl.getInstance();
    }
}
