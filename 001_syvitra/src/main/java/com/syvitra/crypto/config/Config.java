/*
 * Reads configuration strings from a pluggable IConfig source held in one static field, with typed
 * getters that fall back to a caller default. init must run before any getter, because the getters
 * call the stored instance directly and a null instance throws NullPointerException.
 */
package com.syvitra.crypto.config;

public class Config {

    private static final String FQCN = Config.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/config/Config.java#2 $";

	private static IConfig configInstance = null;

	/**
	 * Passing null installs the shared instance from ConfigFactory instead.
	 */
	public synchronized static void init(IConfig config) {
		if (config == null) {
			configInstance = ConfigFactory.getInstance();
		} else {
			configInstance = config;
		}
	}

	public static String getValue(String key) {
		return configInstance.getValue(key);
	}

	public static String getValue(String key, String defaultValue){
    	String value = configInstance.getValue(key);
    	// Whitespace-only values count as missing, but a non-blank value is returned untrimmed.
    	if ((value == null) || (value.trim().equals(""))){
    		value = defaultValue;
    	}
    	return value;
    }

	public static int getValue(String key, int defaultValue){
		int result = defaultValue;
		String value = configInstance.getValue(key);
		if ((value == null) || (value.trim().equals(""))){
			result = defaultValue;
		} else {
			try {
				// parseInt does not trim, so " 42 " falls back to the default, as do "abc" and the
				// out-of-range "2147483648".
				result = Integer.parseInt(value);
			} catch (NumberFormatException nfe) {
				result = defaultValue;
			}
		}

		return result;
	}

	public static long getValue(String key, long defaultValue){
		long result = defaultValue;
		String value = configInstance.getValue(key);
		if ((value == null) || (value.trim().equals(""))){
			result = defaultValue;
		} else {
			try {
				result = Long.parseLong(value);
			} catch (NumberFormatException nfe) {
				result = defaultValue;
			}
		}

		return result;
	}
}
