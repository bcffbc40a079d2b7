package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener: receives the fixes that LocationClient delivers.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String s, int i);
}
