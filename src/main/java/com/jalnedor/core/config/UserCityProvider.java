/*
 * Contract for objects that report a city name as a String.
 */
package com.jalnedor.core.config;

public interface UserCityProvider {
	public String getCityName();
}
