package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's state change: the new state to show.
 */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
