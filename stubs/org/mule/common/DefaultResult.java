/* Stand-in for the Mule host API. */
package org.mule.common;

public class DefaultResult<T> implements Result<T> {

    private final T result;
    private final Status status;
    private final String message;

    public DefaultResult(T result) {
        this(result, Status.SUCCESS, null);
    }

    public DefaultResult(T result, Status status, String message) {
        this(result, status, message, null, null);
    }

    /**
     * failureType and exception are dropped in this stub, while Mule's DefaultResult keeps them.
     */
    public DefaultResult(T result, Status status, String message, FailureType failureType, Throwable exception) {
        this.result = result;
        this.status = status;
        this.message = message;
    }

    public T get() {
        return result;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String toString() {
        return status + " " + (result != null ? result : message);
    }
}
