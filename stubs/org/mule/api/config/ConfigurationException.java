/* Stand-in for the Mule host API. */
package org.mule.api.config;

import org.mule.api.MuleException;

public class ConfigurationException extends MuleException {

    public ConfigurationException(String message) {
        super(message);
    }
}
