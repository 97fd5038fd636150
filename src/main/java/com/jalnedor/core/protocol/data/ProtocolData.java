package com.jalnedor.core.protocol.data;

import java.util.Map;

/**
 * The parameters of one protocol call from a web page (its query parameters).
 */
public class ProtocolData {

    private final Map<String, String> params;

    public ProtocolData(Map<String, String> params) {
        // The map is kept as given, so later changes to it show through.
        this.params = params;
    }

    public String get(String name) {
        // This gives null when the parameter is absent.
        return params.get(name);
    }
}
