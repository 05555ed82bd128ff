/*
 * Holds the keyring and EncryptionDirective that subclasses such as the MAC handlers read on every
 * operation.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.IOp;
import com.syvitra.crypto.logging.Logger;

public class Op implements IOp
{
  private static final String FQCN = Op.class.getName();
  public static final String RCS_ID =
      "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/Op.java#2 $";


  protected Keyring keyring;
  protected EncryptionDirective directive;
  protected String keyringName;

  protected Op(Keyring keyring, EncryptionDirective directive)
  {
    this.keyring = keyring;
    this.directive = directive;
    // The name is captured once, and swapKeyring does not change it. A handler keeps reporting its
    // original keyring name, which is what stale-handler matching compares.
    this.keyringName = keyring.getKeyringName();
    Logger.logNoisy("New IOp Handler for keyring: "+ keyringName);
  }

  public String getKeyringName()
  {
    return keyringName;
  }

  public synchronized void swapKeyring(Keyring keyring)
  {
    this.keyring = keyring;
  }
}
