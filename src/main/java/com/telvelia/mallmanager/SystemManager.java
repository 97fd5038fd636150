/*
 * Declares app-level services: area lookup, image uploads, exiting the app, feedback and update
 * checks. The two upload methods take java.io.File input besides the JSONObject: a list of files
 * for comment images and a single file for the avatar. The other methods take only a JSONObject.
 * Every method reports through its own UI callback and returns void.
 */
package com.telvelia.mallmanager;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mallmanager.uiinterface.system.ExitAppUI;
import com.telvelia.mallmanager.uiinterface.system.FeedBackUI;
import com.telvelia.mallmanager.uiinterface.system.GetAreaUI;
import com.telvelia.mallmanager.uiinterface.system.UpgradeAppUI;
import com.telvelia.mallmanager.uiinterface.system.UploadAvatarImageUI;
import com.telvelia.mallmanager.uiinterface.system.UploadCommentImageListUI;

import java.io.File;
import java.util.List;

public interface SystemManager {

	//获取开通城市
	public void getArea(JSONObject jsonObj,GetAreaUI getAreaUI);
	//上传图片
	public void uploadCommentImageList(List<File> imageList, JSONObject jsonObj, UploadCommentImageListUI uploadCommentImageListUI);
	//退出app
	public void exitApp(JSONObject jsonObj,ExitAppUI exitAppUI);
	//意见反馈
	public void feedBack(JSONObject jsonObj, FeedBackUI feedBackUI);
	//上传头像
	public void uploadAvatarImage(File avatarImage, JSONObject jsonObj,UploadAvatarImageUI uploadAvatarImageUI);
	//检查更新
	public void upgradeApp(JSONObject jsonObj,UpgradeAppUI upgradeAppUI);
}
