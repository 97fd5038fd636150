/*
 * Turns a Baidu POI search result into at most ten numbered markers and sends marker clicks back
 * as the POI's index. setPoiResult must be called before the inherited drawOverlays, or nothing is
 * drawn. Each marker stores its position in getAllPoi() in a Bundle under "index", so
 * onMarkerClick can pass the original index to onPoiClick, which subclasses override and which
 * returns false here.
 */
package com.telvelia.mall.tools;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class MapPoiOverlay extends MapOverlayManager {
	private static final int MAX_MARKERS = 10;

	private PoiResult poiResult = null;

	public MapPoiOverlay(BaiduMap map) {
		super(map);
	}

	/**
	 * @param poiResult the poiResult to set
	 */
	public void setPoiResult(PoiResult poiResult) {
		this.poiResult = poiResult;
	}

	@Override
	public final List<OverlayOptions> buildOverlayOptions() {
		if (poiResult == null || poiResult.getAllPoi() == null) {
			return null;
		}
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		// POIs without a location are skipped and not counted, e.g. if POI 1 has none, POIs 0, 2,
		// 3 get icons 1, 2, 3 but keep indexes 0, 2, 3.
		for (int i = 0, markerCount = 0; i < poiResult.getAllPoi().size() && markerCount < MAX_MARKERS; ++i) {
			if (poiResult.getAllPoi().get(i).location == null) {
				continue;
			}

			markerCount++;
			Bundle bundle = new Bundle();
			bundle.putInt("index", i);
			MarkerOptions option = new MarkerOptions().icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark" + markerCount + ".png"))
					.extraInfo(bundle).position(poiResult.getAllPoi().get(i).location);
			options.add(option);
		}
		return options;
	}

	/**
	 * @return the poiResult
	 */
	public PoiResult getPoiResult() {
		return poiResult;
	}

	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		// Markers not added by this overlay's last draw, or without extra info, are left
		// unhandled.
		if (!overlays.contains(marker) || marker.getExtraInfo() == null) {
			return false;
		}
		return onPoiClick(marker.getExtraInfo().getInt("index"));
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
