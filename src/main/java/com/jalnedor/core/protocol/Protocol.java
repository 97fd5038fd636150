/*
 * Defines path strings for protocol calls between web pages and the app. It holds two prefix
 * constants and a nested interface whose constants each join webPrefix with a fixed segment, so
 * webPrefix plus "/show" gives "/himalaya-web/show".
 */
package com.jalnedor.core.protocol;

public class Protocol {

    // 协议前缀
    public static final String webPrefix = "/himalaya-web";
    /**
     * None of the URIs below are built from appPrefix.
     */
    public static final String appPrefix = "/himalaya-app";

    // 横线后面跟的都是URI

    /**
     *  App提供的URI
     */
    public interface ProtocolURI {
        // Host
        String showPage = webPrefix + "/show"; // 显示页面
        String openPage = webPrefix + "/open"; // 打开新的页面
        String closePage = webPrefix + "/close";
        /**
         * The segment is spelled "destory", so matching strings must use that exact spelling.
         */
        String destroyPage = webPrefix + "/destory";
        String callPhone = webPrefix + "/callphone";
        String share = webPrefix + "/share";
        String openNative = webPrefix + "/opennative";
        String hostInfo = webPrefix + "/hostinfo";

        // Storage
        String storageRoot = webPrefix + "/approot.storage";

        /**
         * The applet calls share an "/applet/" segment, for example
         * "/himalaya-web/applet/install".
         */
        String checkApplet = webPrefix + "/applet/check";
        String installApplet = webPrefix + "/applet/install";
        String startApplet = webPrefix + "/applet/start";

        String changeMode = webPrefix + "/changemode";
        String networkMode = webPrefix + "/networkmode";

        // Layer
        String alert = webPrefix + "/alert";
        String toast = webPrefix + "/toast";
        String showDialog = webPrefix + "/dialog";
        String dialPhone = webPrefix + "/dialphone";

        String goBack = webPrefix + "/goback";
        String toolbar = webPrefix + "/toolbar";
    }

}
