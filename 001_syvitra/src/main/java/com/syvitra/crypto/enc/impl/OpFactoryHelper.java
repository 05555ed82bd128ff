/*
 * Keeps a process-wide cache of IOp handlers, keyed first by keyring name and then by
 * EncryptionDirective, with the public methods synchronized on the class. addToHandlers keeps the
 * first handler registered for a pair, and getInstance looks it up. removeAllHandlersForKeyring
 * moves a keyring's handlers into a weak map of stale handlers. When a keyring of the same name
 * arrives, swapKeyringsInStaleHandlers points those stale handlers at it, so callers still holding
 * them keep working. cleanup empties both maps.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.IOp;
import com.syvitra.crypto.logging.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OpFactoryHelper
{
  private static final String FQCN = OpFactoryHelper.class.getName();
  public static final String RCS_ID =
    "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/OpFactoryHelper.java#2 $";

  // two levels of hash maps:
  // Top level key = keyringName
  // 2nd level key = EncryptionDirective
  private static HashMap handlers = new HashMap(17);

  // stale IOps, whose keyring is swapped when a keyring of the same name is added again
  private static WeakHashMap staleHandlers = new WeakHashMap(17);

  public synchronized static IOp getInstance(Keyring keyring, EncryptionDirective dir)
  {
    HashMap level2 = (HashMap) handlers.get(keyring.getKeyringName());
    if (level2 == null)
    {
      // null covers both a missing keyring name and, below, a missing directive for a known name.
      return (null);
    }
    IOp iop = (IOp) level2.get(dir);
    return (iop);
  }

  public synchronized static IOp addToHandlers(Keyring keyring, EncryptionDirective dir, IOp iOp)
  {
    String keyringName = keyring.getKeyringName();
    HashMap level2 = (HashMap) handlers.get(keyringName);
    IOp exists = null;
    if (level2 == null)
    {
      level2 = new HashMap(5);
      level2.put(dir, iOp);
      handlers.put(keyringName, level2);
      Logger.logNoisy("Adding second-level hash and instance for keyring "+keyringName);
      return (iOp);
    }

    exists = (IOp) level2.get(dir);
    if (exists == null)
    {
      Logger.logNoisy("Adding IOp instance for keyring "+keyringName);
      level2.put(dir, iOp);
      return (iOp);
    }

    // When a handler already exists for the pair, the one passed in is discarded and the existing
    // one is returned, so callers must use the return value.
    Logger.logNoisy("IOp instance exists for keyring "+keyringName+" -- no change");
    return (exists);
  }
 

  public synchronized static void removeAllHandlersForKeyring(String keyringName)
  {
    // add level-2 entries to the stale handlers map
    // plus remove level 2 from handlers
    HashMap level2 = (HashMap) handlers.get(keyringName);
    if (level2 == null)
    {
      // nothing to do
      return;
    }
    IOp op = null;
    Iterator it = level2.values().iterator();
    while(it.hasNext())
    {
      op = (IOp)it.next();
      // WeakHashMap holds its keys weakly, so a stale handler stays here only while something else
      // still references it. The Integer value is just a placeholder.
      staleHandlers.put(op,new Integer(0));
    }
    Logger.logNoisy("Size of staleHandlers is: "+staleHandlers.size());
    handlers.remove(keyringName);
    return;
  }

  public synchronized static void swapKeyringsInStaleHandlers(Keyring keyring)
  {
    String keyringName = keyring.getKeyringName();
    Set staleIOpSet = staleHandlers.keySet();
    if (staleIOpSet == null)
    {
      Logger.logNoisy("Adding "+keyringName+" no stale instances to act on");
      return;
    }
    int count = 0;
    Iterator it = staleIOpSet.iterator();
    IOp op;
    while(it.hasNext())
    {
      op = (IOp) it.next();
      // Matching uses the name fixed when the handler was built. Matched handlers stay in the
      // stale map, so they are swapped again if the same name is added later.
      if (op.getKeyringName().equals(keyringName))
      {
        count++;
        op.swapKeyring(keyring);
      }
    }
    Logger.logNoisy("Adding "+keyringName+" and acting on "+count+" stale instances");
  }

  protected static void cleanMapsOfMaps(Map map)
  {
    if (map == null)
    {
      return;
    }
    Collection maps = map.values();
    Map mapInside = null;
    Iterator itr = maps.iterator();
    while (itr.hasNext())
    {
      mapInside = (Map)itr.next();
      if (mapInside != null)
      {
        mapInside.clear();
      }
    }
    map.clear();
  }

  public synchronized static void cleanup()
  {
    System.out.println("Cleaning OPS Factory");
    cleanMapsOfMaps(handlers);
    if (staleHandlers != null)
    {
      staleHandlers.clear();
    }

  }
}
