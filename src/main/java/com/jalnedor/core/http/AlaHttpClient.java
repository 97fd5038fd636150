package com.jalnedor.core.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.util.Digests;
import com.jalnedor.core.util.MiscUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The core's HTTP client over one shared OkHttpClient. Every method returns the response body as
 * text and throws IOException when there is no answer or the status is not 2xx.
 * <p>
 * Signed API calls carry the app key in the header "appKey" and, in the header "sign", the
 * digest of the request body followed by the sign key.
 */
public class AlaHttpClient {

    public static final String HEADER_APP_KEY = "appKey";
    public static final String HEADER_SIGN = "sign";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Shared instance. The constructor is public too, and each new instance builds its own
     * OkHttpClient.
     */
    private static AlaHttpClient instance = new AlaHttpClient();

    private final OkHttpClient client;

    public AlaHttpClient() {
        client = new OkHttpClient();
        // Connect timeout 15 s; read and write 30 s each.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    public static AlaHttpClient getInstance() {
        return instance;
    }

    /**
     * POSTs a JSON body, signed with appKey and signKey.
     */
    public String post(String url, String appKey, String signKey, String body) throws IOException {
        Request.Builder builder = signedRequestBuilder(url, appKey, signKey, body);
        // The text sent is exactly the text signed above.
        builder.post(RequestBody.create(JSON_TYPE, body));
        return execute(builder);
    }

    /**
     * Multipart POST: the JSON body in the part "body" and the file in the part "file".
     */
    public String postFile(String url, String appKey, String signKey, String body, File file) throws IOException {
        return postFiles(url, appKey, signKey, body, Collections.singletonList(file));
    }

    /**
     * Multipart POST: the JSON body in the part "body" and each file in a part "file".
     */
    public String postFiles(String url, String appKey, String signKey, String body, List<File> files) throws IOException {
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        multipart.addFormDataPart("body", body);
        // With null files, only the body part is sent.
        if (files != null) {
            for (File file : files) {
                // Every file uses the part name "file", with its own name as the filename.
                multipart.addFormDataPart("file", file.getName(), RequestBody.create(FILE_TYPE, file));
            }
        }
        // The sign covers the body text only, not the files.
        Request.Builder builder = signedRequestBuilder(url, appKey, signKey, body);
        builder.post(multipart.build());
        return execute(builder);
    }

    public String get(String url) throws IOException {
        return httpGet(url);
    }

    /**
     * Plain POST of a JSON text.
     */
    public String post(String url, String content) throws IOException {
        // Unsigned: no appKey or sign headers.
        Request.Builder builder = newRequestBuilder().url(url);
        builder.post(RequestBody.create(JSON_TYPE, content));
        return execute(builder);
    }

    public String httpGet(String url) throws IOException {
        return execute(newRequestBuilder().url(url));
    }

    /**
     * GET with the headers of a flat JSON object (may be empty), the body decoded with charset.
     */
    public String httpGetWithCharset(String url, String header, String charset) throws IOException {
        Request.Builder builder = newRequestBuilder().url(url);
        addHeaders(builder, header);
        Response response = client.newCall(builder.build()).execute();
        // The same failure rule as execute.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("HTTP " + response.code());
        }
        // Falls back to UTF-8 when charset is null or empty. An unknown charset name throws
        // UnsupportedEncodingException, an IOException.
        return new String(response.body().bytes(), MiscUtils.isEmpty(charset) ? "UTF-8" : charset);
    }

    /**
     * Form-encoded POST.
     */
    public String httpPost(String url, List<AlaNameValuePair> params) throws IOException {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (AlaNameValuePair pair : params) {
            // params must not be null. A null value is sent as an empty field.
            form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        return execute(newRequestBuilder().url(url).post(form.build()));
    }

    /**
     * GET tagged with httpId, with the headers of a flat JSON object (may be empty).
     */
    public String httpGet(String httpId, String url, String header) throws IOException {
        // httpId becomes the request's tag.
        Request.Builder builder = newRequestBuilder().url(url).tag(httpId);
        addHeaders(builder, header);
        return execute(builder);
    }

    /**
     * Every request starts here, so an override applies to all of them.
     */
    public Request.Builder newRequestBuilder() {
        return new Request.Builder();
    }

    /**
     * Blocking network call; it must run off the main thread.
     */
    protected String execute(Request.Builder builder) throws IOException {
        Response response = client.newCall(builder.build()).execute();
        // For a non-2xx status, the body is closed before throwing so the connection is released.
        // The message reads e.g. "HTTP 404".
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("HTTP " + response.code());
        }
        // string() reads the whole body and closes it.
        return response.body().string();
    }

    private Request.Builder signedRequestBuilder(String url, String appKey, String signKey, String body) {
        Request.Builder builder = newRequestBuilder().url(url);
        // A null appKey is sent as an empty header value.
        builder.header(HEADER_APP_KEY, appKey == null ? "" : appKey);
        // sign = Digests.digest(body + signKey). E.g. body "{}" with signKey "k" digests "{}k". A
        // null signKey adds nothing.
        builder.header(HEADER_SIGN, Digests.digest(body + (signKey == null ? "" : signKey)));
        return builder;
    }

    private static void addHeaders(Request.Builder builder, String header) {
        // A null or empty header adds nothing.
        if (MiscUtils.isNotEmpty(header)) {
            // header must be a JSON object. Each value is sent in string form, and header()
            // replaces an earlier header of the same name.
            JSONObject json = JSON.parseObject(header);
            for (String key : json.keySet()) {
                builder.header(key, json.getString(key));
            }
        }
    }
}
