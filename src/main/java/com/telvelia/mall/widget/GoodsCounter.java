package com.telvelia.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper: "-", the number, "+". The number never goes below the minimum; setting the
 * number from code reports nothing, only the buttons do.
 */
public class GoodsCounter extends LinearLayout implements View.OnClickListener {

    private final TextView decreaseButton;
    private final TextView numberText;
    private final TextView increaseButton;
    private long minNumber;
    private long number;
    private OnNumChangeListener numChangeListener;

    public GoodsCounter(Context context) {
        this(context, null);
    }

    public GoodsCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        decreaseButton = addCell(context, "-");
        numberText = addCell(context, "");
        increaseButton = addCell(context, "+");
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        setNumber(0);
    }

    private TextView addCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setMinWidth((int) (32 * context.getResources().getDisplayMetrics().density));
        addView(cell);
        return cell;
    }

    public void setMinNumber(long minNumber) {
        this.minNumber = minNumber;
    }

    public void setNumber(long number) {
        this.number = number;
        numberText.setText(String.valueOf(number));
    }

    public String getNumber() {
        return String.valueOf(number);
    }

    public void setNumChangeListener(OnNumChangeListener numChangeListener) {
        this.numChangeListener = numChangeListener;
    }

    @Override
    public void onClick(View v) {
        if (v == increaseButton) {
            setNumber(number + 1);
            if (numChangeListener != null) {
                numChangeListener.onNumIncrease(getNumber());
                numChangeListener.onNumChanged(getNumber());
            }
        } else {
            // At the minimum the number stays; the listener still hears the press so it can warn.
            boolean changed = number > minNumber;
            if (changed) {
                setNumber(number - 1);
            }
            if (numChangeListener != null) {
                numChangeListener.onNumDecrease(getNumber());
                if (changed) {
                    numChangeListener.onNumChanged(getNumber());
                }
            }
        }
    }

    /**
     * Numbers are passed as decimal strings. Each listener overrides the calls it needs.
     */
    public interface OnNumChangeListener {
        default void onNumChanged(String num) {
        }

        default void onNumIncrease(String num) {
        }

        default void onNumDecrease(String num) {
        }
    }
}
