/*
 * Supplies the default logger by creating one ConsoleLogger on the first request and handing that
 * same instance to every later caller.
 */
package com.syvitra.crypto.logging;

import com.syvitra.crypto.logging.impl.ConsoleLogger;

public class LoggerFactory {

    private static final String FQCN = com.syvitra.crypto.logging.LoggerFactory.class
            .getName();

    //CVS ID
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/logging/LoggerFactory.java#2 $";
    
    private static ILogger loggerInstance = null;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ILogger getInstance() {
        if (loggerInstance == null) {
            loggerInstance = new ConsoleLogger();
        }
        return loggerInstance;
    }

}
