/* Stand-in for the Mule host API: a plain replacement for the runtime that hosts the processors. */
package org.mule.api;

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
