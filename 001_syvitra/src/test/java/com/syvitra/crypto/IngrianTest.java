/*
 * Tests the Ingrian cipher and MAC infos over three keyrings that init builds: AES-CBC with PKCS5
 * padding, DESede-CBC without padding, and HMAC-SHA1. It checks AES round trips in both encodings,
 * and that unpadded DESede takes only whole 8-byte blocks. It also checks that decrypting logs a
 * migration hint once EncryptionFactory.ingrainHwKeyMap maps the id in the old key's name to
 * another key name. Last, it checks that MACs verify only the data they were made from.
 */
package com.syvitra.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvitra.crypto.enc.EncryptionFactory;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.enc.IMac;
import com.syvitra.crypto.enc.InternalFailureEncryptionException;
import com.syvitra.crypto.enc.MacFactory;
import com.syvitra.crypto.enc.impl.EncryptionDESedeIngrian;
import com.syvitra.crypto.enc.impl.KeyServImpl;
import com.syvitra.crypto.util.CryptoUtil;

import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

/** AES, DESede and HMAC through the Ingrian provider a host registers. */
public class IngrianTest {

    /**
     * The 1001 after the '|' ties this key to the 1001L entry that the migration test puts in
     * ingrainHwKeyMap.
     */
    private static final String OLD_KEY = "account_credentials|1001_old";

    @BeforeClass
    public static void init() throws Exception {
        TestKit.init();
        TestKit.keyring("ingrian.aes", CipherInfo.getInstance(CipherInfo.AES_CBC_PKCS5_PADDING_INGRIAN),
                TestKit.key(OLD_KEY, CryptoUtil.generateAESSecretKey()));
        TestKit.keyring("ingrian.desede", CipherInfo.getInstance(CipherInfo.DESEDE_CBC_NO_PADDING_INGRIAN),
                TestKit.key("d1", CryptoUtil.generateDESedeSecretKey()));
        TestKit.keyring("ingrian.mac", MacInfo.getInstance(MacInfo.HmacSHA1Ingrian),
                TestKit.key("m1", new SecretKeySpec("ingrian mac key".getBytes(), "HmacSHA1")));
    }

    @Test
    public void aesRoundTripsInHexAndBase64() throws Exception {
        for (EncryptionDirective dir : new EncryptionDirective[] {TestKit.HEX, TestKit.BASE64}) {
            IEncryption enc = EncryptionFactory.getInstance("ingrian.aes", dir);
            String encrypted = enc.encrypt(TestKit.DATA);
            // The key name leads the ciphertext, followed by the separator of whichever directive
            // is in use.
            assertTrue(encrypted.startsWith(OLD_KEY + dir.getKeynameSeparator()));
            assertArrayEquals(TestKit.DATA, enc.decrypt(encrypted));
        }
    }

    @Test
    public void desedeRoundTripsWholeBlocksOnly() throws Exception {
        final IEncryption enc = EncryptionFactory.getInstance("ingrian.desede", TestKit.HEX);
        // Sixteen bytes are exactly two 8-byte DES blocks, so no padding is needed; the five bytes
        // below are not a whole block, and the unpadded cipher fails.
        byte[] text = "sixteen byte txt".getBytes();
        assertArrayEquals(text, enc.decrypt(enc.encrypt(text)));
        TestKit.expect(InternalFailureEncryptionException.class, () -> enc.encrypt("5 byt".getBytes()));

        // EncryptionDESedeIngrian built directly on the registered keyring gives the same round
        // trip as the factory's handler.
        IEncryption raw = new EncryptionDESedeIngrian(KeyServImpl.getInstance().getKeyring("ingrian.desede"), TestKit.HEX);
        assertArrayEquals(text, raw.decrypt(raw.encrypt(text)));
    }

    @Test
    public void decryptingUnderAnOldCobrandKeyLogsTheMigrationHintAndStillDecrypts() throws Exception {
        IEncryption enc = EncryptionFactory.getInstance("ingrian.aes", TestKit.HEX);
        String encrypted = enc.encrypt(TestKit.DATA);
        // The hint is absent before the mapping, so the later assertion proves that this decrypt
        // logged it.
        assertFalse(TestKit.logged("INGRAIN MIGRATION HINT - Decrypting using old key: " + OLD_KEY));
        // Mapping 1001L to a new name marks OLD_KEY as an old key; decryption with it must still
        // succeed.
        EncryptionFactory.ingrainHwKeyMap.put(1001L, "account_credentials|1001_new");
        try {
            assertArrayEquals(TestKit.DATA, enc.decrypt(encrypted));
        } finally {
            // Both static maps are cleared so that the mapping and ingrainLogLimitMap's entries
            // don't carry into other tests.
            EncryptionFactory.ingrainHwKeyMap.clear();
            EncryptionFactory.ingrainLogLimitMap.clear();
        }
        assertTrue(TestKit.logged("INGRAIN MIGRATION HINT - Decrypting using old key: " + OLD_KEY));
    }

    @Test
    public void macVerifiesTheSameDataOnly() throws Exception {
        IMac mac = MacFactory.getInstance("ingrian.mac", TestKit.HEX);
        String code = mac.generateMac(TestKit.DATA);
        // Under HEX the MAC text begins with the key name m1 and a colon.
        assertTrue(code.startsWith("m1:"));
        assertTrue(mac.verifyMac(TestKit.DATA, code));
        assertFalse(mac.verifyMac("other data".getBytes(), code));
    }
}
