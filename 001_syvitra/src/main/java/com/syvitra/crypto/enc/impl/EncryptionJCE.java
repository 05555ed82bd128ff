/*
 * Encrypts and decrypts with JCE Cipher objects borrowed from a pool on the keyring's
 * EncryptionEntryInfo, using the keyring and directive inherited from Op. encrypt uses the
 * keyring's encoding entry and wraps the raw ciphertext with that entry's formatter; decrypt
 * unwraps the string with Formatter, takes the key name out of it and finds the matching decoding
 * entry. The binary-file methods skip formatting, stream bytes through the cipher in 1024-byte
 * chunks and carry the key name separately. Each borrowed cipher goes back to its pool, or is
 * invalidated after a padding failure, and failures are printed to standard error before
 * rethrowing.
 */
package com.syvitra.crypto.enc.impl;

import com.syvitra.crypto.EncryptionDirective;
import com.syvitra.crypto.enc.BadDataEncryptionException;
import com.syvitra.crypto.enc.EncryptionException;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.enc.InternalFailureEncryptionException;
import com.syvitra.crypto.enc.KeyServEncryptionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class EncryptionJCE extends Op implements IEncryption
{
  private static final String FQCN = EncryptionJCE.class.getName(); 

  public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/enc/impl/EncryptionJCE.java#3 $";

  /**
   * Both arguments go to Op, which exposes them to these methods as keyring and directive.
   */
  public EncryptionJCE(Keyring kr, EncryptionDirective ed) {
    super(kr,ed);
  }

  /**
   * Returns a string, not bytes, because the formatter wraps the ciphertext together with the
   * directive; decrypt depends on the same directive to unwrap it.
   */
  public String encrypt(byte[] se) throws EncryptionException {
    EntryInfo eei = keyring.getEncodingEntry(); 
    if (eei==null) {
      throw new KeyServEncryptionException(FQCN,10010102L,"no encryption key found in keyring: "+keyring.getKeyringName());
    }
    // Only EncryptionEntryInfo carries the cipher pool used below, so any other entry type is
    // rejected before borrowing.
    if (!(eei instanceof EncryptionEntryInfo)) {
      throw new KeyServEncryptionException(FQCN,10010190L,"incompatible keyring: "+keyring.getKeyringName());
    }

    Cipher c = null;
    byte[] ciphertext = null;
    try {
    	// Borrowing is kept in its own try so a pool failure is reported with its own code and
    	// never reaches the finally block that returns the cipher.
    	c=(Cipher) ((EncryptionEntryInfo)eei).getPool().borrowObject();
    } catch (Exception ex) {
        logFatalExeption(FQCN,10010004L,"Method: encrypt()", ex);
        throw new InternalFailureEncryptionException(FQCN,10010004L,ex.getMessage());
    }
    try {
      // doFinal processes the whole input in one call and leaves the cipher reset to its
      // initialized state, which is what lets the same object be returned to the pool and reused.
      ciphertext = c.doFinal(se);
    } catch (BadPaddingException e) {
       // After a padding failure the cipher is discarded rather than reused; setting c to null
       // keeps the finally block from also returning it.
       try {
           ((EncryptionEntryInfo)eei).getPool().invalidateObject(c);
           c=null;
       } catch (Exception swan) {}
       logFatalExeption(FQCN,10010005L,"BadDataEncryptionException in Method: encrypt() ", e);
       throw new BadDataEncryptionException(FQCN,10010005L,e.getMessage());
    } catch (IllegalBlockSizeException e) {
	 logFatalExeption(FQCN,10010006L,"IllegalBlockSizeException in Method: encrypt() ", e);
	 throw new InternalFailureEncryptionException(FQCN,10010006L,e.getMessage());
    } catch (IllegalStateException e) {
       logFatalExeption(FQCN,10010007L,"IllegalStateException in Method: encrypt() ", e);
       throw new InternalFailureEncryptionException(FQCN,10010007L,e.getMessage());
    } finally {
           // Runs on success and on every handled failure, so a borrowed cipher is not held after
           // the call; errors while returning it are ignored.
           if (c!=null) {
             try { ((EncryptionEntryInfo)eei).getPool().returnObject(c); } catch (Exception e) {}
           }
    }

    // returns formatted ciphertext.
    return eei.getFormatter().wrap(ciphertext,directive);
  }

  /**
   * A null string yields null without touching the keyring.
   */
  public byte[] decrypt(String se) throws EncryptionException {
    if (se==null) return null;

    StringBuffer keyName = new StringBuffer();
    byte[] r = new byte[0];

    try {
      // unwrap returns the ciphertext bytes and appends the key name it finds to keyName, so that
      // name selects the decoding key below.
      r = Formatter.unwrap(se,keyName,directive);
    } catch (FormatterException e) {
       logFatalExeption(FQCN,10010103L," FormatterException in Method: decrypt() ", e);
       throw new BadDataEncryptionException(FQCN,10010103L,"CipherText: "+se+"; "+e.getMessage());
    }

    // The lookup is by the name written at encryption time, so ciphertext made under an older key
    // still finds that key while it stays in the keyring.
    EntryInfo eei = keyring.getDecodingEntryByName(keyName.toString());
    if (eei==null) {
      throw new KeyServEncryptionException(FQCN,10010008L,"no such key: "+keyName+" in keyring: "+ keyring.getKeyringName());
    }
    if (!(eei instanceof EncryptionEntryInfo)) {
      throw new KeyServEncryptionException(FQCN,10010191L,"incompatible keyring: "+keyring.getKeyringName());
    }
    Cipher c = null;
    try {
        c=(Cipher) ((EncryptionEntryInfo)eei).getPool().borrowObject();
    } catch (Exception ex) {
       logFatalExeption(FQCN,10010009L," Exception in Method: decrypt() ", ex);
       throw new InternalFailureEncryptionException(FQCN,10010009L,ex.getMessage());
    }


    // Starts as the unwrapped bytes but is replaced by doFinal's output; every failure throws, so
    // those bytes are never returned as cleartext.
    byte[] cleartext = r;
    try {
      cleartext = c.doFinal(r);
    } catch (BadPaddingException e) {
       try {
           ((EncryptionEntryInfo)eei).getPool().invalidateObject(c);
           c=null;
       } catch (Exception swan) {}
       logFatalExeption(FQCN,10010010L," BadPaddingException in Method: decrypt() ", e);
       throw new BadDataEncryptionException(FQCN,10010010L,e.getMessage());
    } catch (IllegalBlockSizeException e) {
	 logFatalExeption(FQCN,10010011L," IllegalBlockSizeException in Method: decrypt() ", e);
	 throw new InternalFailureEncryptionException(FQCN,10010011L,e.getMessage());
    } catch (IllegalStateException e) {
       logFatalExeption(FQCN,10010012L," IllegalStateException in Method: decrypt() ", e);
       throw new InternalFailureEncryptionException(FQCN,10010012L,e.getMessage());
    } finally {
        if (c!=null) {
           try { ((EncryptionEntryInfo)eei).getPool().returnObject(c); } catch (Exception e) {}
        }
    }
    return cleartext;
  }

  /**
   * Collects the message and the full stack trace in a StringWriter so they print as one record to
   * standard error, prefixed with the class name and location code.
   */
  private void logFatalExeption(String fqcn, long locid, String msg, Exception ex) {
         StringWriter trace = new StringWriter();  
         PrintWriter trpw = new PrintWriter(trace);
         trpw.println(msg);
         ex.printStackTrace(trpw);
         System.err.println( "FQCN="               + fqcn + 
                            "; LOC="               + locid + 
                            "; Message: "          + trace.toString());
  }
  
  

  /**
   * Returns raw ciphertext with no formatter wrapping; the encoding key's name is appended to
   * encodingKeyname so the caller can store it and later pass it to decryptBinaryFile.
   */
  public byte[] encryptBinaryFile(byte[] srcbytebuf, StringBuffer encodingKeyname) throws EncryptionException {
        EntryInfo eei = keyring.getEncodingEntry(); 
        if (eei==null) {
          throw new KeyServEncryptionException(FQCN,10010102L,"no encryption key found in keyring: "+keyring.getKeyringName());
        }
        if (!(eei instanceof EncryptionEntryInfo)) {
          throw new KeyServEncryptionException(FQCN,10010190L,"incompatible keyring: "+keyring.getKeyringName());
        }
       
        ByteArrayOutputStream encryptedByteStream = null;
        byte[] encryptedText = null;
        byte[] cipherUpdate = null;
        byte[] cipherDoFinal = null;
        ByteArrayInputStream bais = null;
        Cipher c = null;
        
        try {
        	c=(Cipher) ((EncryptionEntryInfo)eei).getPool().borrowObject();
        } catch (Exception ex) {
            logFatalExeption(FQCN,10010004L,"Method: encryptBinaryFile()", ex);
            throw new InternalFailureEncryptionException(FQCN,10010004L,ex.getMessage());
        }
        try {
        	// Output is collected in memory, so the whole result is held at once.
        	encryptedByteStream  = new ByteArrayOutputStream();
            bais=new ByteArrayInputStream(srcbytebuf);
            System.out.println("FQCN="+FQCN+"; Size of clear text:"+srcbytebuf.length);
            int nread=0;
            byte[] buf = new byte[1024];
            // read returns up to 1024 bytes and -1 at end of data; for example 2500 bytes are read
            // as 1024, 1024 and 452. Empty input ends the loop at once and only doFinal runs.
            while ((nread=bais.read(buf))>=0) {
            	// update can return null when the input so far does not complete a block, so only
            	// non-null output is written.
            	cipherUpdate=c.update(buf, 0, nread);
               	if (cipherUpdate!=null) {
            		encryptedByteStream.write(cipherUpdate);
               	}
            }
           	// doFinal with no arguments flushes the last partial block, with padding, and resets
           	// the cipher for reuse.
           	cipherDoFinal=c.doFinal();
        	if (cipherDoFinal!=null) {
        		encryptedByteStream.write(cipherDoFinal);
           	}
            // The name is appended, not assigned, and only after encryption has succeeded, so a
            // failure leaves the caller's buffer unchanged.
            encodingKeyname.append(eei.getISyvitraKey().getKeyName());
            encryptedByteStream.flush();
            encryptedText = encryptedByteStream.toByteArray();
        } catch (BadPaddingException e) {
            try {
                ((EncryptionEntryInfo)eei).getPool().invalidateObject(c);
                c=null;
            } catch (Exception swan) {}
            logFatalExeption(FQCN,10010010L," BadPaddingException in Method: encryptBinaryFile() ", e);
            throw new BadDataEncryptionException(FQCN,10010010L,e.getMessage());
        } catch (IllegalStateException e) {
          logFatalExeption(FQCN,10010007L,"IllegalStateException in Method: encryptBinaryFile() ", e);
          throw new InternalFailureEncryptionException(FQCN,10010007L,e.getMessage());
        } catch (IllegalBlockSizeException e) {
     	logFatalExeption(FQCN,10010006L,"IllegalBlockSizeException in Method: encryptBinaryFile() ", e);
        throw new InternalFailureEncryptionException(FQCN,10010006L,e.getMessage());
        } catch (IOException e) {
        logFatalExeption(FQCN,10010008L,"IOException in Method: encryptBinaryFile() ", e);
        throw new InternalFailureEncryptionException(FQCN,10010008L,e.getMessage());
        } finally{
            // Closing the byte-array streams happens before the cipher is returned; any close
            // error is ignored.
            if (encryptedByteStream!=null)
                try {encryptedByteStream.close();} catch(Exception e){}
            if (bais!=null)
                try {bais.close();} catch(Exception e){}
            if (c!=null) {
                try { ((EncryptionEntryInfo)eei).getPool().returnObject(c); } catch (Exception e) {}
            }
        }
        return encryptedText;
  }

  /**
   * Reverses encryptBinaryFile: srcbytebuf must be raw ciphertext, and encodingKeyname must be the
   * name that call appended; it must not be null, since toString is called on it.
   */
  public byte[] decryptBinaryFile(byte[] srcbytebuf, String encodingKeyname) throws EncryptionException {
	    // Null input returns null before any key lookup.
	    if (srcbytebuf==null) return null;
	    byte[] encryptUpdate = null;
	    byte[] encryptDoFinal = null;
	    byte[] r = new byte[0];
	    // Picks the decoding entry by the caller-supplied name, since binary ciphertext carries no
	    // embedded key name.
	    EntryInfo eei = keyring.getDecodingEntryByName(encodingKeyname.toString());
	    if (eei==null) {
	      throw new KeyServEncryptionException(FQCN,10010008L,"no such key: "+encodingKeyname+" in keyring: "+ keyring.getKeyringName());
	    }
	    if (!(eei instanceof EncryptionEntryInfo)) {
	      throw new KeyServEncryptionException(FQCN,10010191L,"incompatible keyring: "+keyring.getKeyringName());
	    }
	    Cipher c = null;
	    byte[] decryptedByteArray = null;
	    ByteArrayOutputStream decryptedByteStream = null;
	    ByteArrayInputStream bais = null;
	    try {
	        c=(Cipher) ((EncryptionEntryInfo)eei).getPool().borrowObject();
	    } catch (Exception ex) {
	       logFatalExeption(FQCN,10010009L," Exception in Method: decryptBinaryFile() ", ex);
	       throw new InternalFailureEncryptionException(FQCN,10010009L,ex.getMessage());
	    }

	    try {
	    	bais = new ByteArrayInputStream(srcbytebuf);
	    	decryptedByteStream = new ByteArrayOutputStream();
	    	System.out.println("FQCN="+FQCN+"; Size of cipher text:"+srcbytebuf.length);
	    	int nread=0;
	    	byte[] buf = new byte[1024];
	    	// Same 1024-byte chunking as encryptBinaryFile; update output can be null until a full
	    	// block of input is available.
	    	while ((nread=bais.read(buf))>=0) {
	           	encryptUpdate=c.update(buf, 0, nread);
	           	if (encryptUpdate!=null) {
	    	    	decryptedByteStream.write(encryptUpdate);
	           	}
	    	}
	    	// Padding is checked here, so a wrong key or damaged data usually fails at this call
	    	// with BadPaddingException.
	    	encryptDoFinal = c.doFinal();	
	    	if (encryptDoFinal != null) {
	    		decryptedByteStream.write(encryptDoFinal);
	    	}
	            decryptedByteStream.flush();
		    decryptedByteArray=decryptedByteStream.toByteArray();
	    } catch (BadPaddingException e) {
	       try {
	           ((EncryptionEntryInfo)eei).getPool().invalidateObject(c);
	           c=null;
	       } catch (Exception swan) {}
	       logFatalExeption(FQCN,10010010L," BadPaddingException in Method: decryptBinaryFile() ", e);
	       throw new BadDataEncryptionException(FQCN,10010010L,e.getMessage());
	    } catch (IllegalStateException e) {
	       logFatalExeption(FQCN,10010012L," IllegalStateException in Method: decryptBinaryFile() ", e);
	       throw new InternalFailureEncryptionException(FQCN,10010012L,e.getMessage());
	    } catch (IllegalBlockSizeException e) {
		logFatalExeption(FQCN,10010006L,"IllegalBlockSizeException in Method: decryptBinaryFile() ", e);
		throw new InternalFailureEncryptionException(FQCN,10010006L,e.getMessage());
	    } catch (IOException e) {
	    	logFatalExeption(FQCN,10010013L,"IOException in Method: decryptBinaryFile() ", e);
	    	throw new InternalFailureEncryptionException(FQCN,10010013L,e.getMessage());
	    } finally {
	        if (bais!=null)
	            try {bais.close();} catch(Exception s) {}
	        if (decryptedByteStream!=null)
	            try {decryptedByteStream.close();} catch(Exception s) {}
	        if (c!=null) {
	           try { ((EncryptionEntryInfo)eei).getPool().returnObject(c); } catch (Exception e) {}
	        }
	    }
	    // Null only when srcbytebuf was null; every other failure path throws.
	    return decryptedByteArray;
	  }

}
