/*
 * Tests how KeystoreImpl loads a JCEKS keystore into NamedKey entries, and the fields of keys
 * built by SyvitraKeyFactory. The keystore test writes a real store into a temporary folder and
 * reads it back, so the loader sees only what the JDK saved. The key test works out the SHA-1
 * fingerprint and the key id on its own with MessageDigest and ByteBuffer, which fixes how both
 * are derived. It then checks validity windows and the decrypt-only flag through the property view
 * from KeyConversion.
 */
package com.syvitra.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.key.ISyvitraKeyProperties;
import com.syvitra.crypto.key.SyvitraKeyFactory;
import com.syvitra.crypto.key.impl.KeyConversion;
import com.syvitra.crypto.keyloader.KeyLoaderException;
import com.syvitra.crypto.keyloader.impl.KeystoreImpl;
import com.syvitra.crypto.keyloader.impl.NamedKey;
import com.syvitra.crypto.util.CryptoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.List;

import javax.crypto.SecretKey;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Keystore loading and kit keys. */
public class KeysTest {

    /**
     * A fresh folder for each test, removed by JUnit afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void init() throws Exception {
        TestKit.init();
    }

    @Test
    public void loadsOneNamedKeyPerParsableAlias() throws Exception {
        char[] password = "changeit".toCharArray();
        SecretKey key = CryptoUtil.generateAESSecretKey();
        KeyStore store = KeyStore.getInstance("JCEKS");
        store.load(null, password);
        store.setEntry("ring_123", new KeyStore.SecretKeyEntry(key), new KeyStore.PasswordProtection(password));
        // ring_123 splits into keyring ring and id 123; no-id gives no key, as the list size of 1
        // shows.
        store.setEntry("no-id", new KeyStore.SecretKeyEntry(key), new KeyStore.PasswordProtection(password));
        File file = folder.newFile("keys.jceks");
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, password);
        }

        List keys = new KeystoreImpl("JCEKS", "SunJCE", file.getPath(), password).getKeys();
        assertEquals(1, keys.size());
        NamedKey named = (NamedKey) keys.get(0);
        assertEquals("ring", named.getKeyring());
        assertEquals(123L, named.getKeyId());
        assertArrayEquals(key.getEncoded(), named.getKey().getEncoded());
    }

    @Test(expected = KeyLoaderException.class)
    public void aMissingKeystoreFileIsAKeyLoaderException() throws Exception {
        // The constructor itself loads the file, so a missing path fails before getKeys is ever
        // called.
        new KeystoreImpl("JCEKS", "SunJCE", new File(folder.getRoot(), "absent.jceks").getPath(), "x".toCharArray());
    }

    @Test
    public void kitKeysCarryFingerprintIdValidityAndFlags() throws Exception {
        SecretKey aes = CryptoUtil.generateAESSecretKey();
        long now = System.currentTimeMillis();
        byte[] iv = new byte[16];
        // The second time is where validity starts: k4 below moves it from now-1000 to now+1000,
        // and that key is invalid.
        ISyvitraKey key = SyvitraKeyFactory.getInstance("k1", now - 2000, now - 1000, now + 60000, "me", "note",
                aes, iv, "SunJCE");

        byte[] fingerprint = MessageDigest.getInstance("SHA-1").digest(aes.getEncoded());
        assertArrayEquals(fingerprint, key.getKeySHAFingerprint());
        // The key id is the last 8 bytes of the 20-byte SHA-1 digest, offsets 12 to 19, read
        // big-endian as a long.
        assertEquals(ByteBuffer.wrap(fingerprint, 12, 8).getLong(), key.getKeyId());
        assertArrayEquals(iv, key.getIV());
        assertTrue(key.isKeyValid());
        assertFalse(key.isKeyForDecryptOnly());
        // Set before the property view is taken, so that view reports decrypt-only as true.
        key.setDecryptOnly();

        ISyvitraKeyProperties properties = KeyConversion.getKeyProperties(key);
        assertEquals(key.getKeyId(), properties.getKeyId());
        assertArrayEquals(fingerprint, properties.getKeySHAFingerprint());
        assertTrue(properties.isKeyForDecryptOnly());
        assertTrue(properties.isKeyValid());
        // toString gives name, id and author in that order, joined by "; ", and later the flag and
        // fingerprint.
        assertTrue(key.toString().startsWith("KeyName: k1; KeyId: " + key.getKeyId() + "; Author: me;"));
        assertTrue(key.toString().contains("; DecryptOnly: true; SHA-fingerprint: "));

        // The overload without an IV leaves getIV null.
        assertNull(SyvitraKeyFactory.getInstance("k2", now, now, now, "me", "note", aes, "SunJCE").getIV());
        assertFalse("a key with no window is never valid", SyvitraKeyFactory.getInstance("k3", aes, null).isKeyValid());
        // Its start is one second in the future, so now falls before the window and the key is not
        // valid.
        assertFalse(SyvitraKeyFactory.getInstance("k4", now - 2000, now + 1000, now + 60000, "me", "note", aes,
                "SunJCE").isKeyValid());
    }
}
