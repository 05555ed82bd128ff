// Stand-in for the JCE provider of the Ingrian network key appliance, a device that is not rebuilt
// here. It serves the services the kit asks of it and does their work locally with the JDK's own
// AES, DESede and HmacSHA1, on the key the caller registered (the appliance would hold it instead).
// A cipher initialised without parameters uses an all-zero IV of one block, standing for the IV
// that the appliance keeps with the key.
package com.ingrian.security.nae;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.MacSpi;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

public class IngrianProvider extends Provider {

    public IngrianProvider() {
        super("IngrianProvider", "1.0", "Local stand-in for the Ingrian key appliance provider");
        put("Cipher.AES/CBC/PKCS5Padding", AESCipher.class.getName());
        put("Cipher.IngrianDESede/CBC/NoPadding", DESedeCipher.class.getName());
        put("Mac.IngrianHmacSHA1", HmacSHA1.class.getName());
    }

    /** AES/CBC/PKCS5Padding, handed on to the JDK's cipher. */
    public static final class AESCipher extends JdkCipher {
        public AESCipher() throws GeneralSecurityException {
            super("AES/CBC/PKCS5Padding");
        }
    }

    /** IngrianDESede/CBC/NoPadding, handed on to the JDK's DESede/CBC/NoPadding. */
    public static final class DESedeCipher extends JdkCipher {
        public DESedeCipher() throws GeneralSecurityException {
            super("DESede/CBC/NoPadding");
        }
    }

    /** A cipher of the JDK's own provider that does the work of one served transformation. */
    private abstract static class JdkCipher extends CipherSpi {
        private final Cipher cipher;

        JdkCipher(String transformation) throws GeneralSecurityException {
            cipher = Cipher.getInstance(transformation, "SunJCE");
        }

        // Served under the full transformation only, so mode and padding are never set apart.
        protected void engineSetMode(String mode) {
        }

        protected void engineSetPadding(String padding) {
        }

        protected int engineGetBlockSize() {
            return cipher.getBlockSize();
        }

        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        protected byte[] engineGetIV() {
            return cipher.getIV();
        }

        protected AlgorithmParameters engineGetParameters() {
            return cipher.getParameters();
        }

        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            try {
                // The JDK's CBC cipher picks a random IV to encrypt and will not decrypt without
                // one; this stub takes an all-zero IV both ways, so equal keys and texts give
                // equal ciphertext.
                cipher.init(opmode, key, new IvParameterSpec(new byte[cipher.getBlockSize()]), random);
            } catch (InvalidAlgorithmParameterException e) {
                throw new InvalidKeyException(e);
            }
        }

        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher.init(opmode, key, params, random);
        }

        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher.init(opmode, key, params, random);
        }

        protected byte[] engineUpdate(byte[] input, int off, int len) {
            return cipher.update(input, off, len);
        }

        protected int engineUpdate(byte[] input, int off, int len, byte[] output, int outOff)
                throws ShortBufferException {
            return cipher.update(input, off, len, output, outOff);
        }

        protected byte[] engineDoFinal(byte[] input, int off, int len)
                throws IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, off, len);
        }

        protected int engineDoFinal(byte[] input, int off, int len, byte[] output, int outOff)
                throws ShortBufferException, IllegalBlockSizeException,
                BadPaddingException {
            return cipher.doFinal(input, off, len, output, outOff);
        }
    }

    /** IngrianHmacSHA1, handed on to the JDK's HmacSHA1. */
    public static final class HmacSHA1 extends MacSpi {
        private final Mac mac;

        public HmacSHA1() throws GeneralSecurityException {
            mac = Mac.getInstance("HmacSHA1", "SunJCE");
        }

        protected int engineGetMacLength() {
            return mac.getMacLength();
        }

        protected void engineInit(Key key, AlgorithmParameterSpec params)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            mac.init(key, params);
        }

        protected void engineUpdate(byte input) {
            mac.update(input);
        }

        protected void engineUpdate(byte[] input, int off, int len) {
            mac.update(input, off, len);
        }

        protected byte[] engineDoFinal() {
            return mac.doFinal();
        }

        protected void engineReset() {
            mac.reset();
        }
    }
}
