package com.telvelia.mall.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Flow layout of selectable tags built from a TagAdapter. A tap first goes to the
 * OnTagClickListener; unless it returns true, the tap toggles the tag. With a maximum of one a tap
 * on another tag moves the selection there; with a larger maximum a full selection takes no more.
 * Selected tags are marked with View.setSelected, and every change is reported to the
 * OnSelectListener with the selected positions.
 */
public class TagFlowLayout extends FlowLayout {

    /** -1 means no limit. */
    private int maxSelectCount = -1;
    /**
     * Insertion order is kept, so with a maximum of one the iterator gives the single earlier tag.
     */
    private final Set<Integer> selectedPositions = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        // The selection is dropped without telling OnSelectListener.
        selectedPositions.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Child index equals adapter position because each item adds exactly one child; toggle
            // relies on that.
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returning true consumes the tap: no toggle and no select callback.
                    if (onTagClickListener != null && onTagClickListener.onTagClick(v, position, TagFlowLayout.this)) {
                        return;
                    }
                    toggle(position);
                }
            });
            addView(tag);
        }
    }

    public void setMaxSelectCount(int maxSelectCount) {
        // Applies to later taps only; tags already selected beyond a lower new limit stay
        // selected.
        this.maxSelectCount = maxSelectCount;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void toggle(int position) {
        if (selectedPositions.contains(position)) {
            // On a Set this removes the value. On a List the int would remove by index.
            selectedPositions.remove(position);
            getChildAt(position).setSelected(false);
        } else if (maxSelectCount == 1 && selectedPositions.size() == 1) {
            int previous = selectedPositions.iterator().next();
            selectedPositions.clear();
            getChildAt(previous).setSelected(false);
            selectedPositions.add(position);
            getChildAt(position).setSelected(true);
        } else if (maxSelectCount > 0 && selectedPositions.size() >= maxSelectCount) {
            return;
        } else {
            selectedPositions.add(position);
            getChildAt(position).setSelected(true);
        }
        if (onSelectListener != null) {
            // A HashSet copy, so the listener cannot alter the selection, and the selection order
            // is not kept.
            onSelectListener.onSelected(new HashSet<>(selectedPositions));
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
