/*
 * The immutable name and value of one form field; AlaHttpClient.httpPost sends a null value as an
 * empty string.
 */
package com.jalnedor.core.http;

/**
 * One form field.
 */
public class AlaNameValuePair {

    private final String name;
    private final String value;

    public AlaNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
