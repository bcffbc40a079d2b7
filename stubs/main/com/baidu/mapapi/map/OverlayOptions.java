package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay description; MarkerOptions is the only kind used.
 */
public abstract class OverlayOptions {

    abstract Marker build();
}
