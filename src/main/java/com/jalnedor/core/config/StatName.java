/*
 * Contract for an object that exposes a single String through getName.
 */
package com.jalnedor.core.config;

public interface StatName {

	String getName();

}
