/*
 * Shows a confirmation dialog with cancel and confirm buttons and a message line, built from the
 * delete-order layout. The constructor looks up all three views directly, so they are usable
 * without a ButterKnife bind call. Callers then set the message with setContent and pass one click
 * listener for both buttons, telling them apart by view id.
 */
package com.telvelia.mall.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.telvelia.mall.R;

public class NormalDialog extends Dialog {
    @Bind(R.id.tv_cancel)
    TextView cancelView;
    @Bind(R.id.tv_sure)
    TextView sureView;
    TextView contentView;
    public NormalDialog(Context context, int theme) {
        super(context, theme);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_delete_order, null);
        cancelView = (TextView) v.findViewById(R.id.tv_cancel);
        sureView = (TextView) v.findViewById(R.id.tv_sure);
        contentView = (TextView) v.findViewById(R.id.tv_content);
        setContentView(v);
    }

    public void bindClickListener(View.OnClickListener click) {
        sureView.setOnClickListener(click);
        cancelView.setOnClickListener(click);
    }
    /**
     * Records the activity as the dialog's owner through the platform's owner-activity setting.
     */
    public void setActivity(Activity activity) {
        setOwnerActivity(activity);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
