/*
 * Shows a QR code image with four share buttons. The caller renders the bitmap and passes it to
 * setQrCode. It also passes one listener to bindShareListeners, which receives clicks from all
 * four buttons and must switch on the clicked view's id to pick the share target.
 */
package com.telvelia.mall.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvelia.mall.R;

public class QRCodeDialog extends AlertDialog {
    ImageView qrCodeView;
    LinearLayout qqButton;
    LinearLayout wxCircleButton;
    LinearLayout wechatButton;
    LinearLayout sinaButton;

    public QRCodeDialog(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_qr_code, null);
        qrCodeView = (ImageView) v.findViewById(R.id.iv_qr_code);
        qqButton = (LinearLayout) v.findViewById(R.id.ll_qq);
        sinaButton = (LinearLayout) v.findViewById(R.id.ll_sina);
        wechatButton = (LinearLayout) v.findViewById(R.id.ll_wechat);
        wxCircleButton = (LinearLayout) v.findViewById(R.id.ll_wxcircle);
        setView(v);
    }

    /**
     * This can be called before or after show, because the image view already exists from the
     * constructor; a later call replaces the image.
     */
    public void setQrCode(Bitmap bitmap) {
        qrCodeView.setImageBitmap(bitmap);
    }

    public void bindShareListeners(View.OnClickListener click) {
        qqButton.setOnClickListener(click);
        wechatButton.setOnClickListener(click);
        wxCircleButton.setOnClickListener(click);
        sinaButton.setOnClickListener(click);
    }

}
