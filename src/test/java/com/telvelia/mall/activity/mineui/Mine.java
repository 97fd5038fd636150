package com.telvelia.mall.activity.mineui;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mallapi.rspentity.user.UserEntity;

/** The way to the mine tab's screens, as a person takes it: log in, the mine tab, a row of it. */
final class Mine {

    /**
     * Mine logs in with this number, and the profile shows it back as the account text.
     */
    static final String PHONE = "13900000001";
    /**
     * Typed again wherever the password is checked: the wallet's password dialog and the
     * old-password field.
     */
    static final String PASSWORD = "secret1";

    private Mine() {
    }

    /**
     * Starts the backend before logging in. Tab 3 is the mine tab, the same index the order tests
     * switch to.
     */
    static MainActivity main() {
        AppDriver.backend();
        MainActivity main = AppDriver.login(PHONE, PASSWORD);
        AppDriver.openTab(main, 3);
        return main;
    }

    /** Logs in, opens the mine tab and the screen behind its row {@code id}. */
    static <T extends Activity> T open(int id, Class<T> screen) {
        MainActivity main = main();
        AppDriver.click(main, id);
        return AppDriver.follow(main, screen);
    }

    /** Logs in, opens the settings screen and the screen behind its row {@code id}. */
    static <T extends Activity> T fromSettings(int id, Class<T> screen) {
        SettingActivity settings = open(R.id.tv_setting, SettingActivity.class);
        AppDriver.click(settings, id);
        return AppDriver.follow(settings, screen);
    }

    /**
     * Reads the user the app stored in its fixed preferences, so tests check what the app saved
     * rather than what the screen shows.
     */
    static UserEntity cachedUser() {
        return JSONObject.parseObject(MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_info", ""), UserEntity.class);
    }
}
