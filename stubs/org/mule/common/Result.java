/* Stand-in for the Mule host API: a plain replacement for the runtime that hosts the processors. */
package org.mule.common;

public interface Result<T> {

    enum Status {
        SUCCESS, FAILURE
    }

    T get();

    Status getStatus();

    String getMessage();
}
