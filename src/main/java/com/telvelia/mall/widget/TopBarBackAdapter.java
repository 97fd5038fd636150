/*
 * Builds a fresh top bar each time getView is called. The title and back listener are kept in
 * fields. Setters called before the bar exists take effect when getView builds it. Setters called
 * afterwards update the live views directly. Subclasses add more images to the same RelativeLayout
 * through addImage.
 */
package com.telvelia.mall.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnedor.core.view.topbarview.TopBarAdapter;
import com.telvelia.mall.R;

/**
 * TopBarView content with a back image on the left and the title in the middle. Title and
 * listener may be set before or after the bar is shown.
 */
public class TopBarBackAdapter extends TopBarAdapter {

    private String title;
    private View.OnClickListener backClickListener;
    /**
     * Both view fields stay null until getView runs. The setters check them to choose between
     * storing a value and also applying it.
     */
    private TextView titleView;
    private ImageView backView;

    @Override
    public View getView(ViewGroup parent) {
        Context context = parent.getContext();
        RelativeLayout bar = new RelativeLayout(context);
        backView = addImage(bar, R.drawable.ic_back, RelativeLayout.ALIGN_PARENT_LEFT);
        // Applies a listener stored by an earlier setOnBackClickListener call. The value may still
        // be null here.
        backView.setOnClickListener(backClickListener);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine();
        // Shows a title stored by an earlier setTitle call, or nothing if none was set.
        titleView.setText(title);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar and has no rule tying it to the side images.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, params);
        return bar;
    }

    /**
     * Adds an image at the given side of the bar, as high as the bar.
     */
    protected ImageView addImage(RelativeLayout bar, int imageRes, int alignRule) {
        // This is 12 dp in pixels, for example 24 px at density 2.0. It is added on both sides of
        // the image, which widens the tap area without changing the picture.
        int pad = (int) (12 * bar.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(bar.getContext());
        image.setImageResource(imageRes);
        image.setPadding(pad, 0, pad, 0);
        // MATCH_PARENT height is what makes the image as tall as the bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(alignRule);
        bar.addView(image, params);
        return image;
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backClickListener = listener;
        if (backView != null) {
            backView.setOnClickListener(listener);
        }
    }
}
