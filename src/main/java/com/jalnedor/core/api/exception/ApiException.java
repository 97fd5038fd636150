package com.jalnedor.core.api.exception;

/**
 * The server answered, but with a result code other than success.
 */
public class ApiException extends Exception {

    /**
     * The server's result code, sent as the long extra of ACTION_API_ERR_OPEN.
     */
    private final long code;

    public ApiException(long code, String message) {
        super(message);
        this.code = code;
    }

    public long getCode() {
        return code;
    }
}
