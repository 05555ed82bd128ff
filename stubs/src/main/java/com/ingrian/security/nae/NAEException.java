// Stand-in for the exception of the Ingrian network key appliance's client, which cannot be had
// here. Unchecked, as the kit catches it around calls that declare no such exception.
package com.ingrian.security.nae;

public class NAEException extends RuntimeException {

    public NAEException(String message) {
        super(message);
    }
}
