/*
 * Key-service failure for a keyring that already exists; the keyring name alone becomes the info
 * text passed to KeyServException.
 */
package com.syvitra.crypto.enc;

public class KeyringExistsKeyServException extends KeyServException {
    public static final String FQCN = KeyringExistsKeyServException.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/KeyringExistsKeyServException.java#2 $";

    public KeyringExistsKeyServException(
            String callerFQCN,
            long locationID,
            String keyringName) {
        super(callerFQCN, locationID, keyringName);
    }
}
