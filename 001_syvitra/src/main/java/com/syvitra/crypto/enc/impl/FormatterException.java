package com.syvitra.crypto.enc.impl;

/**
 * Thrown by Formatter.unwrap. The message is either the text that could not be split or the
 * decoder's message.
 */
public class FormatterException extends Exception {
    /**
     * Defines the Fully Qualified Class Name For This Class.
     */
    private static final String FQCN = FormatterException.class.getName();

    /**
     * Defines this classes unique RCS ID and version.
     */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/FormatterException.java#2 $";

    public FormatterException(String info) {
        super(info);
    }
}
