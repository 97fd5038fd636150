/*
 * Declares one method that takes a URI and its ProtocolData and returns a string.
 */
package com.jalnedor.core.protocol;

import com.jalnedor.core.protocol.data.ProtocolData;

/**
 * 协议的具体处理
 */

public interface ProtocolHandler {
    public abstract String handle(String uri, ProtocolData protocolData);
}
