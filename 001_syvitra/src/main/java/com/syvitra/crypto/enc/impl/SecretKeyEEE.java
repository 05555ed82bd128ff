/*
 * A SecretKey made of three separate DES keys, built either from a SecureRandom or from the first
 * 24 bytes of an array. Lookup and key errors while building a key leave it null instead of
 * throwing. isValid reports whether all three keys exist, and getEncoded needs a valid instance
 * since it reads every key.
 */
package com.syvitra.crypto.enc.impl;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SecretKeyEEE implements SecretKey {

  private static String FQCN = SecretKeyEEE.class.getName();

  // 3 DES keys:
  // DESA, DESB, DESC
  //
  private SecretKey ska;
  private SecretKey skb;
  private SecretKey skc;
  private boolean isCorrect = false;

  public SecretKeyEEE(SecureRandom secureRandom) {
    ska = generateDESKey(secureRandom);
    skb = generateDESKey(secureRandom);
    skc = generateDESKey(secureRandom);
    if (ska != null & skb != null & skc != null) {
      isCorrect = true;
    }
  }

  public SecretKeyEEE(byte[] input) {
    // needs at least 24 bytes: three 8-byte DES keys
    if (input.length < 24) {
      // A short array leaves all three keys null and isValid false; bytes past the 24th are
      // ignored.
      return;
    }
    ska = formDESKey(input, 0);
    skb = formDESKey(input, 8);
    skc = formDESKey(input, 16);
    if (ska != null & skb != null & skc != null) {
      isCorrect = true;
    }
  }

  public SecretKey getSka() {
    return ska;
  }

  public SecretKey getSkb() {
    return skb;
  }

  public SecretKey getSkc() {
    return skc;
  }

  public String getAlgorithm() {
    return "DESEEE";
  }

  public byte[] getEncoded() {
    byte[] a = ska.getEncoded();
    byte[] b = skb.getEncoded();
    byte[] c = skc.getEncoded();
    // Each DES key encodes to 8 bytes, so the result is 24 bytes laid out a, b, c. This is the
    // same layout the byte[] constructor reads at offsets 0, 8 and 16.
    int length = a.length + b.length + c.length;
    byte[] result = new byte[length];
    System.arraycopy(a, 0, result, 0, a.length);
    System.arraycopy(b, 0, result, a.length, b.length);
    System.arraycopy(c, 0, result, a.length + b.length, c.length);
    return result;
  }

  public String getFormat() {
    return "SYVITRA-NONE";
  }

  private SecretKey generateDESKey(SecureRandom secureRandom) {
    SecretKey sk = null;
    try {
      KeyGenerator kg = KeyGenerator.getInstance("DES");
      kg.init(secureRandom);
      sk = kg.generateKey();
    } catch (NoSuchAlgorithmException e) {
      sk = null;
    }
    return sk;
  }

  private SecretKey formDESKey(byte[] input, int offset) {
    try {
      SecretKeyFactory desFactory = SecretKeyFactory.getInstance("DES");
      // DESKeySpec reads the 8 bytes starting at offset; the length check in the constructor
      // guarantees they exist.
      DESKeySpec spec = new DESKeySpec(input, offset);
      return desFactory.generateSecret(spec);
    } catch (NoSuchAlgorithmException nsae) {
      return null;
    } catch (InvalidKeyException ike) {
      return null;
    } catch (InvalidKeySpecException ikse) {
      return null;
    }
  }

  public boolean isValid() {
    return isCorrect;
  }
}
