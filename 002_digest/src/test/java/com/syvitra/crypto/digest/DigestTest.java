/*
 * Checks that OptimizedMessageDigest, which pools digests per algorithm, yields the same values as
 * fresh JDK instances. It also checks that a digest returned with pending input is reset before
 * reuse, and that an algorithm with no pool is refused with a fixed message.
 */
package com.syvitra.crypto.digest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.MessageDigest;

import org.junit.Test;

/** Pooled digests give the JDK's values. */
public class DigestTest {

    private static final byte[] DATA = "pooled digests".getBytes();

    @Test
    public void pooledDigestsGiveTheJdkValues() throws Exception {
        // The one-argument digest matches SHA-1.
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(DATA), OptimizedMessageDigest.digest(DATA));
        // SHA, the JDK's other name for SHA-1, is checked beside the SHA-2 sizes.
        for (String algorithm : new String[] {"SHA", "SHA-256", "SHA-384", "SHA-512"}) {
            assertArrayEquals(algorithm, MessageDigest.getInstance(algorithm).digest(DATA),
                    OptimizedMessageDigest.digest(DATA, algorithm));
        }
        assertEquals("SHA-256", YMessageDigest.getInstance("SHA-256").getAlgorithm());
    }

    @Test
    public void aBorrowedDigestComesBackToItsPoolReadyForReuse() throws Exception {
        byte[] expected = MessageDigest.getInstance("SHA-384").digest(DATA);
        MessageDigest md = OptimizedMessageDigest.borrowMessageDigest("SHA-384");
        assertArrayEquals(expected, md.digest(DATA));
        // After a clean return, the pooled digest must give the same value to the next caller.
        OptimizedMessageDigest.returnMessageDigest(md, "SHA-384");
        assertArrayEquals(expected, OptimizedMessageDigest.digest(DATA, "SHA-384"));

        // returned half-way through a digest: the next borrower must not hash the leftover input
        md = OptimizedMessageDigest.borrowMessageDigest("SHA-384");
        md.update(DATA);
        OptimizedMessageDigest.returnMessageDigest(md, "SHA-384");
        assertArrayEquals(expected, OptimizedMessageDigest.digest(DATA, "SHA-384"));

        // The no-argument borrow and return work on the SHA pool.
        MessageDigest sha = OptimizedMessageDigest.borrowMessageDigest();
        assertEquals("SHA", sha.getAlgorithm());
        OptimizedMessageDigest.returnMessageDigest(sha);
    }

    @Test
    public void anUnknownAlgorithmThrows() throws Exception {
        try {
            // MD5 is a standard JDK algorithm, so the refusal comes from the pool lookup and not
            // from the platform.
            OptimizedMessageDigest.digest(DATA, "MD5");
            fail("digested with an algorithm that has no pool");
        } catch (RuntimeException expected) {
            assertEquals("algorithm MD5 Not supported", expected.getMessage());
        }
    }
}
