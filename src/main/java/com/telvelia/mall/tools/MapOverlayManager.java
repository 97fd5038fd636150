/*
 * Draws a set of overlay options that a subclass supplies onto a Baidu map, and keeps the returned
 * Overlay handles so they can be removed or framed later. drawOverlays first clears what the
 * previous draw added, then calls buildOverlayOptions and adds each option to the map.
 * clearOverlays removes every handle from the map and empties both lists. zoomToFitMarkers frames
 * only the Marker handles from the last draw. Every public method does nothing when the map is
 * null.
 */
package com.telvelia.mall.tools;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class MapOverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

	BaiduMap map = null;
	private List<OverlayOptions> overlayOptions = null;
	List<Overlay> overlays = null;

	public MapOverlayManager(BaiduMap map) {
		super();
		this.map = map;
		// Both fields are still null when the constructor body runs, so these checks always create
		// the lists.
		if (overlayOptions == null) {
			overlayOptions = new ArrayList<OverlayOptions>();
		}
		if (overlays == null) {
			overlays = new ArrayList<Overlay>();
		}
	}

	/** 绘制Overlay */
	public final void drawOverlays() {
		if (map == null)
			return;
		clearOverlays();
		List<OverlayOptions> temp_OO = buildOverlayOptions();
		if (temp_OO != null) {
			overlayOptions.addAll(buildOverlayOptions());
		}

		// Each added option's Overlay handle is kept, so clearOverlays can later remove exactly
		// these.
		for (OverlayOptions options : overlayOptions) {
			overlays.add(map.addOverlay(options));
		}
	}

	/** 清除所有Overlay */
	public final void clearOverlays() {
		if (map == null)
			return;
		for (Overlay overlay : overlays) {
			overlay.remove();
		}
		overlayOptions.clear();
		overlays.clear();
	}

	public void zoomToFitMarkers() {
		if (map == null) {
			return;
		}
		if (overlays.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Overlay overlay : overlays) {
				if (overlay instanceof Marker) {
					builder.include(((Marker) overlay).getPosition());
				}
			}
			map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}

	/**
	 * A null return means nothing is drawn after the clear.
	 */
	public abstract List<OverlayOptions> buildOverlayOptions();

}
