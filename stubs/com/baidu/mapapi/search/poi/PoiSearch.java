// Stand-in for the Baidu map SDK's PoiSearch: nearby search over the local place list
// (search.core.Places) instead of the Baidu service; results come back on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static final int PAGE_SIZE = 10;

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Places within the radius whose name, address, district or city matches the keyword (either
     * containing the other; no keyword matches all), in the asked order, one page of ten.
     */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (option.location == null) {
            return false;
        }
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            boolean keywordMatches = option.keyword == null || option.keyword.isEmpty()
                    || Places.matches(option.keyword, place.name) || Places.matches(option.keyword, place.address)
                    || Places.matches(option.keyword, place.district) || Places.matches(option.keyword, place.city);
            if (keywordMatches && Places.distance(option.location, place.location) <= option.radius) {
                found.add(place);
            }
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place a, Places.Place b) {
                    return Double.compare(Places.distance(option.location, a.location), Places.distance(option.location, b.location));
                }
            });
        }
        List<PoiInfo> page = new ArrayList<>();
        for (int i = option.pageNum * PAGE_SIZE; i < found.size() && i < (option.pageNum + 1) * PAGE_SIZE; i++) {
            page.add(found.get(i).toPoiInfo());
        }
        final PoiResult result = new PoiResult(page.isEmpty() ? null : page);
        result.error = page.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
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
