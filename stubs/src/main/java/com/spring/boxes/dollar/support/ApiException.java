// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

/**
 * An error meant for the client. The status is null when the exception is built without one.
 */
public class ApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final ApiStatus.Status status;

    public ApiException(ApiStatus.Status status) {
        this(status, status == null ? null : status.getMessage());
    }

    public ApiException(ApiStatus.Status status, String message) {
        super(message);
        this.status = status;
    }

    public ApiException(String message) {
        this(null, message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
        this.status = null;
    }

    public ApiException(Throwable cause) {
        super(cause);
        this.status = null;
    }

    public ApiStatus.Status getStatus() {
        return status;
    }
}
