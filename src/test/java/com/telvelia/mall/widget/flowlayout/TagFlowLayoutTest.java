/*
 * Checks that a TagFlowLayout capped at one selection moves its selection to each tapped tag,
 * leaves alone a tag whose click listener consumes the tap, and reports every change to the select
 * listener. The adapter builds one TextView per string, the listeners record what they are given,
 * and clicks on the child views drive the selection.
 */
package com.telvelia.mall.widget.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagFlowLayoutTest {

    @Test
    public void singleChoiceMovesWithTheTapAndIsReported() {
        final TagFlowLayout layout = new TagFlowLayout(RuntimeEnvironment.getApplication());
        // Setting the adapter adds one child view per item, so getChildAt(0) to getChildAt(2) are
        // the three TextViews the clicks below act on.
        layout.setAdapter(new TagAdapter<String>(Arrays.asList("Red", "Blue", "L")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(parent.getContext());
                tv.setText(s);
                return tv;
            }
        });
        // With a cap of one, tapping a second tag moves the selection rather than being refused,
        // as the reports below confirm.
        layout.setMaxSelectCount(1);
        final List<Set<Integer>> reports = new ArrayList<>();
        layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                reports.add(selectPosSet);
            }
        });
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tag 1 consumes its own taps, so it is never selected.
                return position == 1;
            }
        });

        // Trace: tap 0 selects it and reports [0]; tap 2 moves the selection and reports [2]; tap
        // 1 is consumed, so there is no report and tag 2 stays selected.
        layout.getChildAt(0).performClick();
        layout.getChildAt(2).performClick();
        layout.getChildAt(1).performClick();

        assertEquals("[[0], [2]]", reports.toString());
        assertFalse(layout.getChildAt(0).isSelected());
        assertFalse(layout.getChildAt(1).isSelected());
        assertTrue(layout.getChildAt(2).isSelected());

        // Tapping the selected tag again clears it, so the third report is an empty set.
        layout.getChildAt(2).performClick();
        assertEquals("[]", reports.get(2).toString());
    }
}
