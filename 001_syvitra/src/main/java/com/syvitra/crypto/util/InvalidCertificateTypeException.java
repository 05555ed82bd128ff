/*
 * Checked exception reporting an unacceptable certificate type; the given type string becomes its
 * message, alongside a private static message catalog identifier.
 */
package com.syvitra.crypto.util;

public class InvalidCertificateTypeException extends Exception {
  private static final String FQCN = InvalidCertificateTypeException.class.getName();

  public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/util/InvalidCertificateTypeException.java#2 $";

  private static final String messageCatalogId = "SECU.REQUESTSECURITY.ERROR.INVALID_CERTIFICATE_TYPE";

  public InvalidCertificateTypeException(String type) {
    super(type);
  }

}
