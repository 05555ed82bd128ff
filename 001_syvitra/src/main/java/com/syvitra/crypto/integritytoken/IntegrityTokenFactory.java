/*
 * Each call builds a new HMACSHA1IntegrityToken for the named keyring, so any MacException from
 * its constructor reaches the caller directly.
 */
package com.syvitra.crypto.integritytoken;

import com.syvitra.crypto.enc.MacException;
import com.syvitra.crypto.integritytoken.impl.HMACSHA1IntegrityToken;

public class IntegrityTokenFactory {
    private static final String FQCN = IntegrityTokenFactory.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/integritytoken/IntegrityTokenFactory.java#2 $";

    public static IIntegrityToken getInstance(String keyringName) throws MacException {

        return new HMACSHA1IntegrityToken(keyringName);
    }

}
