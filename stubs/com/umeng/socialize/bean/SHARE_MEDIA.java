// Stand-in for Umeng share's SHARE_MEDIA: the platforms the app shares to, with the name shown on the
// share board and the package of the platform's app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five of Umeng's many platforms here.
     */
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    SINA("新浪微博", "com.sina.weibo"),
    QQ("QQ", "com.tencent.mobileqq"),
    QZONE("QQ空间", "com.tencent.mobileqq");

    private final String showWord;
    private final String appPackage;

    SHARE_MEDIA(String showWord, String appPackage) {
        this.showWord = showWord;
        this.appPackage = appPackage;
    }

    public String getShowWord() {
        return showWord;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
