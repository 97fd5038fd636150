/*
 * Feeds the pay entry screen two answers built in the test and checks its reaction: the error code
 * shows a toast and leaves the screen open, and the cancel code finishes it.
 */
package com.telvelia.mall.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvelia.mall.AppDriver;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's pay answers: an error keeps the screen with its message; cancel closes it. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private static BaseResp payResp(int errCode) {
        // An anonymous BaseResp whose getType returns a fixed value; only errCode differs between
        // the two calls.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void errorStaysAndCancelCloses() {
        WXPayEntryActivity entry = Robolectric.setupActivity(WXPayEntryActivity.class);
        entry.onResp(payResp(-1));
        // The toast is shown through the main looper, so the looper must be drained before
        // lastToast can see it.
        AppDriver.idle();
        assertEquals("未知错误！", AppDriver.lastToast());
        assertFalse(entry.isFinishing());
        // No idle is needed here, because isFinishing turns true as soon as finish is called.
        entry.onResp(payResp(-2));
        assertTrue(entry.isFinishing());
    }
}
