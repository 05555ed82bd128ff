/*
 * A runnable walk-through for a caller. It starts the kit with no config or logger and registers
 * an AES keyring with one freshly generated key. It then prints each text beside its Base64
 * ciphertext and its decryption.
 */
package com.syvitra.crypto.examples;

import com.syvitra.crypto.CipherInfo;
import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.KeyringInfo;
import com.syvitra.crypto.enc.EncryptionFactory;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.init.SecurityInit;
import com.syvitra.crypto.init.SecurityInitContext;
import com.syvitra.crypto.key.SyvitraKeyFactory;
import com.syvitra.crypto.keyloader.IKeyReg;
import com.syvitra.crypto.keyloader.KeyRegFactory;
import com.syvitra.crypto.util.CryptoUtil;

/**
 * A caller's part: bootstrap the kit, register an AES keyring and key, then encrypt and decrypt two
 * texts through EncryptionFactory.
 */
public class EncryptionExample {

    public static void main(String[] args) throws Exception {
        // Called before any keyring or key is registered, as TestKit does.
        SecurityInit.init(new SecurityInitContext(null, null));

        IKeyReg keyReg = KeyRegFactory.getInstance();
        keyReg.registerKeyring(new KeyringInfo("example",
                CipherInfo.getInstance(CipherInfo.AES_CBC_PKCS5_DEFAULT_PROVIDER)));
        // The key is bound to the default encryption provider by name, while the tests pass null
        // here.
        keyReg.registerKey("example", SyvitraKeyFactory.getInstance("key1",
                CryptoUtil.generateAESSecretKey(), CryptoUtil.getDefaultEncryptionProvider()));

        IEncryption enc = EncryptionFactory.getInstance("example",
                new EncryptionDirective(EncryptionDirective.Base64Encoding, true, false));
        for (String text : new String[] {"account 1234-5678", "hello, kit"}) {
            // UTF-8 is used in both directions, so the decrypted line matches the input whatever
            // the platform charset.
            String encrypted = enc.encrypt(text.getBytes("UTF-8"));
            System.out.println(text + " -> " + encrypted + " -> " + new String(enc.decrypt(encrypted), "UTF-8"));
        }
    }
}
