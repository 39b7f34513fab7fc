/* Stand-in for the Mule host API. */
package org.mule.api;

/**
 * A plain class here; in Mule, MuleMessage is an interface.
 */
public class MuleMessage {

    private Object payload;

    public MuleMessage(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
