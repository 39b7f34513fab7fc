/* Stand-in for the Mule host API. */
package org.mule.common;

public interface Result<T> {

    enum Status {
        SUCCESS, FAILURE
    }

    T get();

    Status getStatus();

    String getMessage();
}
