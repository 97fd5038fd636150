/*
 * Adds nothing to the inherited WeChat callback activity from the social library.
 */
package com.telvelia.mall.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
