/*
 * Key-service failure for an absent keyring, with the keyring name alone as the info text. The
 * factories here catch NoSuchKeyringKeyServException, not this type.
 */
package com.syvitra.crypto.enc;

public class KeyringNotExistsKeyServException extends KeyServException {

    public static final String FQCN = KeyringNotExistsKeyServException.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/KeyringNotExistsKeyServException.java#2 $";

    public KeyringNotExistsKeyServException(
            String callerFQCN,
            long locationID,
            String keyringName) {
        super(callerFQCN, locationID, keyringName);
    }
}
