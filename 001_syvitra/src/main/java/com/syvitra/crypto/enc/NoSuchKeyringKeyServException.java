/*
 * Key-service failure for an unknown keyring name, carried as the info text; both factories catch
 * it and rethrow its message in their own exception type.
 */
package com.syvitra.crypto.enc;

public class NoSuchKeyringKeyServException extends KeyServException {

    public static final String FQCN = NoSuchKeyringKeyServException.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/NoSuchKeyringKeyServException.java#2 $";

    public NoSuchKeyringKeyServException(String callerFQCN,
            long locationID, String keyringName) {
        super(callerFQCN, locationID, keyringName);
    }
}
