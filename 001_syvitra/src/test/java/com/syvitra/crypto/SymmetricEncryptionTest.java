/*
 * Round-trips data through EncryptionFactory over keyrings of triple DES, two AES infos, RC4 and
 * an older EEE triple DES. Each text carries a key-name prefix, which the tests check. They also
 * check which keys serve encryption and which serve decryption, the exceptions for unknown names
 * and bad text, binary files, and re-encryption from one keyring to another. The class setup
 * registers one key per ring, and tests that need special rings register their own under fresh
 * names. The EEE ring stays out of RINGS because its text length is checked separately.
 */
package com.syvitra.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syvitra.crypto.enc.BadDataEncryptionException;
import com.syvitra.crypto.enc.EncryptionFactory;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.enc.KeyServEncryptionException;
import com.syvitra.crypto.enc.ReEncryptionException;
import com.syvitra.crypto.enc.ReEncryptionFactory;
import com.syvitra.crypto.enc.impl.EncryptionFalse;
import com.syvitra.crypto.enc.impl.EncryptionJCE;
import com.syvitra.crypto.enc.impl.SecretKeyEEE;
import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.random.YSecureRandom;
import com.syvitra.crypto.util.CryptoUtil;

import javax.crypto.SecretKey;

import org.junit.BeforeClass;
import org.junit.Test;

/** Symmetric keyrings, EEE triple DES and re-encryption. */
public class SymmetricEncryptionTest {

    /**
     * Each ring here has a key name of two characters, which the round-trip test checks.
     */
    private static final String[] RINGS = {"sym.desede", "sym.aes", "sym.aes.gath", "sym.rc4"};

    @BeforeClass
    public static void init() throws Exception {
        TestKit.init();
        TestKit.keyring("sym.desede", CipherInfo.getInstance(CipherInfo.DESEDE_CBC_PKCS5_DEFAULT_PROVIDER),
                TestKit.key("d1", CryptoUtil.generateDESedeSecretKey()));
        TestKit.keyring("sym.aes", CipherInfo.getInstance(CipherInfo.AES_CBC_PKCS5_DEFAULT_PROVIDER),
                TestKit.key("a1", CryptoUtil.generateAESSecretKey()));
        TestKit.keyring("sym.aes.gath", CipherInfo.getInstance(CipherInfo.AES_CBC_PKCS5_DEFAULT_PROVIDER_GATH),
                TestKit.key("g1", CryptoUtil.generateAESSecretKey()));
        TestKit.keyring("sym.rc4", CipherInfo.getInstance(CipherInfo.RC4_DEFAULT_PROVIDER),
                TestKit.key("r1", CryptoUtil.generateRC4SecretKey()));
        TestKit.keyring("sym.eee", CipherInfo.getInstance(CipherInfo.OLD_EEE_DEFAULT_PROVIDER),
                TestKit.key("e1", new SecretKeyEEE(YSecureRandom.getInstance())));
    }

    @Test
    public void roundTripsInHexAndBase64WithTheKeyNamePrefixed() throws Exception {
        for (String ring : RINGS) {
            for (EncryptionDirective dir : new EncryptionDirective[] {TestKit.HEX, TestKit.BASE64}) {
                IEncryption enc = EncryptionFactory.getInstance(ring, dir);
                String encrypted = enc.encrypt(TestKit.DATA);
                // Each directive supplies its own separator (BASE64 was built with $), so the same
                // cut finds the key name in both encodings.
                String keyName = encrypted.substring(0, encrypted.indexOf(dir.getKeynameSeparator()));
                assertEquals(ring, 2, keyName.length());
                assertArrayEquals(ring, TestKit.DATA, enc.decrypt(encrypted));
            }
        }
    }

    @Test
    public void theTwoAesInfosUseTheirOwnIvs() throws Exception {
        // One key under the same key name s in both AES infos makes the prefixes equal, so any
        // difference in the texts can come only from the infos.
        SecretKey shared = CryptoUtil.generateAESSecretKey();
        TestKit.keyring("sym.iv.a", CipherInfo.getInstance(CipherInfo.AES_CBC_PKCS5_DEFAULT_PROVIDER),
                TestKit.key("s", shared));
        TestKit.keyring("sym.iv.g", CipherInfo.getInstance(CipherInfo.AES_CBC_PKCS5_DEFAULT_PROVIDER_GATH),
                TestKit.key("s", shared));
        assertNotEquals(EncryptionFactory.getInstance("sym.iv.a", TestKit.HEX).encrypt(TestKit.DATA),
                EncryptionFactory.getInstance("sym.iv.g", TestKit.HEX).encrypt(TestKit.DATA));
    }

    @Test
    public void decryptsByTheNamedKeyAndEncryptsOnlyWithLiveKeys() throws Exception {
        SecretKey oldKey = CryptoUtil.generateDESedeSecretKey();
        TestKit.keyring("sym.before", CipherInfo.getInstance(CipherInfo.DESEDE_CBC_PKCS5_DEFAULT_PROVIDER),
                TestKit.key("old", oldKey));
        String underOld = EncryptionFactory.getInstance("sym.before", TestKit.HEX).encrypt(TestKit.DATA);

        // A second key object with the old name and the same material, marked decrypt-only, so the
        // new ring can still read texts made before it.
        ISyvitraKey retired = TestKit.key("old", oldKey);
        retired.setDecryptOnly();
        TestKit.keyring("sym.after", CipherInfo.getInstance(CipherInfo.DESEDE_CBC_PKCS5_DEFAULT_PROVIDER),
                TestKit.key("new", CryptoUtil.generateDESedeSecretKey()), retired);
        IEncryption enc = EncryptionFactory.getInstance("sym.after", TestKit.HEX);
        assertArrayEquals(TestKit.DATA, enc.decrypt(underOld));
        // Repeated so that several encryptions, not just one, are seen to carry the live key new
        // and none the decrypt-only old.
        for (int i = 0; i < 5; i++) {
            assertTrue(enc.encrypt(TestKit.DATA).startsWith("new:"));
        }
    }

    @Test
    public void unknownKeyNamesKeyringsAndBadTextThrow() throws Exception {
        IEncryption enc = EncryptionFactory.getInstance("sym.aes", TestKit.HEX);
        String encrypted = enc.encrypt(TestKit.DATA);
        // Prefixing zz turns the key name into zza1, which the ring does not hold; an unknown name
        // is a key service failure, not bad data.
        TestKit.expect(KeyServEncryptionException.class, () -> enc.decrypt("zz" + encrypted));
        TestKit.expect(BadDataEncryptionException.class, () -> enc.decrypt("no separator"));
        // Here the key name a1 exists but the text after the separator is not hex.
        TestKit.expect(BadDataEncryptionException.class, () -> enc.decrypt("a1:not-hex"));
        TestKit.expect(KeyServEncryptionException.class, () -> EncryptionFactory.getInstance("sym.none", TestKit.HEX));
        // EncryptionFalse refuses both directions with the exception the key service uses.
        TestKit.expect(KeyServEncryptionException.class, () -> new EncryptionFalse().encrypt(TestKit.DATA));
        TestKit.expect(KeyServEncryptionException.class, () -> new EncryptionFalse().decrypt(encrypted));
    }

    @Test
    public void binaryFilesRoundTrip() throws Exception {
        EncryptionJCE enc = (EncryptionJCE) EncryptionFactory.getInstance("sym.desede", TestKit.BASE64);
        // 3000 bytes of (byte) i run through every byte value several times, far more than one
        // cipher block.
        byte[] file = new byte[3000];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) i;
        }
        // Filled by encryptBinaryFile with the name of the key it used, which decryptBinaryFile
        // then needs.
        StringBuffer keyName = new StringBuffer();
        byte[] encrypted = enc.encryptBinaryFile(file, keyName);
        assertEquals("d1", keyName.toString());
        assertArrayEquals(file, enc.decryptBinaryFile(encrypted, keyName.toString()));
    }

    @Test
    public void eeeRoundTripsWithItsDigitPadding() throws Exception {
        IEncryption enc = EncryptionFactory.getInstance("sym.eee", TestKit.HEX);
        for (String text : new String[] {"", "abc", "8 bytes!"}) {
            String encrypted = enc.encrypt(text.getBytes());
            // The text takes (length / 8 + 1) blocks of 8 bytes at 16 hex digits each: the empty
            // text and abc give 16 digits, and the 8-byte text gives 32.
            assertEquals(text, (text.length() / 8 + 1) * 16, encrypted.length() - "e1:".length());
            assertEquals(text, new String(enc.decrypt(encrypted)));
        }
        // The body decodes to five bytes, less than one 8-byte block, and is rejected as bad data.
        TestKit.expect(BadDataEncryptionException.class, () -> enc.decrypt("e1:0102030405"));
    }

    @Test
    public void reEncryptionMovesTextToTheOtherKeyringAndSaysWhichStepFailed() throws Exception {
        IEncryption from = EncryptionFactory.getInstance("sym.desede", TestKit.HEX);
        IEncryption to = EncryptionFactory.getInstance("sym.aes", TestKit.BASE64);
        // Text leaves the hex triple-DES ring and arrives in Base64 under the AES ring, so the AES
        // handler must be able to read the result.
        String moved = ReEncryptionFactory.getInstance(from, to).reEncrypt(from.encrypt(TestKit.DATA));
        assertArrayEquals(TestKit.DATA, to.decrypt(moved));

        try {
            // Key d1 exists but zz is not a valid body, so the failure comes at the decryption
            // step.
            ReEncryptionFactory.getInstance(from, to).reEncrypt("d1:zz");
            fail("re-encrypted bad text");
        } catch (ReEncryptionException e) {
            assertEquals(ReEncryptionException.DURING_DECRYPTION, e.getMode());
        }
        try {
            // Decryption succeeds here and the refusing handler fails the second step, so the mode
            // reports encryption.
            ReEncryptionFactory.getInstance(from, new EncryptionFalse()).reEncrypt(from.encrypt(TestKit.DATA));
            fail("re-encrypted with a refusing handler");
        } catch (ReEncryptionException e) {
            assertEquals(ReEncryptionException.DURING_ENCRYPTION, e.getMode());
        }
    }
}
