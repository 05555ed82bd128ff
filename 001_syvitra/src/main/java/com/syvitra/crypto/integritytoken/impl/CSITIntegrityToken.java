/*
 * Produces integrity tokens that are just the MAC of the escaped key=value text, with no key names
 * embedded. computeToken and validateToken both build the same canonical string through
 * concatenateKeysAndKeyValuePairs. They pass its bytes to the IMac obtained at construction, which
 * generates or verifies the MAC. getTokenKeys always throws.
 */
package com.syvitra.crypto.integritytoken.impl;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.IMac;
import com.syvitra.crypto.enc.MacException;
import com.syvitra.crypto.enc.MacFactory;
import com.syvitra.crypto.integritytoken.IIntegrityToken;
import com.syvitra.crypto.integritytoken.IllegalArgumentIntegrityTokenException;
import com.syvitra.crypto.integritytoken.TokenParseFailureIntegrityTokenException;
import com.syvitra.crypto.util.StringTuple;

import java.util.Iterator;
import java.util.List;

/**
* Implements IIntegrityToken
*
*/
public class CSITIntegrityToken implements IIntegrityToken{
	private static final String RCS_ID =
		"$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/integritytoken/impl/CSITIntegrityToken.java#2 $";
	private static final String FQCN = CSITIntegrityToken.class.getName();

	public static final String EQUAL_CHAR = "=";
	public static final String SEPARATOR_CHAR = "&";

	/**
	 * Created once in the constructor and shared by computeMAC and verifyMAC, so both work against
	 * the same keyring.
	 */
	private IMac mac_o_matic;

	public CSITIntegrityToken(String keyringName) throws MacException {
		EncryptionDirective encDir = new EncryptionDirective(EncryptionDirective.Base64Encoding, true, false);
		// Obtained from MacFactory for the named keyring with a Base64 encoding directive; if the
		// lookup fails, MacException propagates and no object is built.
		this.mac_o_matic = MacFactory.getInstance(keyringName,encDir);
	}

	/**
	 * Walks the list once and builds two strings: the escaped key=value pairs joined by '&', and
	 * the raw keys joined by '&'. For example, [("a","1"),("b","x&y")] gives "a=1&b=x\&y" and
	 * "a&b", and an empty list gives two empty strings.
	 */
	protected static StringTuple concatenateKeysAndKeyValuePairs(List keyValuePairs) throws IllegalArgumentIntegrityTokenException {
		String catKVPairs = "";
		String catKeys = "";
		if (null == keyValuePairs) {
			throw new IllegalArgumentIntegrityTokenException(FQCN, 3010, "Null argument list");
		}
		Iterator it = keyValuePairs.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (null == obj) {
				throw new IllegalArgumentIntegrityTokenException(FQCN, 3000, "Null element in list keyValuePairs");
			}
			StringTuple tp;
			try {
				// The cast is checked for each element because the raw List may hold objects of
				// any type.
				tp = (StringTuple)obj;
			} catch (ClassCastException e) {
				throw new IllegalArgumentIntegrityTokenException(FQCN, 3001, "Element of wrong type in list keyValuePairs");
			}
			if (null == tp.getElem0() || null == tp.getElem1()) {
				throw new IllegalArgumentIntegrityTokenException(FQCN, 3002, "StringTuple in list keyValuePairs has null element(s)");
			}
			// Keys and values are escaped, so ("a","b=c") and ("a=b","c") give different texts.
			catKVPairs = catKVPairs + IntegrityTokenBase.escape(tp.getElem0()) + EQUAL_CHAR + IntegrityTokenBase.escape(tp.getElem1());

			catKeys = catKeys + tp.getElem0();
			// Separators go only between entries, so neither string ends with '&'.
			if (it.hasNext()) {
				catKVPairs = catKVPairs + SEPARATOR_CHAR;
				catKeys = catKeys + SEPARATOR_CHAR;
			}
		}
		return new StringTuple(catKVPairs,catKeys);
	}

	public String computeToken(List keyValuePairs)  throws MacException, IllegalArgumentIntegrityTokenException {
		String ret = null;

		StringTuple catKVPairs = concatenateKeysAndKeyValuePairs(keyValuePairs);
		// The token is the MAC string exactly as IMac returns it. getBytes uses the platform
		// default charset, so the producer and the verifier must share that charset.
		ret = computeMAC(catKVPairs.getElem0().getBytes());

		return ret;
	}

	public List getTokenKeys(String token)  throws TokenParseFailureIntegrityTokenException, IllegalArgumentIntegrityTokenException {
		throw new IllegalArgumentIntegrityTokenException(FQCN, -1, "Unsupported operation");
	}

	public boolean validateToken(String token,List keyValuePairs) throws MacException, TokenParseFailureIntegrityTokenException, IllegalArgumentIntegrityTokenException{
	    StringTuple catKVPairs = concatenateKeysAndKeyValuePairs(keyValuePairs);
	    // The caller's list must match the one passed to computeToken in every element and in the
	    // same order, or verification fails.
	    return verifyMAC(catKVPairs.getElem0().getBytes(), token);
	}

	protected String computeMAC(byte[] tok) throws MacException {
		return this.mac_o_matic.generateMac(tok);
	}

	protected boolean verifyMAC(byte[] tok, String mac) throws MacException {
		return this.mac_o_matic.verifyMac(tok, mac);
	}
}
