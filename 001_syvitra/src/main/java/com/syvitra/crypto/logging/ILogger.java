/*
 * Defines the five message levels a logging backend must accept; the static Logger facade forwards
 * each of its calls to one implementation.
 */
package com.syvitra.crypto.logging;

public interface ILogger {
    static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/logging/ILogger.java#2 $";
    
    public void logDebug(String msg);
    public void logInfo(String msg);
    public void logError(String msg);
    public void logFatal(String msg);
    public void logEvent(String msg);
    
}
