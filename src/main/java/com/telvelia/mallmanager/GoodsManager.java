/*
 * Declares the product-browsing and purchase-preparation operations that screens call. Every
 * method takes its request parameters as a fastjson JSONObject plus a callback interface made for
 * that one operation, and returns void, so results reach the screen only through that callback.
 * The calls cover the path from the overall search entry, through category pages and filtered
 * searches, to product details, comments, collecting and a total-price check. The interface itself
 * fixes no threading and no call order.
 */
package com.telvelia.mallmanager;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mallmanager.uiinterface.goods.AllGoodsInfoUI;
import com.telvelia.mallmanager.uiinterface.goods.CollectGoodsUI;
import com.telvelia.mallmanager.uiinterface.goods.ConfirmTotalPriceUI;
import com.telvelia.mallmanager.uiinterface.goods.GetCollectionListUI;
import com.telvelia.mallmanager.uiinterface.goods.GetCommentListUI;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsCategoryInfoUI;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsDetailUI;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsKeyWordsListUI;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsPropertyUI;
import com.telvelia.mallmanager.uiinterface.goods.GetKeyWordsUI;
import com.telvelia.mallmanager.uiinterface.goods.SearchGoodsUI;

/**
 * The parameter keys inside each JSONObject are plain strings that no type declares, so the
 * compiler catches no misspelled or missing key.
 */
public interface GoodsManager {

	//搜索商品，总入口
	public void getAllGoodsInfo(JSONObject jsonObj,AllGoodsInfoUI allGoodsInfoUI);

	//点击分类，获取该分类的UI
	public void getGoodsCategoryInfo(JSONObject jsonObj,GetGoodsCategoryInfoUI getGoodsCategoryInfoUI);

	//点击分类，根据品牌，属性值，类目分类id，按销量，按价格，按默认排序，获取对应的商品列表
	public void searchGoods(JSONObject jsonObj,SearchGoodsUI searchGoodsUI);

	//获取品牌
	public void getKeyWords(JSONObject jsonObj,GetKeyWordsUI getKeyWordsUI);

	//获取属性末端值
	public void getGoodsProperty(JSONObject jsonObj,GetGoodsPropertyUI getGoodsPropertyUI);

	//获取商品详情
	public void getGoodsDetail(JSONObject jsonObj,GetGoodsDetailUI getGoodsDetailUI);

	//获取商品的关键词列表
	public void getGoodsKeyWordsList(JSONObject jsonObj,GetGoodsKeyWordsListUI getGoodsKeyWordsListUI);

	//收藏商品
	public void collectGoods(JSONObject jsonObj,CollectGoodsUI collectGoodsUI);
	
	//查看我的收藏商品
	public void getCollectionList(JSONObject jsonObj,GetCollectionListUI getCollectionListUI);
	
	//获取商品评论列表
	public void getCommentList(JSONObject jsonObj,GetCommentListUI getCommentListUI);
	
	//查看总价
	public void confirmTotalPrice(JSONObject jsonObj,ConfirmTotalPriceUI confirmTotalPriceUI);
}
