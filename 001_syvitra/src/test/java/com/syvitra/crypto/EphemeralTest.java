/*
 * Tests ExposedKeyFactory and the ephemeral encryption that uses its keys. Keys generated for
 * DES-ECB and DESede-CBC encrypt data, and keys rebuilt from their bytes (and, for DESede, their
 * IV) decrypt it, in binary and in hex form. The second test checks that the factory turns down an
 * unknown algorithm number, and key bytes or IVs that don't fit, with generation or recovery
 * exceptions.
 */
package com.syvitra.crypto;

import static org.junit.Assert.assertArrayEquals;

import com.syvitra.crypto.ephemeral.EphemeralEncryptionFactory;
import com.syvitra.crypto.ephemeral.ExposedKeyFactory;
import com.syvitra.crypto.ephemeral.ExposedKeyGenerationException;
import com.syvitra.crypto.ephemeral.ExposedKeyRecoveryException;
import com.syvitra.crypto.ephemeral.IEphemeralEncryption;
import com.syvitra.crypto.ephemeral.IExposedKey;

import org.junit.BeforeClass;
import org.junit.Test;

/** Ephemeral encryption with generated and recovered exposed keys. */
public class EphemeralTest {

    @BeforeClass
    public static void init() throws Exception {
        TestKit.init();
    }

    @Test
    public void generatedKeysEncryptAndRecoveredKeysDecrypt() throws Exception {
        IEphemeralEncryption enc = EphemeralEncryptionFactory.getInstance();

        IExposedKey des = ExposedKeyFactory.getInstance(ExposedKeyFactory.ALGORITHM_DES_ECB_PKCS5);
        byte[] encrypted = enc.encrypt(TestKit.DATA, des);
        // For ECB, the key bytes alone with a null IV are enough to rebuild a working key, since
        // that mode uses no IV.
        IExposedKey desAgain = ExposedKeyFactory.getInstance(ExposedKeyFactory.ALGORITHM_DES_ECB_PKCS5,
                des.getKeyBytes(), null);
        assertArrayEquals(TestKit.DATA, enc.decrypt(encrypted, desAgain));

        IExposedKey desede = ExposedKeyFactory.getInstance(ExposedKeyFactory.ALGORITHM_DESEDE_CBC_PKCS5);
        String hex = enc.hexEncrypt(TestKit.DATA, desede);
        // For CBC, decryption needs the generated IV as well as the key bytes.
        IExposedKey desedeAgain = ExposedKeyFactory.getInstance(ExposedKeyFactory.ALGORITHM_DESEDE_CBC_PKCS5,
                desede.getKeyBytes(), desede.getKeyIV());
        assertArrayEquals(TestKit.DATA, enc.hexDecrypt(hex, desedeAgain));
    }

    @Test
    public void wrongTypesIvsAndKeysThrow() throws Exception {
        byte[] desKey = ExposedKeyFactory.getInstance(ExposedKeyFactory.ALGORITHM_DES_ECB_PKCS5).getKeyBytes();
        byte[] desedeKey = ExposedKeyFactory.getInstance(ExposedKeyFactory.ALGORITHM_DESEDE_CBC_PKCS5).getKeyBytes();
        // Number 3 is refused both when generating and when recovering.
        TestKit.expect(ExposedKeyGenerationException.class, () -> ExposedKeyFactory.getInstance(3));
        TestKit.expect(ExposedKeyRecoveryException.class, () -> ExposedKeyFactory.getInstance(3, desKey, null));
        // Read together, the cases refuse for 1 a null key or any IV, and for 2 a missing IV, a
        // 7-byte IV, or a DES key in place of a DESede key.
        TestKit.expect(ExposedKeyRecoveryException.class, () -> ExposedKeyFactory.getInstance(1, null, null));
        TestKit.expect(ExposedKeyRecoveryException.class, () -> ExposedKeyFactory.getInstance(1, desKey, new byte[8]));
        TestKit.expect(ExposedKeyRecoveryException.class, () -> ExposedKeyFactory.getInstance(2, desedeKey, null));
        TestKit.expect(ExposedKeyRecoveryException.class, () -> ExposedKeyFactory.getInstance(2, desedeKey, new byte[7]));
        TestKit.expect(ExposedKeyRecoveryException.class, () -> ExposedKeyFactory.getInstance(2, desKey, new byte[8]));
    }
}
