/*
 * Carries the config and logger that SecurityInit.init installs, storing both references as given
 * without null checks.
 */
package com.syvitra.crypto.init;

import com.syvitra.crypto.config.IConfig;
import com.syvitra.crypto.logging.ILogger;

public class SecurityInitContext {
    private static final String FQCN = SecurityInitContext.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/init/SecurityInitContext.java#2 $";
    private IConfig iConfig;
    private ILogger iLogger;

    public SecurityInitContext(IConfig iConfig, ILogger iLogger) {
        this.iConfig = iConfig;
        this.iLogger = iLogger;
    }

    public IConfig getConfig() {
        return iConfig;
    }

    public ILogger getLogger() {
        return iLogger;
    }
}
