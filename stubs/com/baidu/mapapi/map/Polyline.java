// Stand-in for the Baidu map SDK's Polyline overlay (a type only: nothing here draws lines).
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {

    private Polyline(BaiduMap map) {
        super(map);
    }
}
