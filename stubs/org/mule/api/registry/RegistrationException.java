/* Stand-in for the Mule host API. */
package org.mule.api.registry;

import org.mule.api.MuleException;

public class RegistrationException extends MuleException {

    public RegistrationException(String message) {
        super(message);
    }
}
