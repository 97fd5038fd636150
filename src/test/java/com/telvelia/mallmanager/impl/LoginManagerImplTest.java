/*
 * Registers a new phone through LoginManager.register. A verify code is sent through the API, the
 * code the server recorded is read back, and the register call must succeed. switchTo then logs
 * the new account in with the same password.
 */
package com.telvelia.mallmanager.impl;

import static com.telvelia.mallmanager.impl.MallTestSupport.params;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telvelia.mallapi.impl.LoginApiImpl;
import com.telvelia.mallapi.rspentity.user.RegisterEntity;
import com.telvelia.mallmanager.LoginManager;
import com.telvelia.mallmanager.uiinterface.login.RegisterUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginManagerImplTest {

    static class Ui extends MallTestSupport.Recorder implements RegisterUI {
        public void onSuccess(RegisterEntity r) { set(r); }
        public void onFailure(Exception e) { set(e); }
    }

    /**
     * register, called as LoginManager declares it with a phone that has no saved account, posts the
     * verify code and password to /user/registSetPass; the new account can log in.
     */
    @Test
    public void registerSetsThePassword() throws Exception {
        // Typed as the LoginManager interface, so register is called through its declared
        // signature.
        LoginManager manager = new LoginManagerImpl(MallTestSupport.start());
        Ui ui = new Ui();
        String mobile = "13800000031";
        // sendVerifyCode must answer true, or the server has no code to read back on the register
        // call.
        assertTrue(new LoginApiImpl().sendVerifyCode(params("mobile", mobile, "type", "1")));

        // The arguments go in the order verify code, password, mobile; the password "pw" is the
        // one switchTo logs in with.
        manager.register(MallServer.lastVerifyCode(mobile), "pw", mobile, ui);
        assertNotNull(ui.<RegisterEntity>ok());
        // Logging in with "pw" is the check that register set the password; switchTo also stores
        // the account and token.
        MallTestSupport.switchTo(mobile);
    }
}
