package com.telvelia.mall.widget.indicator.fixindicator;

import android.view.View;
import android.view.ViewGroup;

import com.telvelia.mall.widget.indicator.fixindicator.slidebar.ColorBar;

/**
 * A row of tabs built from an IndicatorAdapter, with a bar under the current tab.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setScrollBar(ColorBar scrollBar);

    void setCurrentItem(int item, boolean anim);

    /**
     * The listener hears taps on tabs only, not setCurrentItem.
     */
    void setOnItemSelectListener(OnItemSelectedListener listener);

    /**
     * Holds a single observer: a later setDataSetObserver call replaces the earlier one, so only
     * the last indicator given this adapter hears notifyDataSetChanged.
     */
    abstract class IndicatorAdapter {

        private Runnable dataSetObserver;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /**
         * Asks the indicator showing this adapter to rebuild its tabs.
         */
        public void notifyDataSetChanged() {
            // Until an observer is set, notifying does nothing.
            if (dataSetObserver != null) {
                dataSetObserver.run();
            }
        }

        /**
         * Package-private, so only classes in this package can set the observer.
         */
        void setDataSetObserver(Runnable dataSetObserver) {
            this.dataSetObserver = dataSetObserver;
        }
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
