package com.jalnedor.core.api.exception;

/**
 * Any other failure of an API call, such as a bad argument or an unreadable answer.
 */
public class InternalException extends Exception {

    public InternalException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure, such as a parse error, as the cause.
     */
    public InternalException(Throwable cause) {
        super(cause);
    }
}
