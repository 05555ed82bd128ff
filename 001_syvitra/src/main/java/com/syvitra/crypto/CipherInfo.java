/*
 * Supplies a fixed set of cipher descriptions, each built once per id on first request and then
 * shared by every caller. getInstance maps an id constant to a transformation, a provider name, a
 * handler number and, for most CBC entries, a constant IV. Default providers are fetched from
 * CryptoUtil when an instance is first built, and the provider string is stored, so later provider
 * changes do not reach a cached instance. Unknown ids yield null.
 */
package com.syvitra.crypto;

import com.syvitra.crypto.util.Bytes;
import com.syvitra.crypto.util.CryptoUtil;

public class CipherInfo extends AlgorithmInfo
{
    public static final String RCS_ID =
        "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/CipherInfo.java#2 $";

    /**
     * Ids accepted by getInstance, each mapped to one cached instance below; any value outside 1
     * to 9 returns null.
     */
    public static final int DESEDE_CBC_PKCS5_DEFAULT_PROVIDER = 1;
    public static final int RC4_DEFAULT_PROVIDER = 2;
    public static final int RSA_DEFAULT_PROVIDER = 3;
    public static final int OLD_EEE_DEFAULT_PROVIDER = 4;
    public static final int RSA_DESEDE_DEFAULT_PROVIDER = 5;
    public static final int DESEDE_CBC_NO_PADDING_INGRIAN = 6;
    public static final int AES_CBC_PKCS5_PADDING_INGRIAN = 7;
    public static final int AES_CBC_PKCS5_DEFAULT_PROVIDER = 8;
    public static final int AES_CBC_PKCS5_DEFAULT_PROVIDER_GATH = 9;

    /**
     * One lazily filled cache per id; the synchronized getInstance is the only method that writes
     * them.
     */
    private static CipherInfo desede_cbc_pkcs5 = null;
    private static CipherInfo rc4 = null;
    private static CipherInfo rsa = null;
    private static CipherInfo old_eee = null;
    private static CipherInfo rsa_desede = null;
    private static CipherInfo desede_ingrian = null;
    private static CipherInfo aes_ingrian = null;
    private static CipherInfo aes = null;
    private static CipherInfo aes_gath = null;

    /**
     * Initialization vector for the CBC entries; it stays null for the RC4, both RSA,
     * DES/ECB/NoPadding and DESede NoPadding entries.
     */
    private byte[] iv = null;

    private CipherInfo (String transformation,
                        String provider,
                        int handler)
    {
        super (transformation, provider, handler);
        iv = null;
    }

    private CipherInfo (String transformation,
                        String provider,
                        int handler,
                        byte[] iv)
    {
        super (transformation, provider, handler);
        // A null IV stays null; otherwise the field holds the result of Bytes.copy rather than the
        // argument itself.
        if (iv == null)
            this.iv = null;
        else
            this.iv = Bytes.copy (iv);
    }

    /**
     * Hands out the result of Bytes.copy on the stored array rather than the field itself, or null
     * when there is no IV.
     */
    public byte[] getIV ()
    {
        if (iv == null)
            return null;
        else
            return Bytes.copy (iv);
    }

    // Only the very same instance counts as equal.
    public boolean equals (Object anObject)
    {
        if (this == anObject)
            return true;

        if (anObject instanceof CipherInfo)
            return false;

        return false;
    }

    public int hashCode ()
    {
        // Reuses the field-based hash from AlgorithmInfo; because equals accepts only the same
        // instance, equal objects always share this hash.
        int ret = super.hashCode ();
        return ret;
    }

    // Handler ids: 0 default, 1 RSA, 2 old EEE, 3 RSA/DESede, 4 Ingrian.
    public static synchronized CipherInfo getInstance (int id)
    {
        // Each branch creates its instance only on the first request, and synchronizing on the
        // class means concurrent first callers still get a single shared instance.
        if ( id == DESEDE_CBC_PKCS5_DEFAULT_PROVIDER )
        {
            if ( desede_cbc_pkcs5 == null )
                desede_cbc_pkcs5 = new CipherInfo ("DESede/CBC/PKCS5Padding",
                                                   CryptoUtil.getEncryptionProvider ("DESede"),
                                                   0,
                                                   CryptoConstants.DESEDE_CBC_IV);
            return desede_cbc_pkcs5;
        }
        else if ( id == RC4_DEFAULT_PROVIDER )
        {
            if ( rc4 == null )
                rc4 = new CipherInfo ("RC4",
                                      CryptoUtil.getDefaultEncryptionProvider (),
                                      0);
            return rc4;
        }
        else if ( id == RSA_DEFAULT_PROVIDER )
        {
            if ( rsa == null )
                rsa = new CipherInfo ("RSA",
                                      CryptoUtil.getDefaultEncryptionProvider (),
                                      1);
            return rsa;
        }
        else if ( id == OLD_EEE_DEFAULT_PROVIDER )
        {
            if ( old_eee == null )
                old_eee = new CipherInfo ("DES/ECB/NoPadding",
                                          CryptoUtil.getDefaultEncryptionProvider (),
                                          2);
            return old_eee;
        }
        else if ( id == RSA_DESEDE_DEFAULT_PROVIDER )
        {
            // Has the same "RSA" transformation and default provider as the RSA entry, but handler
            // 3, so the two are separate instances that differ only by handler.
            if ( rsa_desede == null )
                rsa_desede = new CipherInfo ("RSA",
                                             CryptoUtil.getDefaultEncryptionProvider (),
                                             3);
            return rsa_desede;
        }
        else if ( id == DESEDE_CBC_NO_PADDING_INGRIAN )
        {
            if ( desede_ingrian == null )
                desede_ingrian = new CipherInfo ("IngrianDESede/CBC/NoPadding",
                                                 "IngrianProvider",
                                                 4);
            return desede_ingrian;
        }
        else if ( id == AES_CBC_PKCS5_PADDING_INGRIAN )
        {
            if ( aes_ingrian == null )
                aes_ingrian = new CipherInfo ("AES/CBC/PKCS5Padding",
                                              "IngrianProvider",
                                              4,
                                              CryptoConstants.AES_CBC_IV);
            return aes_ingrian;
        }
        else if ( id == AES_CBC_PKCS5_DEFAULT_PROVIDER )
        {
            if ( aes == null )
                aes = new CipherInfo ("AES/CBC/PKCS5Padding",
                                      CryptoUtil.getDefaultEncryptionProvider (),
                                      0,
                                      CryptoConstants.AES_CBC_IV);
            return aes;
        }
        else if ( id == AES_CBC_PKCS5_DEFAULT_PROVIDER_GATH )
        {
            // Same transformation, provider and handler as AES_CBC_PKCS5_DEFAULT_PROVIDER; only
            // the IV constant differs.
            if ( aes_gath == null )
                aes_gath = new CipherInfo ("AES/CBC/PKCS5Padding",
                                      CryptoUtil.getDefaultEncryptionProvider (),
                                      0,
                                      CryptoConstants.AES_CBC_IV_GATH);
            return aes_gath;
        }
        else
            return null;
    }

}
