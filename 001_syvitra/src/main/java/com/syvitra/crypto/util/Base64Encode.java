/*
 * Wraps the JDK's standard Base64 encoder and decoder but works on char arrays. decode turns the
 * IllegalArgumentException that the JDK throws on malformed input into an
 * InvalidBase64EncodingException that carries the same message.
 */
package com.syvitra.crypto.util;

import java.util.Base64;

/**
 * Converts bytes to standard Base64 characters and back.
 */
public class Base64Encode {
  private static final String FQCN = Base64Encode.class.getName();

  public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/util/Base64Encode.java#1 $";

  public static char[] encode(byte[] raw) {
    return Base64.getEncoder().encodeToString(raw).toCharArray();
  }

  public static byte[] decode(char[] encoded) throws InvalidBase64EncodingException {
    try {
      return Base64.getDecoder().decode(new String(encoded));
    } catch (IllegalArgumentException e) {
      throw new InvalidBase64EncodingException(e.getMessage());
    }
  }
}
