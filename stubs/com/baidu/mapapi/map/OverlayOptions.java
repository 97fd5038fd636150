// Stand-in for the Baidu map SDK's OverlayOptions: the description of something to draw on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Makes the overlay that BaiduMap.addOverlay puts on the map. */
    abstract Overlay createOverlay(BaiduMap map);
}
