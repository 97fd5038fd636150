/*
 * Shows an app update prompt in a transparent style, with the title and text supplied through
 * showUpdate. The download URL is stored as the confirm button's tag and read back on click, where
 * it is opened with an ACTION_VIEW intent. A forced update shows an ignore button instead of
 * cancel and cannot be closed with back. messageHandler reacts to download results: what 1
 * dismisses, shows a toast and opens the Uri in obj as an APK install, while what -1 dismisses and
 * shows a failure toast.
 */
package com.telvelia.mall.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.widget.dialog.NumberProgress.OnProgressBarListener;
import com.telvelia.mall.widget.dialog.progress.listener.impl.UIProgressListener;

public class UpdateDialog extends Dialog implements OnProgressBarListener {
    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;
    private Button ignoreButton;
    private boolean forced;
    private Context context;

    public UpdateDialog(Context context, String url, boolean isForced) {
        super(context, R.style.dialog_transparent);
        View rootView = LayoutInflater.from(context).inflate(R.layout.update_version, null);
        setContentView(rootView);
        initViews(rootView, isForced);
        this.context = context;
        this.forced = isForced;
        // Touching outside cannot close it, and back cannot close a forced update.
        setCanceledOnTouchOutside(false);
        setCancelable(!isForced);
        // Keeping the URL as the button's tag lets the shared click listener read it without a
        // separate field.
        confirmButton.setTag(url);
        cancelButton.setOnClickListener(buttonListener);
        confirmButton.setOnClickListener(buttonListener);
        ignoreButton.setOnClickListener(buttonListener);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Both texts are set before show, so they are in place when the window first appears.
     */
    public void showUpdate(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
        show();
    }

    private void initViews(View view, boolean isForced) {
        titleView = (TextView) view.findViewById(R.id.up_title);
        contentView = (TextView) view.findViewById(R.id.up_content);
        cancelButton = (Button) view.findViewById(R.id.up_cancel);
        confirmButton = (Button) view.findViewById(R.id.up_confirm);
        ignoreButton = (Button) view.findViewById(R.id.up_ignore);
        // For a forced update the ignore button is shown and cancel is hidden. Otherwise cancel
        // ends up visible and ignore keeps the visibility set in the layout.
        if (isForced) {
            ignoreButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener buttonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.up_confirm:
                    String url = v.getTag().toString();
                    // An empty URL skips launching the viewer but still hides the buttons and
                    // closes the dialog.
                    if (MiscUtils.isNotEmpty(url)) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        context.startActivity(intent);
                    }
                    confirmButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    ignoreButton.setVisibility(View.GONE);
                    dismiss();
                    break;
                case R.id.up_cancel:
                    dismiss();
                    break;
                case R.id.up_ignore:
                    // declining the update ends the app
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
            }
        }
    };
    /**
     * The no-argument Handler runs on the Looper of the thread that created the dialog. Any what
     * value other than 1 or -1 is ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dismiss();
                    UIUtils.showToast("下载完成");
                    if (msg.obj != null) {
                        installApk((Uri) msg.obj);
                    }
                    return;
                case -1:
                    dismiss();
                    UIUtils.showToast("更新失败");
                    return;
            }
        }
    };

    /**
     * The APK MIME type makes the system offer a package installer for the Uri, and NEW_TASK lets
     * the intent start from whatever context built the dialog.
     */
    private void installApk(Uri installPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(installPath, "application/vnd.android.package-archive");
        context.startActivity(intent);
        dismiss();
    }

    private void startDownload(String url) {
        UIProgressListener uiProgressListener = new UIProgressListener() {

            @Override
            public void onUIProgress(long bytesRead, long contentLength, boolean done) {

            }

            @Override
            public void onUIProgressStart(long bytesRead, long contentLength, boolean done) {
                super.onUIProgressStart(bytesRead, contentLength, done);
            }


            @Override
            public void onUIProgressFinish(long bytesRead, long contentLength, boolean done) {
                super.onUIProgressFinish(bytesRead, contentLength, done);
            }
        };
        if (!TextUtils.isEmpty(url)) {

        }
    }

    @Override
    public void onProgressChange(int currentProgress, int maxProgress) {

    }
}
