/*
 * Turns cipher output bytes into text and back, choosing Base64 or hex from the directive's
 * is_base64 flag. The static encode and decode pair does only that conversion. The wrap instance
 * method also puts the key name given at construction and a separator in front. The static unwrap
 * and locateKeyName read that prefix back. The separator comes from the directive when it sets
 * one, else EncryptionDirective.DEFAULT_KEYNAME_SEPARATOR, so both sides must use the same
 * directive for the prefix to be found.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.util.Base64Encode;
import com.syvitra.crypto.util.HexEncode;
import com.syvitra.crypto.util.InvalidEncodingException;

public class Formatter {
    /**
     * Defines the Fully Qualified Class Name For This Class.
     */
    private static final String FQCN = Formatter.class.getName();


    /**
     * Defines this classes unique RCS ID and version.
     */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/Formatter.java#2 $";

    private long keyId;

    private String keyName;

    public Formatter(String keyName, long keyId) {
        this.keyName = keyName;
        this.keyId = keyId;
    }

    /**
     * Utility method to handle putting the resulting byte array into the appropriate String format based on the directive.
     */
    public String wrap(byte[] text, EncryptionDirective dir) {

        String output = null;
        // Only the Base64 flag is consulted; any directive without it produces hex.
        if (dir.is_base64()) {
            output = new String(Base64Encode.encode(text));
        }
        else {
            output = HexEncode.encode(text);
        }
        String keynameSeparator = EncryptionDirective.DEFAULT_KEYNAME_SEPARATOR;

        if (dir.getKeynameSeparator() != null) {
            keynameSeparator = dir.getKeynameSeparator();
        }

        // With a separator of "|" and key name "k1", bytes that encode to "ABCD" come out as
        // "k1|ABCD"; without the flag only "ABCD" is returned.
        if (dir.is_prepend_keyName()) {
            output = keyName + keynameSeparator + output;
        }

        return output;
    }

    /**
     * Utility method to handle pulling out the resulting bytes from the appropriate String format based on the directive.
     */
    public static byte[] unwrap(String text, StringBuffer keyName, EncryptionDirective dir) throws FormatterException {

        // Only prefixed text can be unwrapped. The key name is appended to the caller's buffer,
        // after anything the buffer already holds.
        if (dir.is_prepend_keyName()) {
            String keynameSeparator = EncryptionDirective.DEFAULT_KEYNAME_SEPARATOR;

            if (dir.getKeynameSeparator() != null) {
                keynameSeparator = dir.getKeynameSeparator();
            }

            // The split is at the first separator, so a key name containing the separator would be
            // cut short and the rest passed on to decode.
            int index = text.indexOf(keynameSeparator);
            if (index == -1) {
                throw new FormatterException(text);
            }

            keyName.append(text.substring(0, index));
            // Skips the whole separator rather than one character, so separators longer than one
            // character work.
            text = text.substring(index + keynameSeparator.length());

            byte[] decoded = new byte[0];
            try {
                decoded = decode(text, dir);
            }
            catch (InvalidEncodingException e) {
                throw new FormatterException(e.getMessage());
            }
            return decoded;
        }
        else {
            throw new FormatterException("not currently supported");
        }

    }

    /**
     * @param text
     * @param dir
     */
    public static String encode(byte[] text, EncryptionDirective dir) {
        if (dir.is_base64()) {
            return new String(Base64Encode.encode(text));
        }
        return HexEncode.encode(text);
    }

    /**
     * @throws InvalidEncodingException
     */
    public static byte[] decode(String text, EncryptionDirective dir) throws InvalidEncodingException {
        byte[] decoded;
        if (dir.is_base64()) {
            decoded = Base64Encode.decode(text.toCharArray());
        }
        else {
            decoded = HexEncode.decode(text);
        }
        return decoded;

    }

    /**
     * @param text
     * @param encDir
     */
    public static String locateKeyName(String text, EncryptionDirective encDir) {
        String ret = null;

        if (encDir.is_prepend_keyName()) {
            String keynameSeparator = EncryptionDirective.DEFAULT_KEYNAME_SEPARATOR;
            if (encDir.getKeynameSeparator() != null) {
                keynameSeparator = encDir.getKeynameSeparator();
            }

            // Returns null when prefixing is off or no separator is found, where unwrap would
            // throw instead.
            int index = text.indexOf(keynameSeparator);

            if (index != -1) {
                ret = text.substring(0, index);
            }
        }

        return ret;
    }
}
