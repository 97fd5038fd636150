/*
 * Wraps a parsed JSON response and pulls out its id, plus the result object's msg, code and data
 * fields when present; callers then turn the data object into typed objects, lists or pages.
 * Dotted entity paths such as "a.b" walk nested objects inside data, one getJSONObject call per
 * segment. Page building reads pageNo and the optional totalPage and nextTimestamp, then a list
 * taken either from a named array or from messageList.
 */
package com.jalnedor.core.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ApiResponse {
	private JSONObject root;
	private String id;
	private String message;
	private long code;
	private JSONObject data;
	private JSONObject result;
	
	/**
	 * When result is missing, code stays 0, which checkResponse in BaseApi treats as a failure,
	 * and message and data stay null.
	 */
	public ApiResponse(JSONObject root) {
		this.root = root;
		this.id = root.getString("id");
		
		this.result = root.getJSONObject("result");
		if (null != this.result) {
			if (this.result.containsKey("msg")) {
				this.message = this.result.getString("msg");	
			}
			if (this.result.containsKey("code")) {
				this.code = this.result.getIntValue("code");
			}
			if (this.result.containsKey("data")) {
				this.data = this.result.getJSONObject("data");
			}
		}
	}
	
	public JSONObject getRoot() {
		return root;
	}
	
	public JSONObject getResult() {
	    return this.result;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String msg) {
		this.message = msg;
	}
	
	public long getCode() {
		return code;
	}
	
	public void setCode(long code) {
		this.code = code;
	}
	
	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}
	
	public <T> T parseData(Class<T> cls) {
		// Round-trips data through a JSON string to bind it into cls.
		return JSON.parseObject(data.toJSONString(), cls);
	}
	
	// 从Data里面拿数据，存在子data
	public <T> T parseEntity(String entity, Class<T> cls) {
		// Each path segment descends one object level; a segment absent from the JSON leaves temp
		// null, so the next step fails with a NullPointerException.
		String[] ss = entity.split("\\.");
		JSONObject temp = data;
		for (String s : ss) {
			temp = temp.getJSONObject(s);
		}
		return JSON.parseObject(temp.toJSONString(), cls);
	}
	
	// 把json转成分页
	public <T> ApiPageData<T> parsePage(String entity, Class<T> cls) {
		return buildPage(data, entity, cls);
	}
	
	
	
	private <T> ApiPageData<T> buildPage(JSONObject json, String entity, Class<T> cls) {
		ApiPageData<T> apiPageData = new ApiPageData<T>();
		apiPageData.setPageNo(json.getIntValue("pageNo"));
		
		if (json.containsKey("totalPage")) {
			apiPageData.setTotalPage(json.getIntValue("totalPage"));
		}
		
		if (json.containsKey("nextTimestamp")) {
			apiPageData.setNextTimestamp(json.getLong("nextTimestamp"));
		}

		List<T> list = extractList(json, entity, cls);
		apiPageData.setDataList(list);
		return apiPageData;
	}
	
	public <T> ApiPageData<T> parsePage(Class<T> cls) {
		return buildPage(data, cls);
	}
	
	private <T> ApiPageData<T> buildPage(JSONObject json, Class<T> cls) {
		ApiPageData<T> apiPageData = new ApiPageData<T>();
		apiPageData.setPageNo(json.getIntValue("pageNo"));
		
		if (json.containsKey("totalPage")) {
			apiPageData.setTotalPage(json.getIntValue("totalPage"));
		}
		
		if (json.containsKey("nextTimestamp")) {
			apiPageData.setNextTimestamp(json.getLong("nextTimestamp"));
		}

		List<T> list = extractMessageList(json, cls);
		apiPageData.setDataList(list);
		return apiPageData;
	}
	
	public <T> T parseJavaObject(String entity, Class<T> cls) {
	    String[] ss = entity.split("\\.");
		JSONObject temp = data;
		for (String s : ss) {
			temp = temp.getJSONObject(s);
		}
		// Converts the reached JSONObject directly instead of serializing it to text as
		// parseEntity does; the path walk is the same.
		return JSON.toJavaObject(temp, cls);
	}
	
	// 从Data里面拿数据，存在子data
    public <T> List<T> parseMessageList(Class<T> cls) {
        return parseList("messageList", cls);
    }

	// 从Data里面拿数据，存在子data
	public <T> List<T> parseList(String entity, Class<T> cls) {
	    List<T> list = new ArrayList<T>();
        String[] ss = entity.split("\\.");
        JSONObject temp = data;
        // Every segment except the last is an object key, and the last names the array. Example:
        // "page.items" descends into data.page and reads its items array.
        for (int i = 0; i < ss.length - 1; i++) {
            String s = ss[i];
            temp = temp.getJSONObject(s);
        }
        JSONArray array = temp.getJSONArray(ss[ss.length - 1]);
        for (int i = 0; i < array.size(); i++) {
            // getObject converts each element to cls, and the list keeps the array's order.
            list.add(array.getObject(i, cls));
        }
        return list;
    }


	// 拿到list
	public <T> List<T> extractMessageList(JSONObject json,
									   Class<T> cls) {

		List<T> list = new ArrayList<T>();
		// Uses the fixed key messageList, unlike extractList, which takes the key from the caller.
		JSONArray array = json.getJSONArray("messageList");
		for (int i = 0; i < array.size(); i++) {
			list.add(array.getObject(i, cls));
		}
		return list;
	}
	// 拿到list
	public <T> List<T> extractList(JSONObject json, String entity,
		    Class<T> cls) {
		List<T> list = new ArrayList<T>();
		JSONArray array = json.getJSONArray(entity);
		for (int i = 0; i < array.size(); i++) {
			list.add(array.getObject(i, cls));
		}
		return list;
	}
	
}
