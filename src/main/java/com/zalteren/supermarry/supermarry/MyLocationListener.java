/*
 * Forwards each location fix from the Baidu location SDK to the Callback given at construction,
 * and drops hotspot messages.
 */
package com.zalteren.supermarry.supermarry;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位监听：把收到的定位结果交给Callback
 */
public class MyLocationListener implements BDLocationListener {

    public interface Callback {
        void callback(BDLocation location);
    }

    /**
     * Read on every fix with no null check, so it must be non-null before the listener is
     * registered.
     */
    private Callback callback;

    public MyLocationListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        callback.callback(location);
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {
    }
}
