/*
 * A shared test fixture that starts the kit once per JVM with a map-backed config and a logger
 * that records every message in LOG. It also offers helpers to register keyrings and keys, to
 * assert an exact exception type and to capture standard output. Test classes call init from their
 * class setup before they register rings, and only the first call does the work.
 */
package com.syvitra.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ingrian.security.nae.IngrianProvider;
import com.syvitra.crypto.init.SecurityInit;
import com.syvitra.crypto.init.SecurityInitContext;
import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.key.SyvitraKeyFactory;
import com.syvitra.crypto.keyloader.IKeyReg;
import com.syvitra.crypto.keyloader.KeyRegFactory;
import com.syvitra.crypto.logging.ILogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Key;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The kit as a host joins it: one SecurityInit for the whole JVM, with a config and a recording logger. */
public final class TestKit {
    /**
     * Each add is atomic because the list is synchronized, but logged still locks the list while
     * it iterates, as a synchronized list requires.
     */
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
    public static final Map<String, String> CONFIG = new HashMap<String, String>();
    public static final EncryptionDirective HEX = new EncryptionDirective(EncryptionDirective.HexEncoding, true, false);
    public static final EncryptionDirective BASE64 =
            new EncryptionDirective(EncryptionDirective.Base64Encoding, true, false, "$");
    public static final byte[] DATA = "4111-1111-1111-1111 expires 12/29".getBytes();

    /**
     * Set before the work starts, so a later call does nothing even if the first one threw.
     */
    private static boolean initialized;

    public static synchronized void init() throws Exception {
        if (!initialized) {
            initialized = true;
            // The provider is added before SecurityInit runs, so its services are installed when
            // the kit starts.
            Security.addProvider(new IngrianProvider());
            CONFIG.put("kit.name", "test");
            CONFIG.put("kit.blank", "  ");
            CONFIG.put("kit.number", "42");
            CONFIG.put("kit.spaced", " 42");
            // CONFIG::get reads the live map, so entries put after init are still seen by the
            // kit's lookups.
            SecurityInit.init(new SecurityInitContext(CONFIG::get, new ILogger() {
                public void logDebug(String msg) { LOG.add("DEBUG: " + msg); }
                public void logInfo(String msg) { LOG.add("INFO: " + msg); }
                public void logError(String msg) { LOG.add("ERROR: " + msg); }
                public void logFatal(String msg) { LOG.add("FATAL: " + msg); }
                public void logEvent(String msg) { LOG.add("EVENT: " + msg); }
            }));
        }
    }

    public static boolean logged(String text) {
        synchronized (LOG) {
            for (String line : LOG) {
                if (line.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface Call {
        void run() throws Exception;
    }

    /** Runs call, checks that it throws exactly type and returns what it threw. */
    public static <T extends Exception> T expect(Class<T> type, Call call) {
        try {
            call.run();
        } catch (Exception e) {
            // Compares classes exactly, so a subclass of the expected type fails the test.
            assertEquals(type, e.getClass());
            return type.cast(e);
        }
        // Reached only when call returned normally; fail throws, so the null below is never
        // returned.
        fail("expected " + type.getSimpleName());
        return null;
    }

    /** What call prints on System.out. */
    public static String printed(Call call) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            call.run();
        } finally {
            // Restored in finally so that a throwing call does not leave standard output captured.
            System.setOut(out);
        }
        return printed.toString();
    }

    public static ISyvitraKey key(String name, Key key) {
        return SyvitraKeyFactory.getInstance(name, key, null);
    }

    /**
     * The keyring is registered first, and then each key is filed under its name in the given
     * order.
     */
    public static void keyring(String name, AlgorithmInfo info, ISyvitraKey... keys) throws Exception {
        IKeyReg keyReg = KeyRegFactory.getInstance();
        keyReg.registerKeyring(new KeyringInfo(name, info));
        for (ISyvitraKey key : keys) {
            keyReg.registerKey(name, key);
        }
    }
}
