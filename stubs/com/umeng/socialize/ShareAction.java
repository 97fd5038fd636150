// Stand-in for Umeng share's ShareAction: no share service here. share() hands the title, text and
// link to the system share sheet (the chosen platform names it); open() shows a plain share board
// of the display list.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    /** Shares to the set platform through the system share sheet. */
    public void share() {
        if (platform == null) {
            throw new IllegalStateException("no platform set");
        }
        StringBuilder body = new StringBuilder();
        // A resource or bitmap image is left out and a URL image goes only as text, whereas Umeng
        // sends the image itself to the platform.
        for (String part : new String[]{title, text, targetUrl, media == null ? null : media.toUrl()}) {
            if (part != null && !part.isEmpty()) {
                body.append(body.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        activity.startActivity(Intent.createChooser(send, platform.getShowWord()));
    }

    /** Shows the share board; a pick goes to the board listener, or else is shared at once. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].getShowWord();
        }
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SHARE_MEDIA picked = displayList[which];
                if (boardListener != null) {
                    boardListener.onclick(new SnsPlatform(picked), picked);
                } else {
                    setPlatform(picked).share();
                }
            }
        }).show();
    }
}
