package com.telvelia.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Overlay laid over a screen's content: it shows a loading spinner, an empty notice or a load
 * error, and hides itself to show the content. Tapping the error state asks the listener to load
 * again. It starts hidden.
 */
public class LoadView extends FrameLayout implements View.OnClickListener {

    private final ProgressBar progressBar;
    private final TextView messageText;
    private boolean error;
    private OnLoadViewListener onLoadViewListener;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(messageText);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Clickable so taps do not fall through to the content below while the overlay shows.
        setOnClickListener(this);
        setVisibility(View.GONE);
    }

    public void setOnLoadViewListener(OnLoadViewListener onLoadViewListener) {
        this.onLoadViewListener = onLoadViewListener;
    }

    public void showLoading() {
        show(true, "加载中...", false);
    }

    public void showEmpty() {
        show(false, "暂无数据", false);
    }

    public void showError() {
        show(false, "加载失败，点击重试", true);
    }

    /**
     * Hides the overlay, so the content below shows.
     */
    public void hideLoading() {
        error = false;
        setVisibility(View.GONE);
    }

    private void show(boolean loading, String message, boolean error) {
        this.error = error;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageText.setText(message);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (error && onLoadViewListener != null) {
            showLoading();
            onLoadViewListener.onReload();
        }
    }

    public interface OnLoadViewListener {
        void onReload();
    }
}
