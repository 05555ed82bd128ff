package com.syvitra.crypto.util;

/**
 * InvalidEncodingException common base class for objects thrown when unexpected data is detected during decoding.
 */
public class InvalidEncodingException extends Exception {
  /**
   * Base for decoding failures. The info string becomes the message and may be null.
   */
  private static final String FQCN = InvalidEncodingException.class.getName();

  public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/util/InvalidEncodingException.java#2 $";

  public InvalidEncodingException(String info) {
    super(info);
  }

}
