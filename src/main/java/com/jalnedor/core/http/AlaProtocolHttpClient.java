/*
 * Sends form-encoded POST and plain GET requests, taking headers and form fields as flat JSON
 * object strings. Both request methods start from buildRequest, which turns each top-level header
 * key into a request header and tags the request with httpId. They then set the URL and pass the
 * builder to the inherited execute. Failures during execution surface as an IOException with a
 * fixed message.
 */
package com.jalnedor.core.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.util.LogUtils;
import com.jalnedor.core.util.MiscUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlaProtocolHttpClient extends AlaHttpClient {

    /**
     * Created eagerly when the class loads; getInstance returns this same object on every call.
     */
    private static AlaProtocolHttpClient instance = new AlaProtocolHttpClient();

    public static AlaProtocolHttpClient getInstance() {
        return instance;
    }



    @Override
    public String httpGet(String httpId, String url, String header)
        throws IOException {
        Request.Builder builder = buildRequest(httpId, header);
        builder.url(url);
        String content = null;
        try {
            content = execute(builder);
            LogUtils.debug("Morgan", "httpGet,url=" + url);
            LogUtils.debug("Morgan", "httpGet,content=" + content);
        } catch (Exception e) {
            // Any exception, unchecked ones included, is printed and replaced by an IOException
            // carrying only a fixed message.
            e.printStackTrace();
            throw new IOException("网络连接失败");
        }

        return content;
    }

    public String httpPost(String httpId, String url, String header,
                                         String params) throws IOException {

        Request.Builder builder = buildRequest(httpId, header);
        builder.url(url);

        // Parsed outside the try, so malformed params JSON throws from here unwrapped. Example:
        // {"a":"1","b":2} yields pairs a=1 and b=2, encoded as the body a=1&b=2 in the map's
        // iteration order.
        List<AlaNameValuePair> list = toNameValuePairs(params);

        FormEncodingBuilder feBuilder = new FormEncodingBuilder();
        for (AlaNameValuePair item : list) {
            feBuilder.add(item.getName(), item.getValue());
        }
        RequestBody body = feBuilder.build();
        builder.post(body);
        String content = null;
        try {
            content = execute(builder);
            LogUtils.debug("Morgan", "httpPost,url=" + url);
            LogUtils.debug("Morgan", "httpPost,content=" + content);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("网络连接失败");
        }

        return content;
    }

    private Request.Builder buildRequest(String httpId, String header) {
        // The builder comes from the AlaHttpClient shared instance, not from this subclass's
        // instance.
        Request.Builder builder = AlaHttpClient.getInstance().newRequestBuilder();

        if (MiscUtils.isNotEmpty(header)) {
            // Values are read as strings, so a nested object becomes its JSON text; header
            // replaces any earlier value of that name.
            JSONObject jsonObject = JSON.parseObject(header);
            Iterator<String> keySet = jsonObject.keySet().iterator();
            while (keySet.hasNext()) {
                String key = keySet.next();
                String value = jsonObject.getString(key);
                builder.header(key, value);
            }
        }
        builder.tag(httpId);

        return builder;
    }

    public enum ProtocolHttpMethod {
        Post,
        Get
    }
    public static List<AlaNameValuePair> toNameValuePairs(String namevalues) {
        List<AlaNameValuePair> nameValuePairs = new ArrayList<AlaNameValuePair>();
        // Null or empty input gives an empty list, and so an empty form body in httpPost.
        if (MiscUtils.isNotEmpty(namevalues)) {
            JSONObject jsonObject = JSON.parseObject(namevalues);
            Iterator<String> keySet = jsonObject.keySet().iterator();
            while (keySet.hasNext()) {
                String key = keySet.next();
                String value = jsonObject.getString(key);
                AlaNameValuePair item = new AlaNameValuePair(key, value);
                nameValuePairs.add(item);
            }
        }

        return nameValuePairs;
    }
}
