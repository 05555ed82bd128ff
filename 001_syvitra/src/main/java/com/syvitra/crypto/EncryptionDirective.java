/*
 * Bundles the output options for encrypted values: a text encoding (hex or Base64), whether a key
 * name is prepended and with which separator, and whether a key id is embedded. The constructors
 * normalize their input, so only the two encodings can be stored and the two key flags are never
 * both true. Equality compares all four options, while the hash uses only the three non-string
 * ones.
 */
package com.syvitra.crypto;

public class EncryptionDirective
{
    public static final String RCS_ID =
        "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/EncryptionDirective.java#2 $";
    /**
     * Separator kept when the constructor is given no other.
     */
    public static final String DEFAULT_KEYNAME_SEPARATOR = ":";

    public static final int HexEncoding = 0;
    public static final int Base64Encoding = 1;

    private int encoding;
    private boolean prepend_keyName;
    private boolean embed_keyid;
    private String keynameSeparator = DEFAULT_KEYNAME_SEPARATOR;

    public EncryptionDirective (int encoding,
                                boolean prepend_keyName,
                                boolean embed_keyid,
                                String keynameSeparator)
    {
        // Delegates first so that the encoding and flag normalization apply, then replaces the
        // default separator; a null separator is stored as given.
        this (encoding, prepend_keyName, embed_keyid);
        this.keynameSeparator = keynameSeparator;
    }

    public EncryptionDirective (int encoding,
                                boolean prepend_keyName,
                                boolean embed_keyid)
    {
        // Any value other than Base64Encoding, for example 7, falls back to HexEncoding.
        if ( encoding == Base64Encoding )
            this.encoding = Base64Encoding;
        else
            this.encoding = HexEncoding;

        this.prepend_keyName = prepend_keyName;
        // Prepending the key name wins: when both flags are true, embed_keyid is stored as false.
        if ( prepend_keyName )
        {
            this.embed_keyid = false;
        }
        else
        {
            this.embed_keyid = embed_keyid;
        }
    }

    /**
     * Copies all four options from an existing directive, for use by subclasses.
     */
    protected EncryptionDirective (EncryptionDirective dir)
    {
        this.encoding = dir.encoding;
        this.prepend_keyName = dir.prepend_keyName;
        this.embed_keyid = dir.embed_keyid;
        this.keynameSeparator = dir.getKeynameSeparator ();
    }

    public boolean is_base64 ()
    {
        return (encoding == Base64Encoding);
    }

    public boolean is_hex ()
    {
        return (encoding == HexEncoding);
    }

    public int getEncoding ()
    {
        return encoding;
    }

    public boolean is_prepend_keyName ()
    {
        return prepend_keyName;
    }

    public boolean is_embed_keyid ()
    {
        return embed_keyid;
    }

    public String getKeynameSeparator ()
    {
        return keynameSeparator;
    }

    public boolean equals (Object obj)
    {
        if (this == obj)
            return true;

        if (obj instanceof EncryptionDirective)
        {
            EncryptionDirective aDir = (EncryptionDirective) obj;
            if ( encoding == aDir.encoding &&
                 embed_keyid == aDir.embed_keyid &&
                 prepend_keyName == aDir.prepend_keyName &&
                 (keynameSeparator == null ? aDir.keynameSeparator == null
                                           : keynameSeparator.equals (aDir.keynameSeparator)) )
                return true;
        }

        return false;
    }

    public int hashCode ()
    {
        // Packs the three fields into distinct small numbers, for example Base64 with embed_keyid
        // gives 1*4+2 = 6. Leaving out the separator still agrees with equals, because equal
        // directives share all three fields.
        return (encoding * 4 + (embed_keyid ? 2 : 0) + (prepend_keyName ? 1 : 0));
    }
}
