/*
 * Supplies the MAC step for IntegrityTokenBase. The constructor fetches an IMac for the named
 * keyring from MacFactory with a Base64 encoding directive, and computeMAC and verifyMAC delegate
 * to it. Token layout, parsing and list checks come from the base class.
 */
package com.syvitra.crypto.integritytoken.impl;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.IMac;
import com.syvitra.crypto.enc.MacException;
import com.syvitra.crypto.enc.MacFactory;
import com.syvitra.crypto.integritytoken.IIntegrityToken;

/**
 * Implements IIntegrityToken using HMACSHA1
 */
public class HMACSHA1IntegrityToken extends IntegrityTokenBase implements IIntegrityToken {
    private static final String FQCN = HMACSHA1IntegrityToken.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/integritytoken/impl/HMACSHA1IntegrityToken.java#2 $";
    /**
     * Fixed at construction, so one instance always MACs with the same keyring.
     */
    private IMac mac_o_matic;

    public HMACSHA1IntegrityToken(String keyringName) throws MacException {
        EncryptionDirective encDir = new EncryptionDirective(EncryptionDirective.Base64Encoding, true, false);
        this.mac_o_matic = MacFactory.getInstance(keyringName, encDir);
    }

    protected String computeMAC(byte[] tok) throws MacException {
        return this.mac_o_matic.generateMac(tok);
    }

    protected boolean verifyMAC(byte[] tok, String mac) throws MacException {
        return this.mac_o_matic.verifyMac(tok, mac);
    }
}
