package com.syvitra.crypto.session;

import com.syvitra.crypto.session.impl.Session;

/*
* Class encapsulating all the rules for getInstance() of ISession.
*/

public class SessionFactory {

    /**
     * Fully qualified name of this class.
     */
    private static final String FQCN = SessionFactory.class.getName();

    public static final String RCS_ID = "$Id: //razor/core/stabilization/src/crypto/com/syvitra/crypto/session/SessionFactory.java#2 $";
 
    /**
     * getInstance method returns an implementation class that implements ISession.
     * Details of how sessions are generated is embedded in SessionDirective. Specifically,
     * one of the directive in SessionDirective is type.
     * This type is supplied at the time of allocating Session object.
     *
     * @param directive
     * @param encryptKeyring
     * @return a new session bound to the given keyring
     */
    public static ISession getInstance ( SessionDirective directive, String encryptKeyring) throws SessionException {
        return new Session(directive, encryptKeyring);
    }
    
}
