package com.syvitra.crypto.enc;

/**
 * A keyring-bound operation that creates and checks message authentication codes.
 */
public interface IMac extends IOp {
    public static String FQCN = IMac.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/IMac.java#2 $";

    /**
     * generates a message authentication code (MAC) based on data
     * and its corresponding key
     *
     * @param data The <code>byte[]</code> to generate a mac value for.
     *
     * @return The <code>String</code> that serves as the MAC
     * of the data.
     * @throw see derived Exceptions
     **/
    public String generateMac(byte[] data) throws MacException;

    /**
     * verifies MAC value
     *
     * @param data The <code>byte[]</code> to check
     * @param mac The <code>String</code> containing the MAC to
     * verify against
     *
     * @return True if the MAC is verified, otherwise false
     * @throw see derived Exceptions
     */
    public boolean verifyMac(byte[] data, String mac) throws MacException;
}
