/*
 * Sends a push broadcast synchronously through the app's local broadcast manager. It checks that
 * the receiver stored the push in PushMessageDb and counted it both per jump type and overall.
 * Clearing one type's unread count leaves the overall count, which has its own clear.
 * sendBroadcastSync runs the receiver before it returns, so the assertions need no idling.
 */
package com.telvelia.mall.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.jalnedor.core.config.AlaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushDataMessageOpenReceiverTest {

    @Test
    public void pushIsStoredAndCountedUntilCleared() {
        Context context = AlaConfig.getContext();
        Intent push = new Intent(PushDataMessageOpenReceiver.ACTION_MESSAGE_RECEIVED);
        push.putExtra(PushDataMessageOpenReceiver.EXTRA_MESSAGE,
                "{\"title\":\"优惠券到账\",\"content\":\"您获得一张优惠券\",\"pushJumpType\":\"201\"}");
        // MyApplication registered the receiver on this manager.
        AlaConfig.getBroadcastManager().sendBroadcastSync(push);

        List<PushMessageEntity> messages = PushMessageDb.getInstance().queryAll();
        assertEquals(1, messages.size());
        assertEquals("优惠券到账", messages.get(0).getTitle());
        assertEquals("201", messages.get(0).getPushJumpType());
        assertEquals(1L, PushDataMessageOpenReceiver.getUnreadCount(context, "201"));
        // No push of type 202 was sent, so its count is 0.
        assertEquals(0L, PushDataMessageOpenReceiver.getUnreadCount(context, "202"));
        assertEquals(1L, PushDataMessageOpenReceiver.getMessageCount(context));

        // Clears only type 201; the overall message count stays at 1 until clearMessageCount.
        PushDataMessageOpenReceiver.clearUnreadCount(context, "201");
        assertEquals(0L, PushDataMessageOpenReceiver.getUnreadCount(context, "201"));
        assertEquals(1L, PushDataMessageOpenReceiver.getMessageCount(context));
        PushDataMessageOpenReceiver.clearMessageCount(context);
        assertEquals(0L, PushDataMessageOpenReceiver.getMessageCount(context));
    }
}
