/*
 * Checks the kit's utilities against fixed values: pooled secure random, hex and Base64 coding,
 * big-endian packing in Bytes, date formats, the generation and recovery of secret keys, provider
 * lookups, exception text and the line VersionInfo prints. The tests share no state, and none of
 * them calls TestKit.init.
 */
package com.syvitra.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvitra.crypto.random.OptimizedRandom;
import com.syvitra.crypto.random.YSecureRandom;
import com.syvitra.crypto.util.Base64Encode;
import com.syvitra.crypto.util.Bytes;
import com.syvitra.crypto.util.CryptoUtil;
import com.syvitra.crypto.util.DateUtil;
import com.syvitra.crypto.util.ExceptionUtil;
import com.syvitra.crypto.util.HexEncode;
import com.syvitra.crypto.util.InvalidBase64EncodingException;
import com.syvitra.crypto.util.InvalidHexEncodingException;
import com.syvitra.version.syvitra_crypto.VersionInfo;

import java.util.Date;

import javax.crypto.SecretKey;

import org.junit.Test;

/** Secure random, utilities and the version line. */
public class UtilTest {

    @Test
    public void pooledRandomFillsEachBufferAfresh() throws Exception {
        byte[] first = new byte[32];
        byte[] second = new byte[32];
        OptimizedRandom.nextBytes(first);
        OptimizedRandom.nextBytes(second);
        // If a 32-byte fill stayed all zero or repeated the first fill, the buffer was not filled
        // afresh.
        assertFalse(Bytes.areEqual(first, new byte[32]));
        assertFalse(Bytes.areEqual(first, second));
        assertEquals("SHA1PRNG", YSecureRandom.getInstance().getAlgorithm());
    }

    @Test
    public void encodersRoundTripAndRejectBadInput() throws Exception {
        byte[] raw = {0, 1, (byte) 0xa3, (byte) 0xff, 0x7f};
        // Encoding gives lower-case digits, while decoding accepts upper case.
        assertEquals("0001a3ff7f", HexEncode.encode(raw));
        assertArrayEquals(raw, HexEncode.decode("0001A3FF7F"));
        // Five bytes are 40 bits, which take seven Base64 characters of six bits, padded with one
        // = to a group of eight.
        assertEquals("AAGj/38=", new String(Base64Encode.encode(raw)));
        assertArrayEquals(raw, Base64Encode.decode("AAGj/38=".toCharArray()));
        // abc has an odd length and zz has no hex digits; null is rejected on decode, though
        // encode returns null for it.
        TestKit.expect(InvalidHexEncodingException.class, () -> HexEncode.decode("abc"));
        TestKit.expect(InvalidHexEncodingException.class, () -> HexEncode.decode("zz"));
        TestKit.expect(InvalidHexEncodingException.class, () -> HexEncode.decode(null));
        TestKit.expect(InvalidBase64EncodingException.class, () -> Base64Encode.decode("A*==".toCharArray()));
        assertNull(HexEncode.encode(null));
    }

    @Test
    public void bytesPackBigEndianAndCopyRegions() {
        byte[] buffer = new byte[12];
        Bytes.toBytes(-2, buffer, 0);
        Bytes.toBytes(0x0102030405060708L, buffer, 4);
        // Big-endian: -2 fills bytes 0 to 3 with fffffffe, and the long fills bytes 4 to 11 in
        // order.
        assertEquals("fffffffe0102030405060708", HexEncode.encode(buffer));
        assertEquals(-2, Bytes.toInt(buffer, 0));
        assertEquals(0x0102030405060708L, Bytes.toLong(buffer, 4));
        // Offset 6 is the third byte of the long, 03; a copy with no length runs to the end and
        // gives the last two bytes.
        assertArrayEquals(new byte[] {3, 4}, Bytes.copy(buffer, 6, 2));
        assertArrayEquals(new byte[] {7, 8}, Bytes.copy(buffer, 10));
        assertArrayEquals(new byte[] {1, 2, 3}, Bytes.append(new byte[] {1}, new byte[] {2, 3}));
        // buffer[4..5] is 01 02, which equals the array from index 1 but not 09 01 from index 0.
        assertTrue(Bytes.areEqualRegion(buffer, 4, new byte[] {9, 1, 2}, 1, 2));
        assertFalse(Bytes.areEqualRegion(buffer, 4, new byte[] {9, 1, 2}, 0, 2));
    }

    @Test
    public void datesKeysAndExceptionsFormat() throws Exception {
        Date date = DateUtil.readDateDMY("06/03/2013");
        assertEquals("06/03/2013", DateUtil.writeDateDMY(date));
        assertEquals("06032013", DateUtil.writeDateDMY2(date));
        // 14 * 3600 + 36 * 60 + 42 = 52602 seconds past the parsed date, which the DMYHMS writer
        // must print as 14:36:42.
        Date afternoon = new Date(date.getTime() + (14 * 3600 + 36 * 60 + 42) * 1000L);
        assertEquals("06/03/2013 14:36:42", DateUtil.writeDateDMYHMS(afternoon));
        assertEquals(afternoon, DateUtil.readDateDMYHMS(DateUtil.writeDateDMYHMS(afternoon)));

        SecretKey desede = CryptoUtil.generateDESedeSecretKey();
        // Recovery from the encoded bytes must give back the same key material, both through the
        // DESede helper and by naming the algorithm.
        assertArrayEquals(desede.getEncoded(), CryptoUtil.recoverDESedeSecretKey(desede.getEncoded()).getEncoded());
        assertArrayEquals(desede.getEncoded(), CryptoUtil.recoverSecretKey(desede.getEncoded(), "DESede").getEncoded());
        SecretKey des = CryptoUtil.generateDESSecretKey();
        assertArrayEquals(des.getEncoded(), CryptoUtil.recoverDESSecretKey(des.getEncoded()).getEncoded());
        // 32 encoded bytes make a 256-bit AES key.
        assertEquals(32, CryptoUtil.generateAESSecretKey().getEncoded().length);
        assertEquals("SunJCE", CryptoUtil.getDefaultEncryptionProvider());
        // An unknown transformation yields null and an unknown provider yields false, not
        // exceptions.
        assertNull(CryptoUtil.getEncryptionProvider("NoSuchCipher"));
        assertTrue(CryptoUtil.isCipherTransformationInstalled("DESede/CBC/PKCS5Padding", "SunJCE"));
        assertFalse(CryptoUtil.isSecretKeyAlgorithmInstalled("AES", "NoSuchProvider"));

        String info = ExceptionUtil.printFullExceptionInfo(new IllegalStateException("broken"), "while testing");
        assertTrue(info.startsWith("while testing; Exception: broken; Stack Trace: java.lang.IllegalStateException"));
    }

    @Test
    public void versionInfoPrintsItsLine() throws Exception {
        // The expected text includes the platform line separator that follows the printed line.
        assertEquals("com.syvitra.version.syvitra_crypto.VersionInfo_7.0.0.0_06/03/2013_02:36:42PM"
                + System.lineSeparator(), TestKit.printed(() -> VersionInfo.main(new String[0])));
    }
}
