// Stand-in for the Baidu map SDK's MapView: a plain view; no real map. It draws its markers and the
// my-location point on a blank background at their projected places, and reports taps as points.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    /** Size of the whole world at zoom 0, in dp (web Mercator). */
    static final int TILE = 256;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean paused;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xF3, 0xF1, 0xEC));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF3, 0xF1, 0xEC));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onDestroy() {
        map.overlays.clear();
        map.mapClickListener = null;
    }

    /** Longitude as a fraction of the world's width. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height (web Mercator). */
    static double worldY(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private double scale() {
        return TILE * getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
    }

    private float screenX(LatLng p) {
        return (float) ((worldX(p.longitude) - worldX(map.target.longitude)) * scale() + getWidth() / 2.0);
    }

    private float screenY(LatLng p) {
        return (float) ((worldY(p.latitude) - worldY(map.target.latitude)) * scale() + getHeight() / 2.0);
    }

    private LatLng toLatLng(float x, float y) {
        double wx = worldX(map.target.longitude) + (x - getWidth() / 2.0) / scale();
        double wy = worldY(map.target.latitude) + (y - getHeight() / 2.0) / scale();
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(latitude, wx * 360 - 180);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paused) {
            return;
        }
        if (map.myLocationEnabled && map.myLocation != null) {
            LatLng me = new LatLng(map.myLocation.latitude, map.myLocation.longitude);
            float density = getResources().getDisplayMetrics().density;
            paint.setColor(Color.argb(0x40, 0x1E, 0x90, 0xFF));
            float metresPerPixel = (float) (40075016.686 * Math.cos(Math.toRadians(me.latitude)) / scale());
            canvas.drawCircle(screenX(me), screenY(me), map.myLocation.accuracy / metresPerPixel, paint);
            paint.setColor(Color.rgb(0x1E, 0x90, 0xFF));
            canvas.drawCircle(screenX(me), screenY(me), 6 * density, paint);
        }
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                Bitmap bitmap = marker.icon.getBitmap(getContext());
                if (bitmap != null) {
                    // The icon's bottom centre sits on the point.
                    canvas.drawBitmap(bitmap, screenX(marker.getPosition()) - bitmap.getWidth() / 2f,
                            screenY(marker.getPosition()) - bitmap.getHeight(), null);
                }
            }
        }
    }

    /**
     * This stub counts every finger lift as a tap, even at the end of a drag, and never pans or
     * zooms the map by gesture; the Baidu MapView moves and zooms the map with the user's
     * gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.mapClickListener != null) {
            map.mapClickListener.onMapClick(toLatLng(event.getX(), event.getY()));
        }
        return true;
    }
}
