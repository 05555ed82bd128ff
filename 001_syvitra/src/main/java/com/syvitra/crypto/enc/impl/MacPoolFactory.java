/*
 * Supplies the object pool with ready-to-use Mac instances. makeObject takes the transformation
 * and provider from the MacInfo, initializes the Mac with the key from the ISyvitraKey, and logs
 * only the key's name. Because initialization happens here, borrowers call doFinal directly, and
 * every Mac from one factory shares the same key.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.MacInfo;
import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.logging.Logger;

import javax.crypto.Mac;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class MacPoolFactory extends BasePoolableObjectFactory
{
  private static final String FQCN = MacPoolFactory.class.getName();
  public static final String RCS_ID =
    "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/MacPoolFactory.java#2 $";
  
  private MacInfo       mi;
  private ISyvitraKey    iyk;

  public MacPoolFactory(MacInfo mi, ISyvitraKey iyk)
  {
    this.mi = mi;
    this.iyk = iyk;
  }

  @Override
  public Object makeObject() throws Exception
  {
    Mac mac = Mac.getInstance(mi.getTransformation(), mi.getProvider());
    mac.init(iyk.getKey());
    Logger.logDebug("New Mac: "+mi.getTransformation()+" with key: "+iyk.getKeyName());
    return mac;
  }

  public void activateObject(Object key, Object obj) throws Exception
  {}

  public void passivateObject(Object key, Object obj) throws Exception
  {}
}
