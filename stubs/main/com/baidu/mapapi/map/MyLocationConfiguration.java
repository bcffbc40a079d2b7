package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's my-location display settings; only the mode the code names.
 */
public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }
}
