/*
 * Checks session ids made by SessionFactory over one triple-DES keyring: the external form of a
 * generated id validates back to its internal form, and validation rejects an id from a session of
 * another type, a tampered id, an expired id and null, each with its own exception. Both tests
 * build their sessions through the session helper on the ring that is registered once before the
 * class runs.
 */
package com.syvitra.crypto;

import static org.junit.Assert.assertEquals;

import com.syvitra.crypto.session.ExpiredSessionException;
import com.syvitra.crypto.session.ISession;
import com.syvitra.crypto.session.InvalidSessionException;
import com.syvitra.crypto.session.NullSessionException;
import com.syvitra.crypto.session.SessionDirective;
import com.syvitra.crypto.session.SessionException;
import com.syvitra.crypto.session.SessionFactory;
import com.syvitra.crypto.session.SessionObject;
import com.syvitra.crypto.util.CryptoUtil;

import org.junit.BeforeClass;
import org.junit.Test;

/** Session ids. */
public class SessionTest {

    @BeforeClass
    public static void init() throws Exception {
        TestKit.init();
        // The ring holds only the key s1, so each external id starts with the prefix s1:, which
        // the tampering test counts past.
        TestKit.keyring("session.ring", CipherInfo.getInstance(CipherInfo.DESEDE_CBC_PKCS5_DEFAULT_PROVIDER),
                TestKit.key("s1", CryptoUtil.generateDESedeSecretKey()));
    }

    /**
     * Each call gives a hex-encoded session over session.ring; only the type and the timeout vary
     * between the tests.
     */
    private static ISession session(int type, long timeout) throws SessionException {
        return SessionFactory.getInstance(new SessionDirective(TestKit.HEX, type, timeout), "session.ring");
    }

    @Test
    public void validatingAGeneratedIdGivesBackTheInternalId() throws Exception {
        ISession session = session(SessionDirective.SESSION_TYPE_1, SessionDirective.SESSION_TIMEOUT_TWO_HOURS);
        SessionObject id = session.generateSessionID();
        assertEquals(40, id.getInternalSessionID().length());
        assertEquals(id.getInternalSessionID(), session.validateSessionID(id.getExternalSessionID()));
    }

    @Test
    public void wrongTypeTamperingExpiryAndNullThrow() throws Exception {
        ISession session = session(SessionDirective.SESSION_TYPE_1, SessionDirective.SESSION_TIMEOUT_TWO_HOURS);
        String external = session.generateSessionID().getExternalSessionID();

        // This session uses the same ring and key but another type, and it must still refuse the
        // first session's id.
        ISession other = session(SessionDirective.SESSION_TYPE_2, SessionDirective.SESSION_TIMEOUT_TWO_HOURS);
        TestKit.expect(InvalidSessionException.class, () -> other.validateSessionID(external));

        // Flip one hex digit of the first cipher block: CBC garbles it and the digest no longer matches.
        int at = "s1:".length() + 5;
        // The replacement is chosen from the current digit, so the character always changes; with
        // at = 3 + 5 = 8 the flip lands on the sixth hex digit after the prefix.
        char flipped = external.charAt(at) == '0' ? '1' : '0';
        String tampered = external.substring(0, at) + flipped + external.substring(at + 1);
        TestKit.expect(InvalidSessionException.class, () -> session.validateSessionID(tampered));

        // A timeout of minus ten minutes in milliseconds puts each id past its expiry when it is
        // validated straight after generation.
        ISession expired = session(SessionDirective.SESSION_TYPE_1, -10 * 60 * 1000L);
        TestKit.expect(ExpiredSessionException.class, () -> expired.validateSessionID(expired.generateSessionID()
                .getExternalSessionID()));
        TestKit.expect(NullSessionException.class, () -> session.validateSessionID(null));
    }
}
