package com.syvitra.crypto.session.impl;

import com.syvitra.crypto.digest.OptimizedMessageDigest;
import com.syvitra.crypto.enc.EncryptionException;
import com.syvitra.crypto.enc.EncryptionFactory;
import com.syvitra.crypto.enc.IEncryption;
import com.syvitra.crypto.enc.InternalFailureEncryptionException;
import com.syvitra.crypto.enc.KeyServEncryptionException;
import com.syvitra.crypto.logging.Logger;
import com.syvitra.crypto.random.OptimizedRandom;
import com.syvitra.crypto.session.ExpiredSessionException;
import com.syvitra.crypto.session.FutureTimeSessionException;
import com.syvitra.crypto.session.ISession;
import com.syvitra.crypto.session.InternalFailureSessionException;
import com.syvitra.crypto.session.InvalidSessionException;
import com.syvitra.crypto.session.KeyServSessionException;
import com.syvitra.crypto.session.NullSessionException;
import com.syvitra.crypto.session.SessionDirective;
import com.syvitra.crypto.session.SessionException;
import com.syvitra.crypto.session.SessionObject;
import com.syvitra.crypto.util.Bytes;
import com.syvitra.crypto.util.HexEncode;

import java.security.NoSuchAlgorithmException;

/*
* Core implementation class of ISession interface.
* This class encapsulates the algorithm details required for implementing
* class.
*/

public class Session implements ISession {

    private static String FQCN = Session.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/session/impl/Session.java#2 $";

    /**
     * Cleartext layout: random(20) | type(4) | creation time(8) | timeout(8) | digest prefix(10),
     * making 40 data bytes plus 10, or 50 bytes.
     */
    private static final int RN_LEN = 20;
    private static final int DIG_LEN = 10;
    private static final int TIME_LEN = 8;
    private static final int CODE_LEN = 4;
    private static final int DATA_LEN = RN_LEN + CODE_LEN + (2 * TIME_LEN);
    /**
     * Five minutes (300000 ms) of clock skew tolerated on both the creation and expiry checks.
     */
    private static final int ALLOWED_TIME_SHIFT = 5*60*1000;          //5 minutes max variation

    private SessionDirective directive;
    private String keyring;    
    private IEncryption encryption;
    
    /**
     * Constructor for Session.
     * Creates the encryption instance for the given keyring, which is used
     * to encrypt and decrypt session ids.
     * Note that once a session is created, the session keyring is constant
     * for the session lifetime.
     * @param directive
     * @param encryptKeyring
     * @throws KeyServSessionException
     */
    public Session(SessionDirective directive, String encryptKeyring)
        throws KeyServSessionException {
        
        this.directive = directive;
        keyring = encryptKeyring;

        try {
            // The keyring and directive are fixed for this object's lifetime, and the same
            // encryption instance serves both generate and validate.
            encryption = EncryptionFactory.getInstance ( keyring, directive );
        } catch ( EncryptionException e ){
            throw new KeyServSessionException (FQCN, 10010164, e.getMessage());
        }
    }

    /**
     * Function to validate a supplied message.
     * @param externalSessionId
     * @return the internal session id
     * @throws SessionException
     */
    public String validateSessionID(String externalSessionId) throws SessionException {

        if ( externalSessionId == null ) {
            throw new NullSessionException (FQCN, 10010065);
        }
        
        // Only tokens carrying this directive's type code are accepted.
        String internalSessionID = validateSessionID(externalSessionId, directive.getType());

        return internalSessionID;
    }
    
    /* (non-Javadoc)
    * @see com.syvitra.crypto.session
    */
   public SessionObject generateSessionID() throws SessionException {

       // These same random bytes become the internal id, hex encoded to 40 characters, and they
       // are also sealed inside the encrypted block.
       byte[] random = new byte[RN_LEN];    // 20 byte random number
       byte[] output = new byte[0];

       String externalSessionID;

       try {
           // Generate one random number and then use it inside the
           // encrypted block and the digest.

           OptimizedRandom.nextBytes(random);

           long ct = System.currentTimeMillis();
           // The offsets below must follow the order random, type, creation time, timeout, since
           // validation reads them back the same way.
           byte[] data = new byte[DATA_LEN];
           /* Frame the data in the order formed by random number, 
            * type, creation time, timeout
            */
           System.arraycopy( random ,0, data, 0, RN_LEN );
           Bytes.toBytes( directive.getType(), data, RN_LEN );
           Bytes.toBytes( ct, data, RN_LEN+CODE_LEN);      // OCT
           // The timeout travels inside the token, so validation uses the value current at
           // generation time, not the directive's present value.
           Bytes.toBytes( directive.getTimeout(), data, RN_LEN+CODE_LEN+TIME_LEN);
                   
           // Compute digest.
           byte[] digest = OptimizedMessageDigest.digest(data);
           // output = data + digest
           Logger.logDebug ("Data: "+ data.length + " bytes;Digest: "+ digest.length + " bytes" );

           output = new byte [ DATA_LEN + DIG_LEN ];
           System.arraycopy ( data, 0 , output, 0, DATA_LEN);
           // Only the first 10 digest bytes are kept. The digest must therefore be at least 10
           // bytes long.
           System.arraycopy ( digest, 0 , output, DATA_LEN, DIG_LEN);
           Logger.logDebug ("Entire: "+ output.length + " bytes");
           // Encrypt the clear text and generate cipher text. 
           externalSessionID = null;
       } catch (NoSuchAlgorithmException e) {
           throw new InternalFailureSessionException(FQCN, 10010066, e.getMessage());
       }

       try {
           // Encryption failures are mapped so that keyring and internal faults keep their own
           // exception types. All others become InvalidSessionException.
           externalSessionID = encryption.encrypt(output);
       }catch (KeyServEncryptionException e){
           throw new KeyServSessionException ( FQCN, 10010165, e.getMessage());
       }catch (InternalFailureEncryptionException e){
           throw new InternalFailureSessionException (FQCN, 10010166, e.getMessage());
       }catch (EncryptionException e) {
           throw new InvalidSessionException (FQCN, 10010167, e.getMessage());
       }
   
       //Encode the random number to HEX
       String internalSessionID =  HexEncode.encode(random); 
       SessionObject sessionObject = new SessionObject(internalSessionID,externalSessionID);
       
       return sessionObject;
   }    
    
    
    /**
     * Function to validate session
     * 
     * The session id is decrypted; if the block length is wrong, an exception is thrown.
     * The type code in the block is compared with that passed to the function,
     * then the creation time, timeout and digest are checked.
     * 
     * @param externalSessionId
     * @param code
     * @return the internal session id
     */
    private String validateSessionID(String externalSessionId, int code) throws SessionException {
        byte[] cleartext = new byte[0];

        try {
           cleartext = encryption.decrypt( externalSessionId );
        } catch (KeyServEncryptionException e){
            throw new KeyServSessionException ( FQCN, 10010168, e.getMessage());
        }catch (InternalFailureEncryptionException e){
            throw new InternalFailureSessionException (FQCN, 10010169, e.getMessage());
        }catch (EncryptionException e) {
            throw new InvalidSessionException (FQCN, 10010170, e.getMessage());
        }
        
        // Reject before any field is read, because the fixed offsets below assume exactly 50
        // bytes.
        if (cleartext.length != DATA_LEN+DIG_LEN)
            throw new InvalidSessionException(FQCN, 10010068, Integer.toString(cleartext.length));


        Logger.logDebug("Received CT: " + cleartext.length + " bytes");
        byte[] random = new byte[RN_LEN];
        System.arraycopy(cleartext, 0, random, 0, RN_LEN);
        int receivedCode = Bytes.toInt(cleartext, RN_LEN);
        long oct = Bytes.toLong(cleartext, RN_LEN + CODE_LEN);
        long timeout = Bytes.toLong(cleartext, RN_LEN + CODE_LEN + TIME_LEN );
        long current_time = System.currentTimeMillis();

        // 4 bytes for transaction type
        if (receivedCode != code)
            throw new InvalidSessionException(FQCN, 10010069, String.valueOf(receivedCode));

        // Example: a token with creation time 1000000 is rejected as future if the current time is
        // below 700000.
        if (oct > (current_time + ALLOWED_TIME_SHIFT) ){
            throw new FutureTimeSessionException (FQCN, 10010070, code, oct, current_time, timeout);
        }else if ( current_time > (oct + timeout + ALLOWED_TIME_SHIFT)) {
            throw new ExpiredSessionException ( FQCN, 10010223, code, oct, current_time, timeout);
        }

        byte[] data = new byte[DATA_LEN];

        System.arraycopy(cleartext, 0, data, 0, DATA_LEN);

        byte[] computedDigest = new byte[0];
        try {
            computedDigest = OptimizedMessageDigest.digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new InternalFailureSessionException( FQCN, 10010071, e.getMessage());
        }
        
        Logger.logDebug("Data: "+ data.length + " bytes; Digest: "+ computedDigest.length + " bytes");

        // Compares the recomputed digest's first 10 bytes with the stored bytes 40 to 49. Any
        // altered field, including the timeout, fails this check.
        if (!Bytes.areEqualRegion(computedDigest, 0, cleartext, DATA_LEN, DIG_LEN))
            throw new InvalidSessionException(FQCN, 10010072, "digest mismatch");

        return HexEncode.encode(random);
    }
    
}
