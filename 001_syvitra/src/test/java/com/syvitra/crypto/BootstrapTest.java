/*
 * Tests that after TestKit.init the log holds SecurityInit's startup lines and Config answers from
 * the kit's source. It also checks that a second SecurityInit call only logs an error and how
 * Config.getValue falls back to defaults. Last, it checks that ConsoleLogger prints only once a
 * system property is set. Tests that swap the Config source or set system properties restore them
 * in finally blocks, because that state is shared by everything else running in the JVM.
 */
package com.syvitra.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvitra.crypto.config.Config;
import com.syvitra.crypto.init.SecurityInit;
import com.syvitra.crypto.init.SecurityInitContext;
import com.syvitra.crypto.logging.Logger;
import com.syvitra.crypto.logging.impl.ConsoleLogger;

import org.junit.BeforeClass;
import org.junit.Test;

/** Bootstrap, configuration and logging. */
public class BootstrapTest {

    @BeforeClass
    public static void init() throws Exception {
        TestKit.init();
    }

    @Test
    public void initWiresConfigAndLoggerAndASecondCallOnlyLogsAnError() throws Exception {
        assertEquals("test", Config.getValue("kit.name"));
        assertTrue(TestKit.logged("INFO: Security Init called..."));
        assertTrue(TestKit.logged("INFO: Found provider: SunJCE"));
        Logger.logEvent("from the caller");
        assertTrue(TestKit.logged("EVENT: from the caller"));

        // A second init with null arguments must not replace the first config, as the next
        // assertion checks.
        SecurityInit.init(new SecurityInitContext(null, null));
        assertTrue(TestKit.logged("ERROR: SecurityInit.init should only be called once"));
        assertEquals("the second call keeps the first config", "test", Config.getValue("kit.name"));
    }

    @Test
    public void blankOrUnparsableValuesGiveTheDefault() {
        // Blank and absent keys both give the default; a real value wins over it.
        assertEquals("fallback", Config.getValue("kit.blank", "fallback"));
        assertEquals("fallback", Config.getValue("kit.absent", "fallback"));
        assertEquals("test", Config.getValue("kit.name", "fallback"));
        // The numeric overloads parse the stored text: kit.number gives 42, while kit.spaced and
        // the text of kit.name don't parse and give the default 7.
        assertEquals(42, Config.getValue("kit.number", 7));
        assertEquals(7, Config.getValue("kit.spaced", 7));
        assertEquals(7, Config.getValue("kit.name", 7));
        assertEquals(42L, Config.getValue("kit.number", 7L));
        assertEquals(7L, Config.getValue("kit.blank", 7L));
    }

    @Test
    public void defaultConfigReadsSystemProperties() {
        System.setProperty("kit.bootstrap.property", "from-system");
        try {
            // With null, Config reads system properties, as the value set just above shows.
            Config.init(null);
            assertEquals("from-system", Config.getValue("kit.bootstrap.property"));
        } finally {
            // Puts back TestKit.CONFIG's lookup; without it, later tests would no longer find
            // kit.name.
            Config.init(TestKit.CONFIG::get);
            System.clearProperty("kit.bootstrap.property");
        }
    }

    @Test
    public void consoleLoggerPrintsOnlyWhenEnabled() throws Exception {
        String printed;
        try {
            // The first logger logs before the property is set and must stay silent, so the
            // captured output is only the "shown" line.
            printed = TestKit.printed(() -> {
                new ConsoleLogger().logInfo("silent");
                System.setProperty("com.syvitra.crypto.logging.enable", "1");
                new ConsoleLogger().logInfo("shown");
            });
        } finally {
            // Cleared even when the block fails, so that loggers in other tests stay silent.
            System.clearProperty("com.syvitra.crypto.logging.enable");
        }
        assertEquals("INFO: shown" + System.lineSeparator(), printed);
    }
}
