/*
 * Receives each uncaught exception together with the thread it was thrown on.
 */
package com.jalnedor.core.exception;

public interface ExceptionSubmiter
{

	void submit(Thread thread, Throwable ex);
}
