package com.syvitra.crypto.enc;

/**
 * Moves ciphertext from one key to another in a single call.
 */
public interface IReEncryption {
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/IReEncryption.java#2 $";

    /** Try to reencrypt encrypted data with an old key and a new key. Throws
     *	"ReEncryptionException" which conveniently maintains info from the element
     *	that threw the exception, and a code that marks which method threw it
     *	(decrypt or encrypt).
     */
    public String reEncrypt(String encrypted) throws ReEncryptionException;
}
