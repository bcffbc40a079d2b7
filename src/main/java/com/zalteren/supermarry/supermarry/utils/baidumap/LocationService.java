/*
 * Thin wrapper over a Baidu LocationClient created from the given context; it exposes removing a
 * location listener and stopping the client, passing each call straight through.
 */
package com.zalteren.supermarry.supermarry.utils.baidumap;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 定位服务：包装百度定位LocationClient
 */
public class LocationService {

    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void stop() {
        client.stop();
    }
}
