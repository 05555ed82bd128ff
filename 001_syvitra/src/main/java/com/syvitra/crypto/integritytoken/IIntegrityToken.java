package com.syvitra.crypto.integritytoken;

import com.syvitra.crypto.enc.MacException;

import java.util.List;

/**
 * Interface generation and validation of Integrity Tokens. The tokens can be appended to anything being serialized to be
 * passed along to the client for later verification.
 */
public interface IIntegrityToken {

    /**
     * Implementations must use the same list order on compute and validate, because the MAC covers
     * the pairs as one ordered string.
     */
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/integritytoken/IIntegrityToken.java#2 $";

    /**
     * Computes an IIntegrityToken (a MAC) from a List of key=value pairs to be serialized.
     * <p>
     * NOTE: it is important that the "keyValuePairs" List always have the same elements in the same order - in order to
     * be serialized and then deserialized to be verified on the client side with the same results as on the server
     * side, the order of values must match.
     * </p>
     * 
     * @param keyValuePairs,
     *            a List of StringTuple objects, each of which contains a key(=name) and value pair. The order is
     *            important, as discussed just above.
     * @return the IIntegrityToken.
     */
    public abstract String computeToken(List keyValuePairs) throws MacException, IllegalArgumentIntegrityTokenException;

    /**
     * Parses keys from a given IIntegrityToken
     * 
     * @param token -
     *            the IIntegrityToken
     * @return a List of Strings containing the token keys
     */
    public abstract List getTokenKeys(String token) throws TokenParseFailureIntegrityTokenException,
            IllegalArgumentIntegrityTokenException;

    /**
     * Validates the Integrity Token.
     * 
     * @param token -
     *            the token received from the server to be validated by the client. See computeToken for more info.
     * @param keyValuePairs -
     *            the key(=name)/value pairs that represent the serialized object, as a List of StringTuples, with order
     *            matching perfectly the list that was server-side serialized as described in computeToken above.
     * @return true only if valid.
     */
    public abstract boolean validateToken(String token, List keyValuePairs) throws MacException,
            TokenParseFailureIntegrityTokenException, IllegalArgumentIntegrityTokenException;

}
