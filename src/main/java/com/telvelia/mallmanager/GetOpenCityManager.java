/*
 * Contract for fetching the open cities, with the result delivered to a GetOpenCityUI callback.
 */
package com.telvelia.mallmanager;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mallmanager.uiinterface.user.GetOpenCityUI;

public interface GetOpenCityManager {

	//获取开放的城市
	public void getOpenCity(JSONObject jsonObj,GetOpenCityUI getOpenCityUi);
	
}
