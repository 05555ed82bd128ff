/*
 * Tests three MAC-based features over the keyrings mac.sha and mac.md5. IMac codes must equal the
 * JDK's HMAC of the data under the same key, in hex after the key name. Integrity tokens bind a
 * list of name/value pairs and can list the names back. Login tokens are stored password records
 * that validate only the right user and password. Each feature is also checked for the exceptions
 * it throws on null or malformed input.
 */
package com.syvitra.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvitra.crypto.enc.BadDataMacException;
import com.syvitra.crypto.enc.IMac;
import com.syvitra.crypto.enc.MacFactory;
import com.syvitra.crypto.integritytoken.IIntegrityToken;
import com.syvitra.crypto.integritytoken.IllegalArgumentIntegrityTokenException;
import com.syvitra.crypto.integritytoken.IntegrityTokenFactory;
import com.syvitra.crypto.integritytoken.TokenParseFailureIntegrityTokenException;
import com.syvitra.crypto.integritytoken.impl.CSITIntegrityToken;
import com.syvitra.crypto.login.ILogin;
import com.syvitra.crypto.login.LoginFactory;
import com.syvitra.crypto.login.NullPasswordLoginException;
import com.syvitra.crypto.login.NullStoredPasswordLoginException;
import com.syvitra.crypto.login.NullUserLoginException;
import com.syvitra.crypto.util.HexEncode;
import com.syvitra.crypto.util.StringTuple;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

/** MACs, integrity tokens and login tokens. */
public class MacTest {

    /**
     * Kept as fields so that the expected JDK HMACs use the same key bytes the keyrings hold.
     */
    private static final SecretKeySpec SHA_KEY = new SecretKeySpec("hmac sha key".getBytes(), "HmacSHA1");
    private static final SecretKeySpec MD5_KEY = new SecretKeySpec("hmac md5 key".getBytes(), "HmacMD5");

    @BeforeClass
    public static void init() throws Exception {
        TestKit.init();
        TestKit.keyring("mac.sha", MacInfo.getInstance(MacInfo.HmacSHA), TestKit.key("s1", SHA_KEY));
        TestKit.keyring("mac.md5", MacInfo.getInstance(MacInfo.HmacMD5), TestKit.key("m1", MD5_KEY));
    }

    private static List<StringTuple> pairs(String amount) {
        return Arrays.asList(new StringTuple("user", "ann"), new StringTuple("amount", amount));
    }

    @Test
    public void macsAreTheJdkHmacsAndVerifyOnlyTheSameData() throws Exception {
        for (SecretKeySpec key : new SecretKeySpec[] {SHA_KEY, MD5_KEY}) {
            // Reference equality picks the keyring, and further down the key-name prefix, for the
            // key in hand.
            IMac mac = MacFactory.getInstance(key == SHA_KEY ? "mac.sha" : "mac.md5", TestKit.HEX);
            Mac jdk = Mac.getInstance(key.getAlgorithm());
            jdk.init(key);
            String code = mac.generateMac(TestKit.DATA);
            // The expected code is built on its own: key name, ':', then the JDK HMAC in hex,
            // which fixes the exact format.
            assertEquals((key == SHA_KEY ? "s1:" : "m1:") + HexEncode.encode(jdk.doFinal(TestKit.DATA)), code);
            assertTrue(mac.verifyMac(TestKit.DATA, code));
            assertFalse(mac.verifyMac("other data".getBytes(), code));
            // Null data is refused as bad data rather than giving false.
            TestKit.expect(BadDataMacException.class, () -> mac.verifyMac(null, code));
        }
    }

    @Test
    public void integrityTokensCarryTheKeysAndFailOnceAValueChanges() throws Exception {
        IIntegrityToken tokens = IntegrityTokenFactory.getInstance("mac.sha");
        String token = tokens.computeToken(pairs("10"));
        // The names come back in the order in which they were given.
        assertEquals(Arrays.asList("user", "amount"), tokens.getTokenKeys(token));
        assertTrue(tokens.validateToken(token, pairs("10")));
        // Only the value changes here, so the token must cover values as well as names.
        assertFalse(tokens.validateToken(token, pairs("1000")));
        // ("a", "b=c") and ("a=b", "c") must not share a token
        assertFalse(tokens.validateToken(tokens.computeToken(Arrays.asList(new StringTuple("a", "b=c"))),
                Arrays.asList(new StringTuple("a=b", "c"))));

        // Text that isn't a token, and Base64 that decodes to content without the separator, both
        // fail to parse.
        TestKit.expect(TokenParseFailureIntegrityTokenException.class, () -> tokens.validateToken("%%%", pairs("10")));
        String noSeparator = Base64.getEncoder().encodeToString("mac only".getBytes());
        TestKit.expect(TokenParseFailureIntegrityTokenException.class, () -> tokens.getTokenKeys(noSeparator));
        TestKit.expect(IllegalArgumentIntegrityTokenException.class, () -> tokens.validateToken(null, pairs("10")));
        TestKit.expect(IllegalArgumentIntegrityTokenException.class, () -> tokens.computeToken(null));
        TestKit.expect(IllegalArgumentIntegrityTokenException.class,
                () -> tokens.computeToken(Arrays.asList(new StringTuple("user", null))));
        // A plain String in the list, in place of a StringTuple, is refused.
        TestKit.expect(IllegalArgumentIntegrityTokenException.class, () -> tokens.computeToken(Arrays.asList("user=ann")));
    }

    @Test
    public void csitTokensAreTheBareMac() throws Exception {
        IIntegrityToken tokens = new CSITIntegrityToken("mac.sha");
        String token = tokens.computeToken(pairs("10"));
        // A CSIT token equals generateMac over the pairs written as name=value and joined with
        // '&', under this directive, so it holds no list of names.
        assertEquals(MacFactory.getInstance("mac.sha", new EncryptionDirective(1, true, false))
                .generateMac("user=ann&amount=10".getBytes()), token);
        assertTrue(tokens.validateToken(token, pairs("10")));
        assertFalse(tokens.validateToken(token, pairs("1000")));
        // ("a", "b=c") and ("a=b", "c") must not share a token
        assertFalse(tokens.validateToken(tokens.computeToken(Arrays.asList(new StringTuple("a", "b=c"))),
                Arrays.asList(new StringTuple("a=b", "c"))));
        // With no names inside it, a CSIT token can't list them, and asking for them throws.
        TestKit.expect(IllegalArgumentIntegrityTokenException.class, () -> tokens.getTokenKeys(token));
    }

    @Test
    public void loginTokensValidateTheRightPasswordOnly() throws Exception {
        ILogin[] logins = {LoginFactory.getInstanceHashLogin(), LoginFactory.getInstanceMacLogin("mac.sha", TestKit.HEX)};
        for (ILogin login : logins) {
            String stored = login.generateUserPasswordToken("ann", "secret");
            // Hash logins start with D:, and MAC logins with E0: followed by the key name s1.
            assertTrue(stored, stored.startsWith(login == logins[0] ? "D:" : "E0:s1:"));
            assertTrue(login.validateLogin("ann", "secret", stored));
            assertFalse(login.validateLogin("ann", "Secret", stored));
            assertFalse(login.validateLogin("bob", "secret", stored));
            // Each missing input (user, password, stored token) has its own exception type.
            TestKit.expect(NullUserLoginException.class, () -> login.generateUserPasswordToken(null, "secret"));
            TestKit.expect(NullPasswordLoginException.class, () -> login.validateLogin("ann", null, stored));
            TestKit.expect(NullStoredPasswordLoginException.class, () -> login.validateLogin("ann", "secret", null));
        }
        assertTrue("hash tokens ignore the user name's case",
                logins[0].validateLogin("ANN", "secret", logins[0].generateUserPasswordToken("ann", "secret")));
    }
}
