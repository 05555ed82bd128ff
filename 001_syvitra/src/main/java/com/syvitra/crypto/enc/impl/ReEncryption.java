/*
 * Moves ciphertext from one IEncryption to another by decrypting with the first and encrypting the
 * recovered cleartext with the second, returning only the new ciphertext.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.enc.EncryptionException;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.enc.IReEncryption;
import com.syvitra.crypto.enc.ReEncryptionException;

public class ReEncryption implements IReEncryption
{
  public static final String FQCN = ReEncryption.class.getName();
  public static final String RCS_ID =
    "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/ReEncryption.java#2 $";

  private IEncryption decryption;
  private IEncryption encryption;

  public ReEncryption(IEncryption decryption, IEncryption encryption)
  {
    this.decryption = decryption;
    this.encryption = encryption;
  }

  @Override
  public String reEncrypt(String originalCiphertext) throws ReEncryptionException
  {
    byte[] cleartext = new byte[0];
    try
    {
      cleartext = decryption.decrypt(originalCiphertext);
    }
    catch (EncryptionException e)
    {
      // The phase marker tells callers whether the original ciphertext could not be read or the
      // new ciphertext could not be made. The cause is kept in the exception.
      throw new ReEncryptionException(FQCN, 10010217L, e, ReEncryptionException.DURING_DECRYPTION);
    }

    try
    {
      return encryption.encrypt(cleartext);
    }
    catch (EncryptionException e)
    {
      throw new ReEncryptionException(FQCN, 10010218L, e, ReEncryptionException.DURING_ENCRYPTION);
    }
  }
}
