/*
 * Holds a user's profile (nick, mobile, avata, gender, birthday and the undisturbed flag and
 * times), read and written through plain accessors. LoginResultEntity carries it and
 * GetUserInfoUI.onUserInfoLoaded delivers it.
 */
package com.telvelia.mallapi.rspentity.user;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class UserEntity extends IdEntity {
    private String nick;
    private String mobile;
    private String avata;
    /**
     * An int with no fixed set of values here; an unset instance reads 0.
     */
    private int gender;
    /**
     * A long with no unit fixed here and 0 when unset; this class does no date conversion.
     */
    private long birthday;
    private int isUndisturbed;
    /**
     * Start and end are plain strings, so their format is whatever the sender used, and nothing
     * checks that start comes before end.
     */
    private String undisturbedStartTime;
    private String undisturbedEndTime;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvata() {
        return avata;
    }

    public void setAvata(String avata) {
        this.avata = avata;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getIsUndisturbed() {
        return isUndisturbed;
    }

    public void setIsUndisturbed(int isUndisturbed) {
        this.isUndisturbed = isUndisturbed;
    }

    public String getUndisturbedStartTime() {
        return undisturbedStartTime;
    }

    public void setUndisturbedStartTime(String undisturbedStartTime) {
        this.undisturbedStartTime = undisturbedStartTime;
    }

    public String getUndisturbedEndTime() {
        return undisturbedEndTime;
    }

    public void setUndisturbedEndTime(String undisturbedEndTime) {
        this.undisturbedEndTime = undisturbedEndTime;
    }
}
