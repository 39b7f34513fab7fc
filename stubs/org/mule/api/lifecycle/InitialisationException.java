/* Stand-in for the Mule host API. */
package org.mule.api.lifecycle;

import org.mule.api.MuleException;

public class InitialisationException extends MuleException {

    public InitialisationException(String message) {
        super(message);
    }
}
