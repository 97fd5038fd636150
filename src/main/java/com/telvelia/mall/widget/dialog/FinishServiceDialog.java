/*
 * Shows a finish-service layout with a close icon and a comment link. The dialog attaches no
 * handlers itself, so the caller passes one listener to bindClickListener and tells the two views
 * apart by id.
 */
package com.telvelia.mall.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvelia.mall.R;

public class FinishServiceDialog extends AlertDialog {
    private ImageView closeView;
    private TextView commentView;

    public FinishServiceDialog(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_finish_service, null);
        closeView = (ImageView) v.findViewById(R.id.iv_close);
        commentView = (TextView) v.findViewById(R.id.tv_comment);
        setView(v);
    }

    public void bindClickListener(View.OnClickListener click) {
        closeView.setOnClickListener(click);
        commentView.setOnClickListener(click);
    }

}
