/*
 * Tests RSA encryption through EncryptionFactory over keyrings that init builds: one plain RSA
 * keyring, and one RSA keyring that wraps a fresh 3DES key for each message. init must run before
 * the tests, because each test looks its keyring up by name. The same key, rsa2, backs both
 * rsa3des.ring and rsa2.ring. So rsa2.ring can make real RSA ciphertext that rsa3des.ring then
 * reads as a wrapped key.
 */
package com.syvitra.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvitra.crypto.enc.BadDataEncryptionException;
import com.syvitra.crypto.enc.EncryptionFactory;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.key.SyvitraKeyFactory;
import com.syvitra.crypto.util.HexEncode;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.BeforeClass;
import org.junit.Test;

/** RSA, and RSA with an ephemeral 3DES key. */
public class AsymmetricEncryptionTest {

    /**
     * Hex directive with both boolean flags false, used for the round trip that the test name
     * calls the one without the key name.
     */
    private static final EncryptionDirective BARE = new EncryptionDirective(EncryptionDirective.HexEncoding, false, false);

    @BeforeClass
    public static void init() throws Exception {
        TestKit.init();
        TestKit.keyring("rsa.ring", CipherInfo.getInstance(CipherInfo.RSA_DEFAULT_PROVIDER), rsaKey("rsa1"));
        ISyvitraKey rsa2 = rsaKey("rsa2");
        TestKit.keyring("rsa3des.ring", CipherInfo.getInstance(CipherInfo.RSA_DESEDE_DEFAULT_PROVIDER), rsa2);
        TestKit.keyring("rsa2.ring", CipherInfo.getInstance(CipherInfo.RSA_DEFAULT_PROVIDER), rsa2);
    }

    private static ISyvitraKey rsaKey(String name) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 2048-bit pair is made on each run, so the tests need no stored key material.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // The three longs fill the positions that KeysTest fills with times; 0, 0 and
        // Long.MAX_VALUE give the widest range a long allows.
        return SyvitraKeyFactory.getInstance(name, 0, 0, Long.MAX_VALUE, "me", "rsa", pair.getPrivate(),
                pair.getPublic(), null, null);
    }

    @Test
    public void rsaRoundTripsWithAndWithoutTheKeyName() throws Exception {
        IEncryption named = EncryptionFactory.getInstance("rsa.ring", TestKit.HEX);
        String encrypted = named.encrypt(TestKit.DATA);
        // With TestKit.HEX the ciphertext begins with the key name rsa1 and a colon.
        assertTrue(encrypted.startsWith("rsa1:"));
        assertArrayEquals(TestKit.DATA, named.decrypt(encrypted));

        IEncryption bare = EncryptionFactory.getInstance("rsa.ring", BARE);
        assertArrayEquals(TestKit.DATA, bare.decrypt(bare.encrypt(TestKit.DATA)));
    }

    @Test
    public void rsaWrapsAnEphemeral3desKey() throws Exception {
        IEncryption enc = EncryptionFactory.getInstance("rsa3des.ring", TestKit.BASE64);
        String encrypted = enc.encrypt(TestKit.DATA);
        // With BASE64 the wrapped key and the data are joined by ';' in that order, as the rebuilt
        // string further down relies on; the key name is followed by '$' instead of ':'.
        String[] parts = encrypted.split(";");
        assertEquals(2, parts.length);
        assertTrue(parts[0].startsWith("rsa2$"));
        assertArrayEquals(TestKit.DATA, enc.decrypt(encrypted));
        // The first part alone, a wrapped key with no data, is refused as bad data.
        TestKit.expect(BadDataEncryptionException.class, () -> enc.decrypt(parts[0]));

        // a wrapped key of the wrong length is refused without its bytes in the message
        byte[] shortKey = "not 32 bytes".getBytes();
        // rsa2.ring holds the same key rsa2, so this gives RSA ciphertext that rsa3des.ring can
        // unwrap, but it carries the 12 bytes of this text as the key.
        String wrapped = EncryptionFactory.getInstance("rsa2.ring", TestKit.BASE64).encrypt(shortKey);
        BadDataEncryptionException refused = TestKit.expect(BadDataEncryptionException.class, () -> enc.decrypt(wrapped + ";" + parts[1]));
        // The check looks for the hex form of the short key, so the message must not echo the
        // unwrapped bytes in hex.
        assertFalse(refused.getMessage().contains(HexEncode.encode(shortKey)));
    }
}
