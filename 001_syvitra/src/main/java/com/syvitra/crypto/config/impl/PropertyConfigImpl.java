/*
 * IConfig backed by JVM system properties; getValue returns null when the key is not set.
 */
package com.syvitra.crypto.config.impl;

import com.syvitra.crypto.config.IConfig;

import java.util.Properties;

public class PropertyConfigImpl implements IConfig {

	private Properties props = System.getProperties();
	public String getValue(String key){
		return props.getProperty(key);
	}
}
