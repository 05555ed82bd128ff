// Stand-in for IBM's JCE provider, which cannot be had here. It serves the RSA key factory the kit
// translates public keys with, handing the work on to the JDK's own RSA key factory.
package com.ibm.crypto.provider;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

public class IBMJCE extends Provider {

    public IBMJCE() {
        super("IBMJCE", "1.0", "Local stand-in for IBM's JCE provider");
        // Only the RSA key factory is served; IBM's real provider also serves ciphers and digests.
        put("KeyFactory.RSA", RSAKeyFactory.class.getName());
    }

    /** RSA key factory handed on to the JDK's. */
    public static final class RSAKeyFactory extends KeyFactorySpi {
        private final KeyFactory keyFactory;

        public RSAKeyFactory() throws GeneralSecurityException {
            keyFactory = KeyFactory.getInstance("RSA", "SunRsaSign");
        }

        protected PublicKey engineGeneratePublic(KeySpec spec) throws InvalidKeySpecException {
            return keyFactory.generatePublic(spec);
        }

        protected PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException {
            return keyFactory.generatePrivate(spec);
        }

        protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> specClass) throws InvalidKeySpecException {
            return keyFactory.getKeySpec(key, specClass);
        }

        protected Key engineTranslateKey(Key key) throws InvalidKeyException {
            return keyFactory.translateKey(key);
        }
    }
}
