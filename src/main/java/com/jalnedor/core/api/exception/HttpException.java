package com.jalnedor.core.api.exception;

/**
 * The request did not get an answer from the server (network failure).
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    /**
     * Keeps the network failure as the cause.
     */
    public HttpException(Throwable cause) {
        super(cause);
    }
}
