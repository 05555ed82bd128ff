/*
 * Thrown by hex decoding for null, odd-length or non-hex input; the offending text, or null,
 * becomes the message.
 */
package com.syvitra.crypto.util;

public class InvalidHexEncodingException extends InvalidEncodingException {
  private static final String FQCN = InvalidHexEncodingException.class.getName();

  public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/util/InvalidHexEncodingException.java#2 $";

  public InvalidHexEncodingException(String text) {
    super(text);
  }

}
