/*
 * Contract for objects that supply a String through getStatName.
 */
package com.jalnedor.core.config;

public interface StatNameProvider {
	public String getStatName();
}
