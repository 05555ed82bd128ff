package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.BadDataEncryptionException;
import com.syvitra.crypto.enc.EncryptionException;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.enc.InternalFailureEncryptionException;
import com.syvitra.crypto.ephemeral.EphemeralEncryptionFactory;
import com.syvitra.crypto.ephemeral.ExposedEncryptionException;
import com.syvitra.crypto.ephemeral.ExposedKeyFactory;
import com.syvitra.crypto.ephemeral.ExposedKeyGenerationException;
import com.syvitra.crypto.ephemeral.ExposedKeyRecoveryException;
import com.syvitra.crypto.ephemeral.IEphemeralEncryption;
import com.syvitra.crypto.ephemeral.IExposedKey;
import com.syvitra.crypto.util.Bytes;
import com.syvitra.crypto.util.InvalidEncodingException;

/**
 * Hybrid scheme: every call makes a new 3DES key, encrypts the data with it, then RSA-encrypts
 * that key and its IV with this op's keyring. The output is "<RSA part>;<3DES part>".
 */
public class EncryptionRSAWithEphemeral3DES extends Op implements IEncryption {
    /**
     * Defines the Fully Qualified Class Name For This Class
     */
    private static final String FQCN = EncryptionRSAWithEphemeral3DES.class.getName();


    /**
     * Defines this classes unique RCS ID and version.
     */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/EncryptionRSAWithEphemeral3DES.java#2 $";

    /**
     * The delimiter to use for separating the rsa encrypted key and the 3DES encrypted data.
     */
    private static final String DELIMITER = ";";

    public EncryptionRSAWithEphemeral3DES(Keyring keyring, EncryptionDirective directive) {
        super(keyring, directive);
    }

    /**
     * @param cleartext
     * @throws EncryptionException
     */
    public String encrypt(byte[] cleartext) throws EncryptionException {
        IEphemeralEncryption ephemeralEnc = EphemeralEncryptionFactory.getInstance();
        // The RSA op shares this op's keyring and directive, so key-name prefixing and checking
        // apply only to the RSA part.
        EncryptionRSA encRSA = new EncryptionRSA(keyring, directive);

        //
        // Generate and exposed key. By generating a 3DES key (type 2) we gurantee it use
        // will be a triple DES operations, when we call decrypt.
        //
        IExposedKey exposedKey = null;
        try {
            // A new exposed key is requested on every call, so no 3DES key is reused across
            // messages.
            exposedKey = ExposedKeyFactory.getInstance(ExposedKeyFactory.ALGORITHM_DESEDE_CBC_PKCS5);
        }
        catch (ExposedKeyGenerationException e) {
            throw new InternalFailureEncryptionException(FQCN, 10010194L, e.getMessage());
        }

        //
        // Encrypt the cleartext using the ephemeral encryption. We want to "convert"
        // the raw byte array to a string in an encoding appropriate for this directive.
        // Keyname wrapping and checking are disabled because the symmetric part is
        // not tied to a key of the keyring involved.
        //
        EncryptionDirective symmDirective = new EncryptionDirective(directive.getEncoding(), false, false);

        byte[] encbytes = new byte[0];
        try {
            encbytes = ephemeralEnc.encrypt(cleartext, exposedKey);
        }
        catch (ExposedEncryptionException e) {
            throw new InternalFailureEncryptionException(FQCN, 10010195L, e.getMessage());
        }
        //
        // Take the raw bytes and encode into the appropriate string representation
        //
        String symmetricCiphertext = Formatter.encode(encbytes, symmDirective);

        //
        // Retrieve the internal key used in the crypto. Take this key and rsa
        // encrypt it.
        //
        byte[] key = exposedKey.getKeyBytes();
        byte[] iv = exposedKey.getKeyIV();
        // The key comes first and the IV second. decrypt depends on this order and on the lengths
        // 24 + 8 = 32.
        byte[] keyBytes = Bytes.append(key, iv);

        //
        // Now use the rsa scheme to encrypted the keybytes
        //
        String encryptedKey = encRSA.encrypt(keyBytes);

        //
        // Combine results, piping in the delimiter between the two
        // strings
        //
        return encryptedKey + DELIMITER + symmetricCiphertext;

    }

    /**
     * @param ciphertext
     * @throws EncryptionException
     */
    public byte[] decrypt(String ciphertext) throws EncryptionException {

        if (ciphertext == null) {
            // Null in gives null out, without an exception.
            return null;
        }

        IEphemeralEncryption ephemeralEnc = EphemeralEncryptionFactory.getInstance();
        EncryptionRSA encRSA = new EncryptionRSA(keyring, directive);

        //
        // Split the rsa encrypted key from the des encrypted ciphertext.
        //
        int index = ciphertext.indexOf(DELIMITER);
        // Text with no delimiter cannot have come from encrypt and is rejected as bad data.
        if (index == -1) {
            throw new BadDataEncryptionException(FQCN, 10010196L, ciphertext);
        }
        String rsaEncrypted = ciphertext.substring(0, index);
        // The split is at the first delimiter, so the RSA part must contain no ";". Any later ";"
        // stays in the 3DES part.
        String desedeEncrypted = ciphertext.substring(index + 1);

        //
        // Perform the swtich to bytes for the ciphertext
        //
        byte[] desedeEncryptedBytes = new byte[0];

        try {
            // Formatter.decode reads only the encoding flag of the directive. Passing the full
            // directive therefore matches the encoding-only directive used in encrypt.
            desedeEncryptedBytes = Formatter.decode(desedeEncrypted, directive);
        }
        catch (InvalidEncodingException e) {
            throw new BadDataEncryptionException(FQCN, 10010197L, e.getMessage());
        }

        //
        // Decrypt the temporary key, which is based on RSA.
        //
        byte[] keyBytes = encRSA.decrypt(rsaEncrypted);

        //
        // Expect a 24 byte 3DES key followed by an 8 byte IV.
        //
        if (keyBytes.length != 32) {
            // Only 32 bytes can be split into a 24-byte key and an 8-byte IV. Any other length is
            // treated as bad data before 3DES is tried.
            throw new BadDataEncryptionException(FQCN, 10010198L, "wrapped key of " + keyBytes.length + " bytes");
        }

        // Bytes 0 to 23 are the 3DES key, and bytes 24 to 31 are the IV.
        byte[] key = Bytes.copy(keyBytes, 0, 24);
        byte[] iv = Bytes.copy(keyBytes, 24);

        //
        // Now generate an exposed key and use this key to decrypt the message.
        //
        IExposedKey exposedKey = null;
        byte[] cleartext = null;
        try {
            exposedKey = ExposedKeyFactory.getInstance(ExposedKeyFactory.ALGORITHM_DESEDE_CBC_PKCS5, key, iv);
            cleartext = ephemeralEnc.decrypt(desedeEncryptedBytes, exposedKey);
        }
        catch (ExposedKeyRecoveryException e) {
            // The key and IV come from the ciphertext itself, so a failure to rebuild the key or
            // decrypt is reported as bad data, not as an internal failure.
            throw new BadDataEncryptionException(FQCN, 10010199L, e.getMessage());
        }
        catch (ExposedEncryptionException e) {
            throw new BadDataEncryptionException(FQCN, 10010200L, e.getMessage());

        }

        return cleartext;

    }

}
