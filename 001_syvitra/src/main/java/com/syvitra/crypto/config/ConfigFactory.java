/*
 * Lazily creates one PropertyConfigImpl and hands that same object to every caller;
 * synchronization keeps two concurrent first calls from building two.
 */
package com.syvitra.crypto.config;

import com.syvitra.crypto.config.impl.PropertyConfigImpl;

public class ConfigFactory {
    private static final String FQCN = ConfigFactory.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/config/ConfigFactory.java#2 $";

    private static IConfig configInstance = null;

    public synchronized static IConfig getInstance(){
    	if (configInstance == null) {
    		configInstance = new PropertyConfigImpl();
    	}
    	return configInstance;
    }
}
