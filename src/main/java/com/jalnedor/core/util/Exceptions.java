package com.jalnedor.core.util;

public class Exceptions {

    /**
     * Returns a RuntimeException as it is and wraps a checked exception in one.
     */
    public static RuntimeException unchecked(Throwable ex) {
        // A null argument is wrapped as well, giving a RuntimeException with no cause.
        if (ex instanceof RuntimeException) {
            return (RuntimeException) ex;
        }
        return new RuntimeException(ex);
    }
}
