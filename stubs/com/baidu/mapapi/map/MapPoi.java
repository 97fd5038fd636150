// Stand-in for the Baidu map SDK's MapPoi: a labelled point of the base map (a type only: the plain
// map shows no base-map points, so none is ever made).
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
