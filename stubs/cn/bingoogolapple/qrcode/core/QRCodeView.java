// Stand-in for the BGA QR scanner's QRCodeView: a plain view for the camera; no camera here. The
// stand-in camera sees only a picture a test's call puts before it (setCameraPicture): without one,
// starting the camera reports the camera error to the delegate; with one, spotting decodes it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class QRCodeView extends View {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private static Bitmap cameraPicture;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate delegate;
    private boolean showRect;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.GREEN);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** What the stand-in camera sees from now on; null takes the camera away. */
    public static void setCameraPicture(Bitmap picture) {
        cameraPicture = picture;
    }

    /** The text of the QR code in the picture, or null when it holds none. */
    protected abstract String decode(Bitmap picture);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Without a picture there is no camera to open: the delegate is told so once the view's thread is free. */
    public void startCamera() {
        // No camera is opened here, unlike the BGA library, whose startCamera opens the device
        // camera. Here only a missing test picture produces the error.
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null && cameraPicture == null) {
                    delegate.onScanQRCodeOpenCameraError();
                }
            }
        });
    }

    public void stopCamera() {
        showRect = false;
        invalidate();
    }

    /** Shows the scan frame and reads the camera's picture; a QR code found is reported to the delegate. */
    public void startSpotAndShowRect() {
        showRect = true;
        invalidate();
        post(new Runnable() {
            @Override
            public void run() {
                String text = cameraPicture == null ? null : decode(cameraPicture);
                if (delegate != null && showRect && text != null) {
                    delegate.onScanQRCodeSuccess(text);
                }
            }
        });
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, framePaint);
        }
    }
}
