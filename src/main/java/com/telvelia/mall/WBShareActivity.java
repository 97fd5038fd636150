package com.telvelia.mall;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * Weibo share activity.
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
