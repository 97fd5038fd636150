// Stand-in for the Baidu map SDK's GeoCoder: geocoding and reverse geocoding over the local place
// list (search.core.Places) instead of the Baidu service; results come back on the main thread,
// to the listener set at that time.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    /** Farthest a point may be from the nearest known place to get its address, in metres. */
    private static final double REVERSE_RANGE = 50000;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Among the places of the given city, the one whose name, then address, then district the
     * address text names best; a city known only by name gives its first place. Not found: no location.
     */
    public boolean geocode(GeoCodeOption option) {
        Places.Place best = null;
        int bestScore = -1;
        for (Places.Place place : Places.all()) {
            if (!Places.matches(option.city, place.city) && !Places.matches(option.address, place.city)) {
                continue;
            }
            int score = 0;
            if (option.address != null && option.address.contains(place.name)) {
                score = 3;
            } else if (option.address != null && option.address.contains(place.address)) {
                score = 2;
            } else if (Places.matches(option.address, place.district) || Places.matches(option.city, place.district)) {
                score = 1;
            }
            if (score > bestScore) {
                best = place;
                bestScore = score;
            }
        }
        final GeoCodeResult result = new GeoCodeResult(best == null ? null : best.location);
        result.error = best == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** The province, city, district and address of the nearest known place, when near enough. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        Places.Place nearest = null;
        for (Places.Place place : Places.all()) {
            if (option.location != null && (nearest == null
                    || Places.distance(option.location, place.location) < Places.distance(option.location, nearest.location))) {
                nearest = place;
            }
        }
        ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
        String address = null;
        if (nearest != null && Places.distance(option.location, nearest.location) <= REVERSE_RANGE) {
            component.province = nearest.province;
            component.city = nearest.city;
            component.district = nearest.district;
            address = (nearest.province.equals(nearest.city) ? "" : nearest.province) + nearest.city + nearest.district + nearest.address;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address, component);
        result.error = address == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Drops the listener: results still on their way are not delivered. */
    public void destroy() {
        listener = null;
    }
}
