/*
 * One stored crash row with its _id and failed upload count.
 */
package com.jalnedor.core.exception;

class ExceptionData
{

	public String time;
	public String message;
	public String stackTrace;
	public int rowId;
	public int errorCount;
}
