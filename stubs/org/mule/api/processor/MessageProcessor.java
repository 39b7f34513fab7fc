/* Stand-in for the Mule host API. */
package org.mule.api.processor;

import org.mule.api.MuleEvent;
import org.mule.api.MuleException;

public interface MessageProcessor {

    MuleEvent process(MuleEvent event) throws MuleException;
}
