/*
 * Builds the Cipher instances that fill a commons-pool ObjectPool. Each one is initialized once
 * with a key, a mode and an IV choice taken from the CipherInfo and ISyvitraKey given at
 * construction. Callers borrow these ciphers and run doFinal, which leaves a cipher ready for the
 * next use with the same settings.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.CipherInfo;
import com.syvitra.crypto.key.ISyvitraKey;
import com.syvitra.crypto.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class CipherPoolFactory extends BasePoolableObjectFactory
{
    private static final String FQCN = CipherPoolFactory.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/CipherPoolFactory.java#2 $";

    private CipherInfo ci;
    private ISyvitraKey iyk;
    private int mode;

    public CipherPoolFactory(CipherInfo ci, ISyvitraKey iyk, int mode)
    {
        super();

        this.ci = ci;
        this.iyk = iyk;
        this.mode = mode;
    }

    /**
     * Called by the pool when no idle cipher is left. A failure from getInstance or init
     * propagates out of borrowObject.
     */
    public Object makeObject() throws Exception
    {
        Cipher cipher = Cipher.getInstance(ci.getTransformation(),
                                           ci.getProvider());
        byte[] iv = ci.getIV();

        String logmsg = "New " + (mode == Cipher.ENCRYPT_MODE ?
                                  "encryption cipher " :
                                  "decryption cipher") +
            ci.getTransformation() + " with key: " +
            iyk.getKeyName();

        // A null default IV in CipherInfo means init runs without a spec, even if the key has an
        // IV. Otherwise the key's own IV is preferred over the CipherInfo one.
        if (iv == null) {
            // Use this form to allow underlying ciphers to perform
            // automatic IV generation, when necessary

            cipher.init(mode, iyk.getKey());
        } else if (iyk.getIV() != null) {
            // Get IV from the key itself

            cipher.init(mode, iyk.getKey(), new IvParameterSpec(iyk.getIV()));
            logmsg += "; and IV from key itself";
        } else {
            cipher.init(mode, iyk.getKey(), new IvParameterSpec(iv));
            logmsg += "; and default IV";
        }

        Logger.logDebug(logmsg);
        return cipher;
    }

    public void activateObject(Object key, Object obj) throws Exception
    {
    }

    public void passivateObject(Object key, Object obj) throws Exception
    {
    }
}
