/*
 * Single-method contract for loading home page data into a HomeUI callback.
 */
package com.telvelia.mallmanager;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mallmanager.uiinterface.HomeUI;

public interface HomeManager {


	//加载首页数据
	public void loadHome(JSONObject jsonObj ,HomeUI homeUI);

}
