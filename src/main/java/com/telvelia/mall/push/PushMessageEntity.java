package com.telvelia.mall.push;

import com.jalnedor.core.db.IdEntity;

/**
 * One received push message, stored by PushMessageDb (table t_push_message). time is the epoch
 * milliseconds as text; pushJumpType is the push type (e.g. "201" coupon, "202" wallet).
 */
public class PushMessageEntity extends IdEntity {

    private String title;
    private String content;
    private String time;
    private String pushJumpType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPushJumpType() {
        return pushJumpType;
    }

    public void setPushJumpType(String pushJumpType) {
        this.pushJumpType = pushJumpType;
    }
}
