/*
 * Signals Base64 text that failed to decode, passing the given text as the message of the shared
 * encoding-failure base class.
 */
package com.syvitra.crypto.util;

public class InvalidBase64EncodingException extends InvalidEncodingException {
  private static final String FQCN = InvalidBase64EncodingException.class.getName();

  public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/util/InvalidBase64EncodingException.java#2 $";

  public InvalidBase64EncodingException(String info) {
    super(info);
  }

}
