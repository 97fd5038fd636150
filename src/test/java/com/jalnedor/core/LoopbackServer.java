/*
 * Serves canned HTTP answers on a free loopback port and records each request it receives, so
 * tests can drive real HTTP clients without a network. Queue answers with answer(status, body)
 * before the client calls; the handler thread takes them in order, then reads the recorded hits
 * back through the public list. port() and url() give the address to aim a client at, and close()
 * stops the server.
 */
package com.jalnedor.core;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A JDK HttpServer on the loopback interface answering every request with the next queued
 * (status, body), or with the last one once the queue is down to it; records what it got.
 */
public class LoopbackServer implements AutoCloseable {

    /**
     * One received request: method, URI as sent on the request line, headers, and the full body
     * decoded as UTF-8.
     */
    public static class Hit {
        public String method;
        public String uri;
        public String body;
        public com.sun.net.httpserver.Headers headers;
    }

    /**
     * Copy-on-write because the server's handler thread appends while the test thread reads.
     */
    public final List<Hit> hits = new CopyOnWriteArrayList<>();
    /**
     * Each entry is {Integer status, String body}, served in the order added.
     */
    private final List<Object[]> answers = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LoopbackServer() throws Exception {
        // Port 0 lets the OS pick a free port. Backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Mapped at "/", so every path reaches this handler.
        server.createContext("/", exchange -> {
            Hit hit = new Hit();
            hit.method = exchange.getRequestMethod();
            hit.uri = exchange.getRequestURI().toString();
            hit.headers = exchange.getRequestHeaders();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            hit.body = buf.toString("UTF-8");
            hits.add(hit);
            // The head is removed only while more than one answer remains, so the last answer
            // repeats for all later requests. With nothing queued, get(0) throws before any
            // response headers are sent.
            Object[] answer = answers.size() > 1 ? answers.remove(0) : answers.get(0);
            byte[] bytes = ((String) answer[1]).getBytes("UTF-8");
            // Sends the exact body length. For an empty body this length is 0, which the JDK
            // server treats as chunked, and closing the stream ends it.
            exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /**
     * Returns this so several answers can be chained in serving order.
     */
    public LoopbackServer answer(int status, String body) {
        answers.add(new Object[]{status, body});
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL by host name, e.g. http://localhost:PORT */
    public String url() {
        return "http://localhost:" + port();
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }
}
