/*
 * Checks that AlaHeaderFooterAdapter numbers header views, list items and footer views in one run
 * of positions. It also checks that the adapter returns header and footer views themselves, and
 * that adding the same header twice is refused.
 */
package com.jalnedor.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdaptersTest {

    /**
     * The smallest concrete adapter: a TextView per item showing the string, built with the
     * inherited context field.
     */
    static class Names extends AlaHeaderFooterAdapter<String> {
        Names(Context context) {
            super(context, new ListView(context));
        }

        protected View createView(int pos, ViewGroup parent) {
            return new TextView(context);
        }

        protected void bindView(int pos, String item, View view) {
            ((TextView) view).setText(item);
        }
    }

    @Test
    public void headersItemsAndFootersShareOnePositionSpace() {
        Context context = RuntimeEnvironment.getApplication();
        Names adapter = new Names(context);
        View header = new View(context);
        View footer = new View(context);
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        adapter.getItems().add("a");
        adapter.getItems().add("b");
        // One header, two items and one footer give a count of 4.
        assertEquals(4, adapter.getCount());
        assertSame(header, adapter.getView(0, null, null));
        // Position 2 minus the single header gives item index 1, which is "b".
        assertEquals("b", ((TextView) adapter.getView(2, null, null)).getText().toString());
        // getItem uses the same shifted positions as getView.
        assertEquals("b", adapter.getItem(2));
        assertSame(footer, adapter.getView(3, null, null));
        // The footer position is expected to report view type -2.
        assertEquals(-2, adapter.getItemViewType(3));
        try {
            // Adding the same header instance again is expected to throw this message.
            adapter.addHeaderView(header);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Duplicate header view.", expected.getMessage());
        }
        adapter.getItems().clear();
        // With no items left, the footer moves up to position 1, right after the header.
        assertSame(footer, adapter.getView(1, null, null));
    }
}
