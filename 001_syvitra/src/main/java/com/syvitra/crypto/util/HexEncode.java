/*
 * Converts bytes to lowercase hexadecimal text and back: encode picks two digits per byte from the
 * hex table, and decode maps each character pair through the codes lookup, which the static block
 * fills once.
 */
package com.syvitra.crypto.util;

public class HexEncode {
  private static String FQCN = HexEncode.class.getName();

  private static char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  // Maps hex digit characters to their values; -1 marks characters that are not hex digits.
  private static byte[] codes = new byte[256];

  static {
    for (int i = 0; i < 256; i++) {
      codes[i] = -1;
    }
    for (int i = '0'; i <= '9'; i++) {
      codes[i] = (byte) (i - '0');
    }
    for (int i = 'a'; i <= 'f'; i++) {
      codes[i] = (byte) (10 + (i - 'a'));
    }
    for (int i = 'A'; i <= 'F'; i++) {
      codes[i] = (byte) (10 + (i - 'A'));
    }
  }

  public static String encode(byte[] raw) {

    if (raw == null) {
      return null;
    }

    char[] encoded = new char[raw.length * 2];

    for (int i = 0, j = 0; i < raw.length; i++) {
      // Masking after the shift removes sign extension, so byte -1 yields nibble 15 and the byte
      // encodes as "ff".
      encoded[j++] = hex[(raw[i] >> 4) & 0xf];
      encoded[j++] = hex[(raw[i]) & 0xf];
    }

    return new String(encoded);
  }

  public static byte[] decode(String hex) throws InvalidHexEncodingException {

    // Checking for an even length first lets the loop read two characters per output byte without
    // running past the end.
    if ((hex == null) || (hex.length() % 2 != 0)) {
      throw new InvalidHexEncodingException(null);
    }

    char[] encoded = hex.toCharArray();
    byte[] raw = new byte[encoded.length / 2];
    int upper;
    int lower;

    for (int i = 0, j = 0; j < raw.length;) {
      upper = codes[encoded[i++] & 0xff];
      lower = codes[encoded[i++] & 0xff];

      if (upper == -1 || lower == -1) {
        throw new InvalidHexEncodingException(hex);
      }

      raw[j++] = (byte) ((upper << 4) + lower);
    }

    return raw;
  }

}
