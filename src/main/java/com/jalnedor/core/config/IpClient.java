/*
 * Determines a city code from a signed server request, optionally by probing an outside URL and
 * asking the server to analyse what it returned. fetchCityCode, which call() also invokes for
 * executor use, requests the target JSON. A non-empty cityCode in its data is returned directly.
 * Otherwise probeTargets fetches the first usable address, and analyseCity posts that URL and the
 * extracted content to the analyse endpoint. Both server requests are built by buildSignedUrl and
 * prefixed with urlPrefix. The result is null when no address can be probed or the analysis does
 * not report success.
 */
package com.jalnedor.core.config;

import com.jalnedor.core.http.AlaHttpClient;
import com.jalnedor.core.http.AlaNameValuePair;
import com.jalnedor.core.util.AlaUrl;
import com.jalnedor.core.util.MiscUtils;
import com.jalnedor.core.util.SignUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IpClient implements Callable {
	private static final String TARGET_PATH = "/api/open/ip-v2/get-target.htm";
	private static final String ANALYSE_PATH = "/api/open/ip-v2/analyse-target.htm";
	private static final String urlPrefix = "  ";

	@Override
	public Object call() throws Exception {
		return fetchCityCode();
	}


	public String fetchCityCode() throws Exception {
		// getJSONObject throws when data is missing, so that failure propagates out of
		// fetchCityCode rather than yielding null.
		JSONObject commandData = requestTargetJson().getJSONObject("data");

		String cityCode = null;
		if (MiscUtils.isNotEmpty(MiscUtils.optJsonString(commandData, "cityCode"))) {
			cityCode = commandData.getString("cityCode");
		} else {
			JSONArray addresses = commandData.getJSONArray("addresses");
			Map<String, String> targetMap = probeTargets(addresses);
			if (targetMap != null) {
				cityCode = analyseCity(targetMap.get("targetUrl"), targetMap.get("targetContent"));
			}
		}

		return cityCode;
	}

	private String buildSignedUrl(String path) {
		StringBuilder sb = new StringBuilder(path);
		// The common query parameters are appended before SignUtils.signUrl runs, so the string it
		// receives already contains them.
		AlaUrl.appendParams(sb, "4.7", null, true, null);

		return SignUtils.signUrl(sb.toString(), "whereami");
	}

	private JSONObject requestTargetJson() throws IOException, JSONException {
		String url = buildSignedUrl(TARGET_PATH);
		String commandString = AlaHttpClient.getInstance().httpGet(urlPrefix + url);
		return new JSONObject(commandString);
	}

	private Map<String, String> probeTargets(JSONArray addresses) throws IOException {
		if (addresses != null) {
			// Addresses are tried in order, and any exception moves on to the next one. The first
			// address whose fields and fetch succeed wins even when the regex finds nothing. In
			// that case targetContent is never put, and analyseCity receives null content.
			for (int i = 0; i < addresses.length(); i++) {
				try {
					JSONObject addrJson = addresses.getJSONObject(i);
					String charset = addrJson.getString("charset");
					String url = addrJson.getString("url");
					String regex = addrJson.getString("regex");
					String responseString = AlaHttpClient.getInstance().httpGetWithCharset(url, null, charset);
					Map<String, String> map = new HashMap<String, String>();
					if (MiscUtils.isEmpty(regex)) {
						map.put("targetContent", responseString);
					} else {
						Pattern pattern = Pattern.compile(regex);
						Matcher matcher = pattern.matcher(responseString);
						if (matcher.find()) {
							// group(0) is the whole text of the first match, not a capture group.
							map.put("targetContent", matcher.group(0));
						}
					}
					map.put("targetUrl", url);
					map.put("targetCharset", charset);
					return map;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		return null;
	}


	private String analyseCity(String targetUrl, String targetContent) throws IOException, JSONException {
		List<AlaNameValuePair> paramList = new ArrayList<AlaNameValuePair>();
		paramList.add(new AlaNameValuePair("targetUrl", targetUrl));
		paramList.add(new AlaNameValuePair("targetContent", targetContent));
		String url = buildSignedUrl(ANALYSE_PATH);
		String analyseString = AlaHttpClient.getInstance().httpPost(urlPrefix + url, paramList);
		JSONObject analyseJson = new JSONObject(analyseString);

		// optBoolean gives false when success is absent, so data.cityCode is read only on an
		// explicit true.
		if (analyseJson.optBoolean("success")) {
			return analyseJson.getJSONObject("data").getString("cityCode");
		}
		return null;
	}

}
