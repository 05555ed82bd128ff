package com.syvitra.crypto.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Factory class to get MessageDigest instance
   for the digest engines.
 **/

public class YMessageDigest {

    /** This is the fully qualified class name
     **/
    private final static String FQCN = YMessageDigest.class.getName();

    public static final String RCS_ID =
		"$Id: //razor/ysl/main/modules/core-services/authentication-crypto-services/src/main/java/com/syvitra/crypto/digest/YMessageDigest.java#1 $";

    /**
     * Static MessageDigest getInstance Call with Default SHA algorithm
     *
     * @exception NoSuchAlgorithmException Throws if the SHA algorithm is not available
     * @return MessageDigest of SHA algorithm
     */

    public static MessageDigest getInstance() throws NoSuchAlgorithmException {
        // "SHA" is the standard alias for SHA-1, so the digest length is 20 bytes.
        return MessageDigest.getInstance("SHA");
    }

    /**
     * Static factory method to get the MessageDigest instance of particular algorithm
     *
     * @exception NoSuchAlgorithmException
     * @return MessageDigest of particular algorithm
     */

    public static MessageDigest getInstance(String algorithm) throws NoSuchAlgorithmException {

        // Throws NoSuchAlgorithmException when no installed provider supports the name; unlike the
        // pool lookup, any provider algorithm works here.
        return MessageDigest.getInstance(algorithm);
    }

}
