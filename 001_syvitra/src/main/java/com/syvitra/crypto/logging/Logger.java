/*
 * Static facade that forwards each log call to a single shared ILogger chosen by init, so callers
 * can log without holding a logger reference.
 */
package com.syvitra.crypto.logging;

public class Logger {

    private static final String FQCN = com.syvitra.crypto.logging.Logger.class.getName();

    //CVS ID
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/logging/Logger.java#2 $";
    
    /**
     * Stays null until init runs, so init must be called before any of the log methods here are
     * used.
     */
    private static ILogger loggerInstance = null;

    public static synchronized void init(ILogger logger) {
        if (logger == null) {
            // A null argument falls back to the factory's shared default, which is a
            // ConsoleLogger.
            loggerInstance = LoggerFactory.getInstance();
        } else {
            loggerInstance = logger;
        }
    }

    public static void logNoisy(String msg) {
        //there is no separate noisy level, so it goes to debug
        loggerInstance.logDebug(msg);
    }

    public static void logDebug(String msg) {
        loggerInstance.logDebug(msg);
    }

    public static void logInfo(String msg) {
        loggerInstance.logInfo(msg);
    }

    public static void logError(String msg) {
        loggerInstance.logError(msg);
    }

    public static void logFatal(String msg) {
        loggerInstance.logFatal(msg);
    }
    
    public static void logEvent(String msg) {
        loggerInstance.logEvent(msg);
    }

}
