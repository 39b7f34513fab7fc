/* Stand-in for the Mule host API. */
package org.mule.api.devkit;

import org.mule.api.MuleEvent;
import org.mule.api.processor.MessageProcessor;
import org.mule.security.oauth.callback.ProcessCallback;

public interface ProcessTemplate<P, O> {

    P execute(ProcessCallback<P, O> callback, MessageProcessor messageProcessor, MuleEvent event) throws Exception;
}
