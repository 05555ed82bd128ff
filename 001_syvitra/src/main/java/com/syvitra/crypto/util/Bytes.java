package com.syvitra.crypto.util;

import java.util.Arrays;

/**
 * Byte array helpers: copies, joins, comparisons and big-endian packing of int and long values.
 */
public class Bytes {
  private static final String FQCN = Bytes.class.getName();

  public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/util/Bytes.java#1 $";

  public static byte[] copy(byte[] src) {
    return src.clone();
  }

  /**
   * Copies from off to the end of src.
   */
  public static byte[] copy(byte[] src, int off) {
    return Arrays.copyOfRange(src, off, src.length);
  }

  public static byte[] copy(byte[] src, int off, int len) {
    // If off + len runs past src.length, the copy is padded with zeros instead of failing.
    return Arrays.copyOfRange(src, off, off + len);
  }

  public static byte[] append(byte[] a, byte[] b) {
    byte[] result = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, result, a.length, b.length);
    return result;
  }

  public static boolean areEqual(byte[] a, byte[] b) {
    return Arrays.equals(a, b);
  }

  /**
   * Compares len bytes of a from aOff with len bytes of b from bOff.
   */
  public static boolean areEqualRegion(byte[] a, int aOff, byte[] b, int bOff, int len) {
    return Arrays.equals(a, aOff, aOff + len, b, bOff, bOff + len);
  }

  /**
   * Writes value into 4 bytes of dest from off, most significant byte first.
   */
  public static void toBytes(int value, byte[] dest, int off) {
    // Fills from the last byte backwards with an unsigned shift. For example, 0x01020304 becomes
    // 01 02 03 04 at dest[off..off+3].
    for (int i = 3; i >= 0; i--, value >>>= 8) {
      dest[off + i] = (byte) value;
    }
  }

  /**
   * Writes value into 8 bytes of dest from off, most significant byte first.
   */
  public static void toBytes(long value, byte[] dest, int off) {
    for (int i = 7; i >= 0; i--, value >>>= 8) {
      dest[off + i] = (byte) value;
    }
  }

  public static int toInt(byte[] src, int off) {
    // The cast keeps the low 32 bits, so the bytes ff ff ff ff read back as -1.
    return (int) toValue(src, off, 4);
  }

  public static long toLong(byte[] src, int off) {
    return toValue(src, off, 8);
  }

  private static long toValue(byte[] src, int off, int len) {
    long value = 0;
    for (int i = 0; i < len; i++) {
      // Masking with 0xff stops a negative byte from sign-extending over the bytes already
      // accumulated.
      value = (value << 8) | (src[off + i] & 0xff);
    }
    return value;
  }
}
