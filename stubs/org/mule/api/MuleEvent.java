/* Stand-in for the Mule host API. */
package org.mule.api;

import java.util.HashMap;
import java.util.Map;

/**
 * A class holding only a message and flow variables here; in Mule, MuleEvent is an interface.
 */
public class MuleEvent {

    private final MuleMessage message;
    private final Map<String, Object> flowVariables = new HashMap<String, Object>();

    public MuleEvent(MuleMessage message) {
        this.message = message;
    }

    public MuleMessage getMessage() {
        return message;
    }

    public Object getFlowVariable(String name) {
        return flowVariables.get(name);
    }

    public void setFlowVariable(String name, Object value) {
        flowVariables.put(name, value);
    }
}
