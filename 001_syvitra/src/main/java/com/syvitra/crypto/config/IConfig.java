/*
 * Contract for a configuration source that returns the value for a key; Config reads through it.
 */
package com.syvitra.crypto.config;

public interface IConfig {

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/config/IConfig.java#2 $";

    public String getValue(String key);
}
