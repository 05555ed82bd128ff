/*
 * Generates and verifies MACs with Mac objects borrowed from a keyring entry's pool, following the
 * same steps as the other IMac implementation but without a separate branch for library errors.
 * Any borrow failure, and an IllegalStateException from doFinal, become
 * InternalFailureMacException. New MACs use the keyring's encoding entry and are encoded by that
 * entry's formatter. Checks use the decoding entry whose name Formatter.unwrap reads from the MAC
 * text, recompute the MAC over the text and compare the bytes.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.BadDataMacException;
import com.syvitra.crypto.enc.IMac;
import com.syvitra.crypto.enc.InternalFailureMacException;
import com.syvitra.crypto.enc.KeyServMacException;
import com.syvitra.crypto.enc.MacException;
import com.syvitra.crypto.util.Bytes;

import javax.crypto.Mac;

public class MacJCE extends Op implements IMac
{
  private static final String FQCN = MacJCE.class.getName();
  public static final String RCS_ID =
    "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/MacJCE.java#2 $";

  public MacJCE(Keyring keyring, EncryptionDirective directive)
  {
    super(keyring,directive);
  }

  public String generateMac(byte[] text)
    throws MacException
  {
    Mac              mac   = null;
    MacEntryInfo     mei   = null;
    byte[]           out   = null;
    EntryInfo        entryInfo;

    // keyring is read on each call, so a keyring replaced through swapKeyring takes effect on the
    // next MAC.
    entryInfo = keyring.getEncodingEntry();
    if (entryInfo == null)
    {
      throw new KeyServMacException(FQCN,10010029L,"no key found in keyring: "+keyring.getKeyringName());
    }

    if (!(entryInfo instanceof MacEntryInfo))
    {
      throw new KeyServMacException(FQCN,10010215L,"incompatible keyring: "
                                                  +keyring.getKeyringName());
    }

    mei = (MacEntryInfo)entryInfo;

    try
    {
      mac = (Mac)mei.getPool().borrowObject();
    }
    catch (Exception e)
    {
      throw new InternalFailureMacException(FQCN,10010030L,e.getMessage());
    }

    try
    {
      // The Mac comes from the pool already initialized with the entry's key, so one doFinal over
      // the whole text gives the finished MAC and leaves the Mac ready for reuse.
      out = mac.doFinal(text);
    }
    catch (IllegalStateException e)
    {
      throw new InternalFailureMacException(FQCN,10010031L,e.getMessage());
    }
    finally
    {
      if (mac != null)
      {
        try
        {
          // Returning in finally means a failed doFinal still gives the Mac back. Errors while
          // returning are swallowed so they do not mask the result or the exception in flight.
          mei.getPool().returnObject(mac);
        }
        catch (Exception e) { }
      }
    }

    return entryInfo.getFormatter().wrap(out,directive);
  }

  public boolean verifyMac(byte[] text, String macText)
    throws MacException
  {
    StringBuffer     keyName = null;
    Mac              mac     = null;
    byte[]           out     = null;
    byte[]           givenMac = new byte[0];
    MacEntryInfo     mei   = null;
    EntryInfo        entryInfo = null;

    // Only text is checked here; macText goes straight to Formatter.unwrap, and its
    // FormatterException becomes BadDataMacException with the offending data in the message.
    if (text == null)
    {
      throw new BadDataMacException(FQCN,10010032L,"null input");
    }

    keyName = new StringBuffer();
    try
    {
      givenMac = Formatter.unwrap(macText,keyName, directive);
    }
    catch (FormatterException fe)
    {
      throw new BadDataMacException(FQCN,10010132L,"Data: "+macText+"; "+fe.getMessage());
    }

    entryInfo = keyring.getDecodingEntryByName(keyName.toString());
    if (entryInfo == null)
    {
      throw new KeyServMacException(FQCN,10010133L,"decoding key "+keyName+" not found in keyring: "
                                                  +keyring.getKeyringName());
    }

    if (!(entryInfo instanceof MacEntryInfo))
    {
      throw new KeyServMacException(FQCN,10010216L,"incompatible keyring: "
                                                  +keyring.getKeyringName());
    }

    mei = (MacEntryInfo)entryInfo;

    try
    {
      mac = (Mac)mei.getPool().borrowObject();
    }
    catch (Exception e)
    {
      throw new InternalFailureMacException(FQCN,10010033L,e.getMessage());
    }   
  
    try
    {
      out = mac.doFinal(text);
    }
    catch (IllegalStateException e)
    {
      throw new InternalFailureMacException(FQCN,10010034L,e.getMessage());
    }
    finally
    {
      if (mac != null)
      {
        try
        {
          mei.getPool().returnObject(mac);
        }
        catch (Exception e) { }
      }
    }

    return(Bytes.areEqual(givenMac, out));
  }
}
