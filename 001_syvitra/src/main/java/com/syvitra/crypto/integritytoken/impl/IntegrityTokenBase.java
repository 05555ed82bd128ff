/*
 * Builds and checks self-describing integrity tokens over an ordered list of StringTuple key/value
 * pairs, leaving only the MAC itself to subclasses. computeToken turns the list into escaped
 * key=value text joined by '&', MACs those bytes, and Base64-encodes "MAC#keys". parseToken
 * reverses the encoding and the split, and getTokenKeys returns the embedded key names.
 * validateToken rebuilds the canonical text from the caller's list and passes it, with the parsed
 * MAC, to verifyMAC. The helpers here are static and hold no state.
 */
package com.syvitra.crypto.integritytoken.impl;

import com.syvitra.crypto.enc.MacException;
import com.syvitra.crypto.integritytoken.IIntegrityToken;
import com.syvitra.crypto.integritytoken.IllegalArgumentIntegrityTokenException;
import com.syvitra.crypto.integritytoken.TokenParseFailureIntegrityTokenException;
import com.syvitra.crypto.util.Base64Encode;
import com.syvitra.crypto.util.InvalidBase64EncodingException;
import com.syvitra.crypto.util.StringTuple;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Base implementation of IIntegrityToken, leaving the computation and verification of the MAC to subclasses.
 * <p>
 * Imposes the following requirements on the concrete subclass: - Must implement computeMAC. - Must implement
 * verifyMAC.
 * </p>
 */
public abstract class IntegrityTokenBase implements IIntegrityToken {
    private static final String FQCN = IntegrityTokenBase.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/integritytoken/impl/IntegrityTokenBase.java#2 $";

    public static final String EQUAL_CHAR = "=";
    public static final String SEPARATOR_CHAR = "&";

    /**
     * Returns only the escaped pair text. This is the same string that
     * concatenateKeysAndKeyValuePairs returns as Elem0 for the same list.
     */
    static String concatenateKeyValuePairs(List keyValuePairs) throws IllegalArgumentIntegrityTokenException {
        String cat = "";
        if (null == keyValuePairs) {
            throw new IllegalArgumentIntegrityTokenException(FQCN, 1010, "Null list keyValuePairs");
        }
        Iterator it = keyValuePairs.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (null == obj) {
                throw new IllegalArgumentIntegrityTokenException(FQCN, 1000, "Null element in list keyValuePairs");
            }
            StringTuple tp;
            try {
                tp = (StringTuple) obj;
            } catch (ClassCastException e) {
                throw new IllegalArgumentIntegrityTokenException(FQCN, 1001,
                        "Element of wrong type in list keyValuePairs");
            }
            if (null == tp.getElem0() || null == tp.getElem1()) {
                throw new IllegalArgumentIntegrityTokenException(FQCN, 1002,
                        "StringTuple in list keyValuePairs has null element(s)");
            }
            cat = cat + escape(tp.getElem0()) + EQUAL_CHAR + escape(tp.getElem1());
            if (it.hasNext()) {
                cat = cat + SEPARATOR_CHAR;
            }
        }
        return cat;
    }

    /**
     * Puts a backslash before each backslash, '=' and '&', so that distinct lists never join to the same text.
     */
    static String escape(String s) {
        // Backslashes are doubled first; doing it later would double the backslashes just inserted
        // before '=' and '&'. For example, "a=b\" becomes "a\=b\\".
        return s.replace("\\", "\\\\").replace(EQUAL_CHAR, "\\" + EQUAL_CHAR).replace(SEPARATOR_CHAR, "\\" + SEPARATOR_CHAR);
    }

    /**
     * Joins the strings with '&' without escaping, after checking that each element is a non-null
     * String; an empty list gives an empty string.
     */
    static String concatenateKeys(List stringList) throws IllegalArgumentIntegrityTokenException {
        String cat = "";
        if (null == stringList) {
            throw new IllegalArgumentIntegrityTokenException(FQCN, 2010, "ull argument list");
        }
        Iterator it = stringList.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (null == obj) {
                throw new IllegalArgumentIntegrityTokenException(FQCN, 2001, "Null element in argument list");
            }
            String s;
            try {
                s = (String) obj;
            } catch (ClassCastException e) {
                throw new IllegalArgumentIntegrityTokenException(FQCN, 2002, "Element of wrong type in argument list");
            }
            cat = cat + s;
            if (it.hasNext()) {
                cat = cat + SEPARATOR_CHAR;
            }
        }
        return cat;
    }

    /**
     * Elem0 is the escaped pair text that gets MACed, and Elem1 is the raw keys joined by '&' that
     * get embedded in the token. For example, [("id","7"),("n","a=b")] gives "id=7&n=a\=b" and
     * "id&n".
     */
    protected static StringTuple concatenateKeysAndKeyValuePairs(List keyValuePairs)
            throws IllegalArgumentIntegrityTokenException {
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
                tp = (StringTuple) obj;
            } catch (ClassCastException e) {
                throw new IllegalArgumentIntegrityTokenException(FQCN, 3001,
                        "Element of wrong type in list keyValuePairs");
            }
            if (null == tp.getElem0() || null == tp.getElem1()) {
                throw new IllegalArgumentIntegrityTokenException(FQCN, 3002,
                        "StringTuple in list keyValuePairs has null element(s)");
            }
            // Keys and values are escaped, so a key or value containing '=' or '&' cannot collide
            // with a different list.
            catKVPairs = catKVPairs + escape(tp.getElem0()) + EQUAL_CHAR + escape(tp.getElem1());

            // Keys are added here unescaped, because this string is only split back into names by
            // getTokenKeys and is never MACed.
            catKeys = catKeys + tp.getElem0();
            if (it.hasNext()) {
                catKVPairs = catKVPairs + SEPARATOR_CHAR;
                catKeys = catKeys + SEPARATOR_CHAR;
            }
        }
        return new StringTuple(catKVPairs, catKeys);
    }

    public String computeToken(List keyValuePairs) throws MacException, IllegalArgumentIntegrityTokenException {
        StringTuple catKVPairs = concatenateKeysAndKeyValuePairs(keyValuePairs);
        // Only the pair text is MACed, so the key names after '#' travel in the token without
        // being covered by the MAC.
        String mac = computeMAC(catKVPairs.getElem0().getBytes());
        // For example, MAC text M and keys "id&n" give "M#id&n", which is then Base64-encoded.
        String tok_clear = mac + "#" + catKVPairs.getElem1();
        String tok_base64 = new String(Base64Encode.encode(tok_clear.getBytes()));
        return tok_base64;
    }

    private StringTuple parseToken(String token) throws IllegalArgumentIntegrityTokenException,
            TokenParseFailureIntegrityTokenException {
        /*
         * returns a StringTuple where Elem0 is the MAC (clear) and Elem1 is the list of keys concatenated by "&"
         */
        if (null == token) {
            throw new IllegalArgumentIntegrityTokenException(FQCN, 5000, "Null argument");
        }
        try {
            String tok_clear = new String(Base64Encode.decode(token.toCharArray()));
            // indexOf finds the first '#', so the MAC text must not contain '#'; everything after
            // it becomes the key text.
            int sep_idx = tok_clear.indexOf("#");
            if (sep_idx < 0) {
                throw new TokenParseFailureIntegrityTokenException(FQCN, 5001,
                        "Token does not contain separator char:" + token);
            }
            // For example, a decoded "M#id&n" splits into ("M", "id&n").
            return new StringTuple(tok_clear.substring(0, sep_idx), tok_clear.substring(sep_idx + 1));
        } catch (InvalidBase64EncodingException e) {
            throw new TokenParseFailureIntegrityTokenException(FQCN, 5002, "Token has invalid base64 encoding ("
                    + e.toString() + "):" + token);
        }
    }

    public List getTokenKeys(String token) throws TokenParseFailureIntegrityTokenException,
            IllegalArgumentIntegrityTokenException {
        StringTuple split = parseToken(token);
        // StringTokenizer skips empty tokens, so "a&&b" yields [a, b] and an empty key text yields
        // an empty list.
        StringTokenizer toks = new StringTokenizer(split.getElem1(), SEPARATOR_CHAR);
        ArrayList keys = new ArrayList();
        while (toks.hasMoreTokens()) {
            keys.add(toks.nextToken());
        }
        return keys;
    }

    public boolean validateToken(String token, List keyValuePairs) throws MacException,
            TokenParseFailureIntegrityTokenException, IllegalArgumentIntegrityTokenException {
        // The token is parsed before the list is checked, so a malformed token is reported first.
        // The key names inside the token are never compared with the list; only the MAC decides
        // the result.
        StringTuple tok_elems = parseToken(token);
        StringTuple catKVPairs = concatenateKeysAndKeyValuePairs(keyValuePairs);
        return verifyMAC(catKVPairs.getElem0().getBytes(), tok_elems.getElem0());
    }

    /**
     * Must return MAC text with no '#', because parseToken splits the decoded token at the first
     * '#'.
     */
    protected abstract String computeMAC(byte[] tok) throws MacException;

    /**
     * Receives the canonical pair bytes and the MAC text parsed from the token, and returns true
     * only when they match.
     */
    protected abstract boolean verifyMAC(byte[] tok, String mac) throws MacException;

}
