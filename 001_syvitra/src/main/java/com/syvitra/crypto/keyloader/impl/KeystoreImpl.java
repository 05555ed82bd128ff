package com.syvitra.crypto.keyloader.impl;

import com.syvitra.crypto.keyloader.KeyLoaderException;
import com.syvitra.crypto.logging.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * A class to load keys from keystore.
 * There are two keystore operations here. First is to load the keystore itself.
 * Second is to get each key and read their alias. The aliases are expected to look like the example below.
 * myKeyring_123
 */
public class KeystoreImpl {

    /**
     * The same password is used both for the keystore file and for every key entry.
     */
    private static final String FQCN = KeystoreImpl.class.getName();
    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/keyloader/impl/KeystoreImpl.java#2 $";

    private KeyStore keystore;
    private String keystoreType;
    private String keystoreFilename;
    private String keystoreProvider;
    private char[] keystorePassword;

    /**
     * A koncstructor to initialize key loading.
     *
     * @param keystoreType      - keystore type, e.g. JCEKS
     * @param keystoreProvider  - keystore provider, e.g. SunJCE
     * @param keystoreFilename  - path of the keystore file
     * @param password          - password of the keystore and its keys
     * @throws KeyLoaderException - if all is not well.
     */
    public KeystoreImpl(String keystoreType, String keystoreProvider, String keystoreFilename, char[] password) throws KeyLoaderException {
        this.keystoreProvider = keystoreProvider;
        this.keystoreType = keystoreType;
        this.keystoreFilename = keystoreFilename;
        keystorePassword = password;
        // Loading happens in the constructor, so a bad file, type, provider or password fails
        // construction, and no half-built object exists.
        loadKeyStore();
    }

    /**
     * This ciode will loop thru metadata in the keystore passed in thru the constructor
     * and parse the alias structure for keyring name and encKeyId.
     * Each key entry whose alias can be parsed is added as a NamedKey object;
     * other entries are logged and skipped.
     * Expected alias structure looks like this: myKeyring_123
     * @return - List of keys as NamedKey objects.
     * @throws KeyLoaderException - if all is not well.
     */
    public List getKeys() throws KeyLoaderException {

        Enumeration enumerator = null;
        List keysList = new ArrayList();
        try {
            // The keystore is always loaded by this point, because a failed load aborts the
            // constructor.
            enumerator = keystore.aliases();
        }
        catch (KeyStoreException e) {
            throw new KeyLoaderException(FQCN, 10010041, e.getMessage());
        }
        while (enumerator.hasMoreElements()) {
            String alias = (String)enumerator.nextElement();
            try {
                // Certificate-only entries are passed over silently. Only key entries with an
                // unparseable alias are logged.
                if (keystore.isKeyEntry(alias)) {
                    // Every key must open with the keystore password. One key that cannot be
                    // recovered aborts the whole load, rather than being skipped.
                    Key key = keystore.getKey(alias, keystorePassword);
                    NamedKey namedKey = createNamedKey(alias, key);
                    if (namedKey == null) {
                        Logger.logError("unable to parse alias: " + alias + " - skipping this key");
                        continue;
                    }
                    keysList.add(namedKey);
                }
            }
            catch (KeyStoreException e) {
                throw new KeyLoaderException(FQCN, 10010042, e.getMessage());
            }
            catch (NoSuchAlgorithmException e) {
                throw new KeyLoaderException(FQCN, 10010043, e.getMessage());
            }
            catch (UnrecoverableKeyException e) {
                throw new KeyLoaderException(FQCN, 10010044, e.getMessage());
            }
        }
        return keysList;
    }

    /**
     * This code will attempt to load the keystore from keystoreFilename
     * @throws KeyLoaderException - if all is not well.
     */
    private void loadKeyStore() throws KeyLoaderException {

        FileInputStream fis = null;
        try {
            // The stream is opened before the KeyStore instance is created, so a missing file is
            // reported as 155 even when the type or provider is also invalid.
            fis = new FileInputStream(keystoreFilename);
            keystore = KeyStore.getInstance(keystoreType, keystoreProvider);
            // A wrong password usually surfaces here as an IOException, which maps to location
            // 159.
            keystore.load(fis, keystorePassword);
        }
        catch (FileNotFoundException fnfe) {
            throw new KeyLoaderException(FQCN, 155, fnfe.getMessage());
        }
        catch (CertificateException e) {
            throw new KeyLoaderException(FQCN, 1753, e.getMessage());
        }
        catch (KeyStoreException e) {
            throw new KeyLoaderException(FQCN, 157, e.getMessage());
        }
        catch (NoSuchAlgorithmException e) {
            throw new KeyLoaderException(FQCN, 158, e.getMessage());
        }
        catch (NoSuchProviderException e) {
            throw new KeyLoaderException(FQCN, 10010045, e.getMessage());
        }
        catch (IOException e) {
            throw new KeyLoaderException(FQCN, 159, e.getMessage());
        }
        finally {
            // Close failures are only logged, so they never hide the exception thrown from the try
            // block.
            try {
                if (fis != null) {
                    fis.close();
                }
            }
            catch (IOException e) {
                Logger.logError(e.getMessage());
            }
        }
    }

    /**
     * This method will parse the alias assumed to look like this: myKeyring_123
     * and return a NamedKey object to encapsulate a key and its name information.
     * In case this method cannot parse the alias properly, this method will return null.
     * @param alias - alias to parse and create a key off.
     * @param key - java.security.Key object
     * @return NamedKey object - encapsulates the key with its keyring name and key id.
     * @see NamedKey
     */
    private NamedKey createNamedKey(String alias, Key key) {
        try {
            // The split is at the first underscore. "myKeyring_123" gives keyring "myKeyring" and
            // ID 123, while "my_ring_1" fails because "ring_1" is not a number.
            int index = alias.indexOf("_");
            if (index == -1) {
                //returns -1 if not found
                return null;
            }
            // An alias like "_7" yields an empty keyring name with ID 7.
            String keyring = alias.substring(0, index);
            // Long.parseLong also accepts a sign, so "ring_-5" gives ID -5. An empty suffix such
            // as "ring_" throws and gives null.
            long keyId = Long.parseLong(alias.substring(index + 1));
            return new NamedKey(keyId, keyring, key);
        }
        catch(NumberFormatException nfe) {
            return null;
        }
    }
    
}//end class KeystoreImpl
