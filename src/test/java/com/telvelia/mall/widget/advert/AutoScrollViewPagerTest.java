/*
 * Builds the home banner through ItemBuilder with a pager adapter of three blank adverts. After
 * the looper idles, the AutoScrollViewPager sits at Integer.MAX_VALUE / 2, which is 1073741823 and
 * a multiple of 3; the test name calls this the first advert. After 4 s of fake time the pager has
 * moved on by exactly one page without any touch.
 */
package com.telvelia.mall.widget.advert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnedor.core.config.AlaConfig;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.ItemBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoScrollViewPagerTest {

    @Test
    public void homeBannerStartsMidLoopOnTheFirstAdvertAndMovesOnByItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlaConfig.init(activity);
        List<AdvertEntity> adverts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            adverts.add(new AdvertEntity());
        }
        AdvertPagerAdapter adapter = new AdvertPagerAdapter(activity, adverts);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View banner = ItemBuilder.getHomeBannerView(activity.getLayoutInflater(), 0, adapter, null, root);
        root.addView(banner);
        AutoScrollViewPager pager = (AutoScrollViewPager) banner.findViewById(R.id.pager);
        // Runs the posted work that places the pager at its starting position.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.MAX_VALUE / 2, pager.getCurrentItem());

        // Four seconds of idle time advance the automatic scroll by one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Integer.MAX_VALUE / 2 + 1, pager.getCurrentItem());
    }
}
