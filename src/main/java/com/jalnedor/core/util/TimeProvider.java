/*
 * Supplies the current time in milliseconds through a single method, so another clock can take the
 * place of the system clock.
 */
package com.jalnedor.core.util;

public interface TimeProvider {

    long getTimeMillis();


    class DefaultTimeProvider implements TimeProvider {

        public static final DefaultTimeProvider INSTANCE = new DefaultTimeProvider();

        private DefaultTimeProvider() {
        }

        @Override
        public long getTimeMillis() {
            return System.currentTimeMillis();
        }

    }

}
