package com.telvelia.mall.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * "Get code" button of the verification-code page. startCountDown disables it for 60 seconds and
 * shows the seconds left; while counting it stays disabled whatever setEnabled asks. At the end it
 * shows its own text again and calls OnTimeOver, which decides whether it is enabled. A countdown
 * is kept per page type, so a page of the same type opened again goes on with it.
 */
public class TimeButton extends TextView {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;
    /** Page type -> uptime at which its countdown ends. */
    private static final Map<String, Long> END_TIMES = new HashMap<>();

    private CharSequence normalText;
    private String pageType = "";
    private long endTime;
    private OnTimeOver onTimeOver;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.uptimeMillis();
            if (left > 0) {
                setText((left + 999) / 1000 + "秒后重新获取");
                // Next run when the whole seconds left change, so late runs do not add up.
                handler.postDelayed(this, (left - 1) % 1000 + 1);
            } else {
                endTime = 0;
                END_TIMES.remove(pageType);
                setText(normalText);
                if (onTimeOver != null) {
                    onTimeOver.onTimeOver();
                }
            }
        }
    };

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalText = TextUtils.isEmpty(getText()) ? "获取验证码" : getText();
        setText(normalText);
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
        Long end = END_TIMES.get(pageType);
        if (end != null && end > SystemClock.uptimeMillis()) {
            count(end);
        }
    }

    public void setOnTimeOver(OnTimeOver onTimeOver) {
        this.onTimeOver = onTimeOver;
    }

    public void startCountDown() {
        long end = SystemClock.uptimeMillis() + COUNT_DOWN_MILLIS;
        END_TIMES.put(pageType, end);
        count(end);
    }

    private void count(long end) {
        handler.removeCallbacks(tick);
        endTime = end;
        super.setEnabled(false);
        tick.run();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled && endTime == 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }

    public interface OnTimeOver {
        void onTimeOver();
    }
}
