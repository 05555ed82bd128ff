package com.syvitra.crypto;

/**
 * Fixed initialization vectors of the DESede and AES cipher infos; a key that carries its own IV
 * is used with that one instead.
 */
public class CryptoConstants
{
    public static final String RCS_ID =
        "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/CryptoConstants.java#1 $";

    /**
     * Eight bytes, one DESede block. Every CBC message under a key without its own IV starts from
     * these bytes, so changing any of them garbles the first block of all data already encrypted.
     */
    public static final byte[] DESEDE_CBC_IV = {
        (byte) 0x5a, (byte) 0x1c, (byte) 0x83, (byte) 0x2e, (byte) 0xf4, (byte) 0x67, (byte) 0x09, (byte) 0xbd };

    /**
     * Sixteen bytes, one AES block; the same rule applies as for the DESede IV.
     */
    public static final byte[] AES_CBC_IV = {
        (byte) 0x3b, (byte) 0x91, (byte) 0x0e, (byte) 0xc7, (byte) 0x52, (byte) 0xa8, (byte) 0x6f, (byte) 0x14,
        (byte) 0xd9, (byte) 0x27, (byte) 0x8c, (byte) 0x40, (byte) 0xe5, (byte) 0x73, (byte) 0x1a, (byte) 0xb6 };

    /**
     * A second AES IV, kept apart from AES_CBC_IV; the two are not interchangeable for existing
     * data.
     */
    public static final byte[] AES_CBC_IV_GATH = {
        (byte) 0x7e, (byte) 0x02, (byte) 0xc4, (byte) 0x39, (byte) 0x95, (byte) 0x6d, (byte) 0xf1, (byte) 0x28,
        (byte) 0x4a, (byte) 0xb3, (byte) 0x0f, (byte) 0xe8, (byte) 0x51, (byte) 0x9c, (byte) 0x26, (byte) 0xd7 };
}
