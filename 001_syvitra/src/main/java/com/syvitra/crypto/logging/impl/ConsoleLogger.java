/*
 * Writes log messages to standard output with a level prefix, but only when the enable system
 * property held exactly "1" when the instance was built.
 */
package com.syvitra.crypto.logging.impl;

import com.syvitra.crypto.logging.ILogger;

public class ConsoleLogger implements ILogger {

    /**
     * Fixed at construction, so changing the property later has no effect on an existing instance.
     */
    boolean enable = false;
    public ConsoleLogger() {
        String enableString = System.getProperty("com.syvitra.crypto.logging.enable");
        // Any other value, including "true" or a missing property, leaves logging off.
        if (enableString != null && enableString.equals("1")) {
            enable = true;
        }
    }

    public void logDebug(String msg) {
        if (enable) {
            System.out.println("DEBUG: "+msg);
        }
    }

    public void logInfo(String msg) {
        if (enable) {
            System.out.println("INFO: "+msg);
        }
    }

    public void logError(String msg) {
        if (enable) {
            System.out.println("ERROR: "+msg);
        }
    }
    
    public void logFatal(String msg) {
        if (enable) {
            // Fatal is the only level that is also echoed to standard error.
            System.out.println("FATAL: "+msg);
            System.err.println("FATAL: "+msg);
        }
    }
    
    public void logEvent(String msg) {
        if (enable) {
            System.out.println("EVENT: " + msg);
        }
    }
}
