// Stand-in for the Baidu map SDK's BaiduMap: the state of a plain map view (centre, zoom, markers,
// my-location point, tap listener); no map tiles.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    LatLng target = new LatLng(39.915, 116.404);
    float zoom = 12f;
    boolean myLocationEnabled;
    MyLocationData myLocation;
    OnMapClickListener mapClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.invalidate();
    }

    /** Moves at once: the plain map does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.status != null) {
            if (update.status.target != null) {
                target = update.status.target;
            }
            if (!Float.isNaN(update.status.zoom)) {
                zoom = Math.max(3f, Math.min(21f, update.status.zoom));
            }
        } else {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.northeast.latitude + b.southwest.latitude) / 2,
                    (b.northeast.longitude + b.southwest.longitude) / 2);
            double worldW = MapView.worldX(b.northeast.longitude) - MapView.worldX(b.southwest.longitude);
            double worldH = MapView.worldY(b.southwest.latitude) - MapView.worldY(b.northeast.latitude);
            double tile = MapView.TILE * view.getResources().getDisplayMetrics().density;
            double fit = Math.min(worldW > 0 ? view.getWidth() / (tile * worldW) : Double.MAX_VALUE,
                    worldH > 0 ? view.getHeight() / (tile * worldH) : Double.MAX_VALUE);
            if (fit > 0 && fit < Double.MAX_VALUE) {
                zoom = (float) Math.max(3, Math.min(21, Math.log(fit) / Math.log(2)));
            }
        }
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    /**
     * Only onMapClick is ever called, from MapView's touch handling; onMapPoiClick never is in
     * this stub, unlike the Baidu SDK, which reports taps on labelled base-map points through it.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }
}
