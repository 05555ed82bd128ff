package com.syvitra.crypto.session;

import com.syvitra.crypto.EncryptionDirective;

/**
 * This class specifies all the information required for creating a instance of
 * ISession interface.
 * <p/>
 * This class extends EncryptionDirective, for subclassing purposes.
 */
public class SessionDirective extends EncryptionDirective {

    /**
     * Fully qualified name of this class.
     */
    private static final String FQCN = SessionDirective.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/session/SessionDirective.java#2 $";

    /**
     * Values are embedded in and compared against the token. Changing one invalidates every token
     * already issued with it.
     */
    public static final int SESSION_TYPE_1 = 1153123515;                // magic number
    public static final int SESSION_TYPE_2 = 1437226410;                // magic number
    public static final int SESSION_TYPE_3 = 584917725;                 // magic number
    /**
     * Milliseconds: 1000*60*60*2 = 7200000. This stays within int range before being widened to
     * long.
     */
    public static final long SESSION_TIMEOUT_TWO_HOURS = 1000 * 60 * 60 *2;  // 2 hours

    private int type;
    private long timeout;

    /**
     * This constructor is called to pass the session type for creating
     * session of the right type.
     */
    public SessionDirective (EncryptionDirective directive, int type, long timeout) {
        super(directive);
        this.type = type;
        this.timeout = timeout;
    }
      
    public int getType() {
        return type;
    }
    
    public long getTimeout() {
        return timeout;
    }
    
}
