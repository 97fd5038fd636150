/*
 * Base for API clients: subclasses supply URLs and keys through KeyApi. The request helpers send
 * each call through AlaHttpClient, wrap the parsed JSON in ApiResponse and check its code before
 * any parsing. The POST helpers prefix the base or upload URL and pass the app and sign keys to
 * the client, while GET builds a signed query string instead. An IOException becomes
 * HttpException, an ApiException from the code check passes through unchanged, and anything else,
 * including JSON parse errors, becomes InternalException.
 */
package com.jalnedor.core.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.jalnedor.core.http.AlaHttpClient;
import com.jalnedor.core.util.AlaUrl;
import com.jalnedor.core.util.MiscUtils;
import com.jalnedor.core.util.SignUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class BaseApi extends KeyApi {

    public enum HttpMethod {
        Post,
        Get
    }

    /**
     * The typed helpers below differ only in how they parse the checked response: a page from
     * messageList, a page from a named array, a single object, or a plain messageList.
     */
    protected <T> ApiPageData<T> requestPage(String uri, JSONObject body, Class<T> cls) throws InternalException, ApiException, HttpException {
        ApiResponse resp = request(uri, body);
        return resp.parsePage(cls);
    }

    protected <T> ApiPageData<T> requestPage(String uri, JSONObject body, String entity, Class<T> cls) throws InternalException, ApiException, HttpException {
        ApiResponse resp = request(uri, body);
        return resp.parsePage(entity, cls);
    }

    protected <T> T requestObject(String uri, JSONObject body, Class<T> cls) throws InternalException, ApiException, HttpException {
        ApiResponse resp = request(uri, body);
        return resp.parseData(cls);
    }

    protected <T> List<T> requestList(String uri, JSONObject body, Class<T> cls) throws InternalException, ApiException, HttpException {
        ApiResponse resp = request(uri, body);
        return resp.parseMessageList(cls);
    }

    protected ApiResponse request(String uri, JSONObject body) throws ApiException, HttpException, InternalException {
        uri = getBaseUrl() + uri;

        try {
            // A null body throws a NullPointerException here, and the last catch turns it into
            // InternalException.
            String back = AlaHttpClient.getInstance().post(uri, getAppKey(), getSignKey(), body.toJSONString());
            JSONObject jsonObject = JSON.parseObject(back);
            ApiResponse resp = new ApiResponse(jsonObject);
            checkResponse(uri, resp, HttpMethod.Post);
            return resp;
        } catch (IOException ioe) {
            throw new HttpException(ioe);
        } catch (ApiException api) {
            throw api;
        } catch (Exception ex) {
            throw new InternalException(ex);
        }
    }

    protected ApiResponse postFile(String uri, String body, File file) throws ApiException, HttpException, InternalException {
        // Uploads reject an empty body before any request is made; a single file goes through
        // postFile and a list of files through postFiles.
        if (MiscUtils.isEmpty(body)) {
            throw new InternalException("POST的时候,body不能为空");
        }

        uri = getFileUploadUrl() + uri;

        try {
            String back = AlaHttpClient.getInstance().postFile(uri, getAppKey(), getSignKey(), body, file);
            JSONObject jsonObject = JSON.parseObject(back);
            ApiResponse resp = new ApiResponse(jsonObject);
            checkResponse(uri, resp, HttpMethod.Post);
            return resp;
        } catch (IOException ioe) {
            throw new HttpException(ioe);
        } catch (ApiException api) {
            throw api;
        } catch (Exception ex) {
            throw new InternalException(ex);
        }
    }

    protected ApiResponse postFiles(String uri, String body, List<File> files) throws ApiException, HttpException, InternalException {
        if (MiscUtils.isEmpty(body)) {
            throw new InternalException("POST的时候,body不能为空");
        }

        uri = getFileUploadUrl() + uri;

        try {
            String back = AlaHttpClient.getInstance().postFiles(uri, getAppKey(), getSignKey(), body, files);
            JSONObject jsonObject = JSON.parseObject(back);
            ApiResponse resp = new ApiResponse(jsonObject);
            checkResponse(uri, resp, HttpMethod.Post);
            return resp;
        } catch (IOException ioe) {
            throw new HttpException(ioe);
        } catch (ApiException api) {
            throw api;
        } catch (Exception ex) {
            throw new InternalException(ex);
        }
    }

    protected ApiResponse sendGet(String uri) throws ApiException, HttpException, InternalException {
        // Unlike the POST helpers, buildSignedUrl signs the URL and adds the base URL, and an I/O
        // failure is reported with a fixed message instead of its cause.
        uri = buildSignedUrl(uri);

        try {
            String back = AlaHttpClient.getInstance().get(uri);
            JSONObject jsonObj = JSON.parseObject(back);
            ApiResponse apiResponse = new ApiResponse(jsonObj);
            checkResponse(uri, apiResponse, HttpMethod.Get);
            return apiResponse;
        } catch (IOException e) {
            throw new HttpException("网络不给力");
        } catch (ApiException api) {
            throw api;
        } catch (Exception ex) {
            throw new InternalException(ex);
        }
    }

    private static String nullToEmpty(String s) {
        return MiscUtils.isEmpty(s) ? "" : s;
    }

    protected void checkResponse(String where, ApiResponse resp, HttpMethod method) throws ApiException {
        long code = resp.getCode();
        // Any code other than 1000, including the 0 left when the result object is missing, throws
        // with the server's code and message; subclasses may override this check.
        if (code != 1000) {
            throw new ApiException(resp.getCode(), resp.getMessage());
        }
    }

    //    获取额外的请求参数
    protected Map<String, String> getExtraParams() {
        // Returns null by default; subclasses can return parameters that buildSignedUrl adds to
        // every signed GET.
        return null;
    }


    protected String buildSignedUrl(String path) {
        StringBuilder url = new StringBuilder(path);
        Map<String, String> signParams = new HashMap<>();
        // UUID text without its dashes gives 32 hex characters, so each signed URL differs.
        signParams.put("_r", UUID.randomUUID().toString().replace("-", ""));
        Map<String, String> appendParams = getExtraParams();
        if (MiscUtils.isNotEmpty(appendParams)) {
            Set<Map.Entry<String, String>> entries = appendParams.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                signParams.put(entry.getKey(), entry.getValue());
            }
        }
        // The query is built on the relative path and signed before the base URL is added, so the
        // signature covers only the path and query.
        AlaUrl.appendParams(url, "4.7", signParams, true, null);
        String signedPath = SignUtils.signUrl(url.toString(), getSignKey());
        signedPath = getBaseUrl() + signedPath;
        return signedPath;
    }
}
