/*
 * Operations shared by encryption and MAC handlers: reporting the keyring name and replacing the
 * keyring in use.
 */
package com.syvitra.crypto.enc;

import com.syvitra.crypto.enc.impl.Keyring;

public interface IOp {

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/IOp.java#2 $";

    public String getKeyringName();

    public void swapKeyring(Keyring newKeyring);
}
