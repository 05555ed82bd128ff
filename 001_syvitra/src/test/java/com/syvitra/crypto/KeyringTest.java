/*
 * Tests the keyring registry from KeyRegFactory and the read-only view from KeyInspectionFactory.
 * A keyring is registered, gains keys, and can be disabled, reenabled and unregistered. Misuse,
 * such as a duplicate name or an unknown keyring, throws KeyRegException. The tests show that an
 * IEncryption handler follows the keyring name: it tracks disables, reenables and a fresh
 * registration under the same name. Each test registers the keyrings it needs under its own names,
 * so the cleanup test emptying the registry doesn't disturb the others, whatever order they run
 * in.
 */
package com.syvitra.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvitra.crypto.enc.EncryptionFactory;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.enc.KeyServEncryptionException;
import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.key.ISyvitraKeyProperties;
import com.syvitra.crypto.keyloader.IKeyInspection;
import com.syvitra.crypto.keyloader.IKeyReg;
import com.syvitra.crypto.keyloader.KeyInspectionFactory;
import com.syvitra.crypto.keyloader.KeyRegException;
import com.syvitra.crypto.keyloader.KeyRegFactory;
import com.syvitra.crypto.keyloader.NoSuchKeyKeyInspectionException;
import com.syvitra.crypto.keyloader.NoSuchKeyringKeyInspectionException;
import com.syvitra.crypto.util.CryptoUtil;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The keyring registry and key inspection. */
public class KeyringTest {

    /**
     * Held statically for all tests; distinct keyring names keep their registrations apart.
     */
    private static final IKeyReg REG = KeyRegFactory.getInstance();

    @BeforeClass
    public static void init() throws Exception {
        TestKit.init();
    }

    /**
     * AES-CBC with PKCS5 padding on the default provider, the cipher info every keyring here uses.
     */
    private static CipherInfo aes() {
        return CipherInfo.getInstance(CipherInfo.AES_CBC_PKCS5_DEFAULT_PROVIDER);
    }

    @Test
    public void registersKeyringsAndKeys() throws Exception {
        assertFalse(REG.existsKeyring("reg.basic"));
        REG.registerKeyring(new KeyringInfo("reg.basic", aes()));
        assertTrue(REG.existsKeyring("reg.basic"));
        // A keyring exists as soon as it is registered, but it reports no keys until one is added.
        assertFalse(REG.hasKeysKeyring("reg.basic"));
        REG.registerKey("reg.basic", TestKit.key("k1", CryptoUtil.generateAESSecretKey()));
        assertTrue(REG.hasKeysKeyring("reg.basic"));
        REG.unregisterKeyring("reg.basic");
        assertFalse(REG.existsKeyring("reg.basic"));
    }

    @Test
    public void duplicatesAndMissingKeyringsAreKeyRegExceptions() throws Exception {
        TestKit.keyring("reg.dup", aes(), TestKit.key("k1", CryptoUtil.generateAESSecretKey()));
        // Refused in turn: re-registering an existing name, a second key named k1 on the same
        // ring, and every operation on a keyring that was never registered.
        TestKit.expect(KeyRegException.class, () -> REG.registerKeyring(new KeyringInfo("reg.dup", aes())));
        TestKit.expect(KeyRegException.class, () -> REG.registerKey("reg.dup", TestKit.key("k1", CryptoUtil.generateAESSecretKey())));
        TestKit.expect(KeyRegException.class, () -> REG.registerKey("reg.none", TestKit.key("k1", CryptoUtil.generateAESSecretKey())));
        TestKit.expect(KeyRegException.class, () -> REG.unregisterKeyring("reg.none"));
        TestKit.expect(KeyRegException.class, () -> REG.disableKeyring("reg.none"));
        TestKit.expect(KeyRegException.class, () -> REG.reenableKeyring("reg.none"));
    }

    @Test
    public void aDisabledKeyringRefusesToEncryptUntilReenabled() throws Exception {
        TestKit.keyring("reg.disable", aes(), TestKit.key("k1", CryptoUtil.generateAESSecretKey()));
        IEncryption enc = EncryptionFactory.getInstance("reg.disable", TestKit.HEX);
        // Made before the disable, and decrypted again only after the reenable at the end.
        String encrypted = enc.encrypt(TestKit.DATA);

        REG.disableKeyring("reg.disable");
        // While disabled, the ring reports no keys, refuses to encrypt and refuses new keys.
        assertFalse(REG.hasKeysKeyring("reg.disable"));
        TestKit.expect(KeyServEncryptionException.class, () -> enc.encrypt(TestKit.DATA));
        TestKit.expect(KeyRegException.class, () -> REG.registerKey("reg.disable", TestKit.key("k1", CryptoUtil.generateAESSecretKey())));
        REG.reenableKeyring("reg.disable");
        assertArrayEquals(TestKit.DATA, enc.decrypt(enc.encrypt(TestKit.DATA)));
        // Ciphertext from before the disable still decrypts, so disabling kept the key on the
        // ring.
        assertArrayEquals(TestKit.DATA, enc.decrypt(encrypted));
    }

    @Test
    public void aHandlerTakenBeforeUnregisteringWorksOnceTheNameIsRegisteredAnew() throws Exception {
        TestKit.keyring("reg.stale", aes(), TestKit.key("old", CryptoUtil.generateAESSecretKey()));
        // Taken while the ring holds only the key named old.
        IEncryption stale = EncryptionFactory.getInstance("reg.stale", TestKit.HEX);
        REG.unregisterKeyring("reg.stale");

        TestKit.keyring("reg.stale", aes(), TestKit.key("new", CryptoUtil.generateAESSecretKey()));
        String encrypted = stale.encrypt(TestKit.DATA);
        // The handler made before the unregister now encrypts with key new, so it goes by the
        // keyring name, not by the ring it saw when it was made.
        assertTrue(encrypted.startsWith("new:"));
        assertArrayEquals(TestKit.DATA, EncryptionFactory.getInstance("reg.stale", TestKit.HEX).decrypt(encrypted));
    }

    @Test
    public void cleanupUnregistersEveryKeyring() throws Exception {
        TestKit.keyring("reg.cleanup", aes(), TestKit.key("k1", CryptoUtil.generateAESSecretKey()));
        // Removes every registered keyring, the one made here included.
        REG.cleanup();
        assertFalse(REG.existsKeyring("reg.cleanup"));
    }

    @Test
    public void inspectsAllAndDecryptOnlyKeys() throws Exception {
        ISyvitraKey old = TestKit.key("Old", CryptoUtil.generateAESSecretKey());
        // Marked before the keyring is built from it, so the inspection sees one decrypt-only key
        // out of two.
        old.setDecryptOnly();
        TestKit.keyring("inspect.ring", aes(), TestKit.key("Live", CryptoUtil.generateAESSecretKey()), old);

        IKeyInspection inspection = KeyInspectionFactory.getInstance("inspect.ring");
        assertEquals(2, inspection.getAllKeys().size());
        List decryptOnly = inspection.getDecryptionOnlyKeys();
        assertEquals(1, decryptOnly.size());
        assertEquals("Old", ((ISyvitraKeyProperties) decryptOnly.get(0)).getKeyName());
        // Lookup by name ignores case: both OLD and old find the key named Old.
        assertEquals(old.getKeyId(), inspection.getKeyDecryptionOnly("OLD").getKeyId());
        assertTrue(inspection.isKeyDecryptionOnly("old"));
        assertFalse(inspection.isKeyDecryptionOnly("Live"));
    }

    @Test
    public void unknownKeysAndKeyringsThrow() throws Exception {
        // A ring with no keys can still be inspected, and only the key lookup fails; an
        // unregistered name fails in getInstance itself.
        TestKit.keyring("inspect.empty", aes());
        TestKit.expect(NoSuchKeyKeyInspectionException.class,
                () -> KeyInspectionFactory.getInstance("inspect.empty").getKeyDecryptionOnly("absent"));
        TestKit.expect(NoSuchKeyringKeyInspectionException.class, () -> KeyInspectionFactory.getInstance("inspect.none"));
    }
}
