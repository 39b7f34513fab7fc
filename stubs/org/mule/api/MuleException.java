/* Stand-in for the Mule host API. */
package org.mule.api;

public class MuleException extends Exception {

    public MuleException(String message) {
        super(message);
    }

    public MuleException(String message, Throwable cause) {
        super(message, cause);
    }
}
