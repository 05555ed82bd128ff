/*
 * Key-service failure whose info text names both the keyring and the key: keyringName "pay" with
 * keyName "k1" gives "keyring: pay; key: k1".
 */
package com.syvitra.crypto.enc;

public class KeyExistsKeyServException extends KeyServException {
    public static final String FQCN = KeyExistsKeyServException.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/KeyExistsKeyServException.java#2 $";

    public KeyExistsKeyServException(
            String callerFQCN,
            long locationID,
            String keyringName,
            String keyName) {
        super(callerFQCN, locationID, "keyring: " + keyringName + "; key: "
                + keyName);
    }

}
