/*
 * Encryption handler contract: encrypt turns bytes into a String, and decrypt turns such a String
 * back into bytes.
 */
package com.syvitra.crypto.enc;

public interface IEncryption extends IOp {
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/IEncryption.java#2 $";

    public String encrypt(byte[] data) throws EncryptionException;

    public byte[] decrypt(String encrypted) throws EncryptionException;
}
