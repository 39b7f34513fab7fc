/* Stand-in for the Mule host API: a plain replacement for the runtime that hosts the processors. */
package org.mule.api.lifecycle;

import org.mule.api.MuleException;

public class InitialisationException extends MuleException {

    public InitialisationException(String message) {
        super(message);
    }
}
