/*
 * Shows nearby shops on a Baidu map. onCreateView asks for location permission, inflates and
 * caches the layout and builds the bottom list dialog; only the first time, it also starts a
 * LocationClient that reports a fix every second to MyLocationListenner. The first fix recenters
 * the map and saves the coordinates as strings in mylat and mylng, which getStoreListInfo and the
 * list button read. Store data arrives in mHandler as a message with what 69, which refills
 * listResult (shared with the bottom adapter) and starts one thread per store to build a marker
 * view. Each thread posts message 1001 so addMapMaker places the marker on the handler's thread;
 * onDestroy stops location updates and nulls mMapView so late fixes are ignored.
 */
package com.zalteren.supermarry.supermarry.credit.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.credit.adapter.MapBottomAdapter;
import com.zalteren.supermarry.supermarry.model.MapStoreInfoModel;
import com.zalteren.supermarry.supermarry.utils.other.PreferencesUtils;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.HorizontalListView;
import com.zalteren.supermarry.supermarry.utils.ui.LoadingDialog;
import com.zalteren.supermarry.supermarry.utils.ui.RoundImageView;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperShopFragment extends Fragment implements View.OnClickListener {
    private Context context;
    // 地图相关
    MapView mMapView;
    BaiduMap mBaiduMap;
    // UI相关
    Button requestLocButton;
    /**
     * Registered with mLocClient in initLocate; receives every location fix.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    LocationClient mLocClient;
    /**
     * Set back to true by the ll_to_local button, so the next fix (within about a second)
     * recenters the map again.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private String mylng;// 我的经度
    private String mylat;// 我的纬度
    /**
     * Cleared after the first fix, so the coordinates are saved and getStoreListInfo runs once per
     * fragment instance; unlike isFirstLoc, nothing resets it.
     */
    private boolean firstGet = true;
    /**
     * The same list object is handed to MapBottomAdapter, and the marker threads and addMapMaker
     * read it by position, so message 69 clears and refills it in place rather than replacing it.
     */
    private ArrayList<MapStoreInfoModel> listResult = new ArrayList<MapStoreInfoModel>();
    private ArrayList<View> listView = new ArrayList<View>();
    private LoadingDialog loadingDialog;// 提示框
    private LinearLayout ll_to_local;// 定位到本地
    private TextView tv_surround_list;// 列表按钮
    /**
     * Guards initLocate so the location client and map listeners are set up only once, even when
     * onCreateView runs again for the cached view.
     */
    private boolean firstIn = true;
    /**
     * Root view kept across onCreateView calls; it is inflated only once and detached from any old
     * parent before it is returned.
     */
    private View v;
    private View view_bottom;// BottomDialog布局
    private TransparentDialog mapBottomDialog;
    /**
     * Filled in onCreateView from R.array.map_maker_images, with len holding that array's length.
     */
    private int[] resIds;
    private int len;
    private MapBottomAdapter bottomAdapter;



    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    RadioGroup.OnCheckedChangeListener radioButtonListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 请求定位权限
        int permission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is made only when the system says no rationale should be shown;
            // otherwise this method requests nothing and continues, with request code 1.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION }, 1);
            }
        }

        if (v == null) {
            v = inflater.inflate(R.layout.fragment_surround, container, false);
        }
        // A view can have only one parent, so the cached view must be removed from its old
        // container before the framework attaches it again, or adding it would throw.
        ViewGroup viewgroup = (ViewGroup) v.getParent();
        if (viewgroup != null) {
            viewgroup.removeView(v);
        }
        context = getActivity();
        loadingDialog = new LoadingDialog(context);
        // Copies every resource id of the typed array into resIds, with 0 for entries that are not
        // resources, and then recycles the array as TypedArray requires.
        TypedArray ar = getActivity().getResources()
                .obtainTypedArray(R.array.map_maker_images);
        len = ar.length();
        resIds = new int[len];
        for(int i = 0; i < len; i++) {
            resIds[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        // Must come before initView, because createDialog gives bottomAdapter to the horizontal
        // list; created later, the list would get a null adapter.
        bottomAdapter = new MapBottomAdapter(getContext(), listResult);
        initView();
        if (firstIn) {
            initLocate();
            firstIn = false;
        }
        return v;
    }

    private void initView() {
        // Runs after context is set, since createDialog uses it to turn dp into pixels.
        createDialog();
        mMapView = (MapView) v.findViewById(R.id.fragment_baidumap);
        ll_to_local = (LinearLayout) v.findViewById(R.id.ll_to_local);
        ll_to_local.setOnClickListener(this);
        tv_surround_list = (TextView) v.findViewById(R.id.tv_surround_list);
        tv_surround_list.setOnClickListener(this);
    }

    /**
     * 创建Dialog
     */
    private void createDialog() {
        // Built once per view creation and only shown when a marker is tapped.
        mapBottomDialog = new TransparentDialog(getActivity(), 0.99f,
                Gravity.BOTTOM);
        view_bottom = LayoutInflater.from(getContext()).inflate(
                R.layout.map_bottom_list, null);
        mapBottomDialog.setContentView(view_bottom);
        HorizontalListView list = (HorizontalListView) view_bottom
                .findViewById(R.id.hlv_map_bottom);
        list.setAdapter(bottomAdapter);

        Window window = mapBottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog spans the full width and is 257 dp high, converted to pixels for the current
        // screen density.
        lp.height = TextUtil.dip2px(context, 257);
        window.setAttributes(lp);

        mapBottomDialog.setCancelable(true);
    }

    private void initLocate() {
        // 地图初始化
        requestLocButton = (Button) v.findViewById(R.id.fragment_baidu_b);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        requestLocButton.setText("普通");
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        // 设置地图初始中心点
        LatLng cenpt = new LatLng(Double.valueOf(PreferencesUtils.getString(
                context, "LOCATION_LATITUDE", "0")), Double.valueOf(PreferencesUtils
                .getString(context, "LOCATION_LONGITUDE", "0")));
        // The start center comes from LOCATION_LATITUDE and LOCATION_LONGITUDE in preferences,
        // each defaulting to "0" (0.0, 0.0), at zoom 18 until the first fix animates to zoom 17; a
        // stored non-numeric value makes Double.valueOf throw here.
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        // 定位初始化
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll gives Baidu coordinates that match the map, so fixes can be used on it directly.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A 1000 ms scan span makes the client report about once a second, so onReceiveLocation
        // runs again and again, not just once.
        option.setScanSpan(1000);
        option.setLocationNotify(false);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // Any marker tap opens the bottom store dialog, while a tap on empty map closes an open
        // info window.
        mBaiduMap.setOnMarkerClickListener(listener);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            public boolean onMapPoiClick(MapPoi arg0) {
                return false;
            }

            public void onMapClick(LatLng arg0) {
                mBaiduMap.hideInfoWindow();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView must be told about the fragment's lifecycle so it can pause and resume its
        // rendering.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // 检测网络状态
        if (!TextUtil.isWifiConnected(getContext())
                && !TextUtil.isMobileConnected(getContext())) {
            // Only a warning: nothing else is stopped when neither wifi nor mobile data is
            // connected.
            Toast.makeText(getContext(), "网络不可用！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates stop first, so no fix arrives for a map that is being destroyed.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Nulling the field makes onReceiveLocation return early for any fix delivered after
        // destruction.
        mMapView = null;
    }
    /**
     * 百度地图定位
     *
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Returns early when there is no fix or the map has been destroyed, which guards every
            // use of mBaiduMap below.
            if (location == null || mMapView == null)
                return;
            // Each fix moves the my-location dot with its accuracy radius; the heading is always
            // the fixed value 100, not a measured direction.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // Animates the camera to the fix at zoom 17 only on the first fix or after the locate
            // button reset the flag; later fixes move only the dot.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(17.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
            // The saved strings are what the list button later checks for emptiness and passes on.
            if (firstGet) {
                mylng = String.valueOf(location.getLongitude());
                mylat = String.valueOf(location.getLatitude());
                getStoreListInfo();
                firstGet = false;
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

    }// end MyLocationListenner
    /**
     * 获取门店列表
     */
    public void getStoreListInfo() {
        // Builds a parameter map with the keys "mylng" and "mylat", taken from the coordinates
        // saved at the first fix.
        List<String> keylist = new ArrayList<String>();
        keylist.add("mylng");
        keylist.add("mylat");
        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put(keylist.get(0), mylng);
        valueMap.put(keylist.get(1), mylat);
    }

    /**
     * Made with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the fragment; messages from the worker threads are therefore handled there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // msg.obj must be a JSONObject holding "status", and also "code" if status is neither
        // "true" nor "1", plus a "list" array of stores.
        case 69:
            JSONObject mJsonObject = (JSONObject) msg.obj;
            try {
                // getString throws JSONException if "status" is missing, so "code" is never
                // checked in that case; the exception is caught below and the finally block still
                // closes the loading dialog.
                if (mJsonObject.getString("status").toString().equals("true")
                        || mJsonObject.getString("status").toString()
                                .equals("1")
                        || mJsonObject.getString("code").toString()
                                .equals("200")) {
                    listView.clear();
                    Gson gson = new Gson();
                    // Clearing first means a second response replaces the old stores instead of
                    // adding to them; the markers already on the map are not removed.
                    listResult.clear();
                    ArrayList<MapStoreInfoModel> listResultNew = new ArrayList<MapStoreInfoModel>();
                    listResultNew = gson.fromJson(
                            mJsonObject.getString("list"),
                            new TypeToken<List<MapStoreInfoModel>>() {
                            }.getType());

                    listResult.addAll(listResultNew);
                    // The bottom list is refreshed at once, before any marker is ready, because
                    // markers arrive one at a time later.
                    bottomAdapter.notifyDataSetChanged();
                    for (int i = 0; i < listResult.size(); i++) {
                         final int position = i;
                        // One thread per store downloads the logo and builds the marker view; they
                        // finish in any order, and each tags its result with its own position.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    InputStream is = new URL(
                                            listResult
                                                    .get(position)
                                                    .getLogo())
                                            .openStream();
                                    Drawable dra;
                                    try {
                                        dra = Drawable
                                                .createFromStream(is,
                                                        "image.jpg");
                                    } finally {
                                        // The stream is closed in finally, so it is released even
                                        // if decoding throws.
                                        is.close();
                                    }
                                    View v = LayoutInflater
                                            .from(getContext())
                                            .inflate(
                                                    R.layout.map_make,
                                                    null);
                                    TextView nick_name = (TextView) v
                                            .findViewById(R.id.tv_nick_name);
                                    nick_name.setText(listResult.get(
                                            position).getName());

                                    ImageView rb_need_ratingbar = (ImageView) v
                                            .findViewById(R.id.rb_need_ratingbar);

                                    try {
                                        // the_star maps "1" to "5" to five_one through five_five;
                                        // a value that is not a number makes parseInt throw and
                                        // picks five_gray, while numbers out of range, such as 0
                                        // or 6, leave the image unset.
                                        switch (Integer
                                                .parseInt(listResult
                                                        .get(position)
                                                        .getThe_star())) {
                                        case 1:
                                            rb_need_ratingbar
                                                    .setImageDrawable(getResources()
                                                            .getDrawable(
                                                                    R.drawable.five_one));
                                            break;
                                        case 2:
                                            rb_need_ratingbar
                                                    .setImageDrawable(getResources()
                                                            .getDrawable(
                                                                    R.drawable.five_two));
                                            break;
                                        case 3:
                                            rb_need_ratingbar
                                                    .setImageDrawable(getResources()
                                                            .getDrawable(
                                                                    R.drawable.five_three));
                                            break;
                                        case 4:
                                            rb_need_ratingbar
                                                    .setImageDrawable(getResources()
                                                            .getDrawable(
                                                                    R.drawable.five_four));
                                            break;
                                        case 5:
                                            rb_need_ratingbar
                                                    .setImageDrawable(getResources()
                                                            .getDrawable(
                                                                    R.drawable.five_five));
                                            break;
                                        }
                                    } catch (Exception e1) {
                                        rb_need_ratingbar
                                                .setImageDrawable(getResources()
                                                        .getDrawable(
                                                                R.drawable.five_gray));
                                    }
                                    RoundImageView iv_roundimg_shop = (RoundImageView) v.findViewById(
                                            R.id.iv_roundimg_shop);
                                    iv_roundimg_shop.setImageDrawable(dra);
                                    MapViewShop draMap = new MapViewShop();
                                    draMap.mapView = v;
                                    draMap.position = position;
                                    // The view is handed back through the handler, so the map
                                    // overlay is added on the handler's thread and not on this
                                    // worker thread.
                                    Message msg = new Message();
                                    msg.what = 1001;
                                    msg.obj = draMap;
                                    mHandler.sendMessage(msg);
                                    
                                } catch (Exception e1) {
                                    // Any failure, such as a bad or missing logo URL or a network
                                    // error, is only printed, and that store gets no marker.
                                    e1.printStackTrace();
                                }

                            }
                        }).start();
                    }
                    Log.d("sssss", mJsonObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path through case 69, even when the status check fails or JSON
                // parsing throws.
                loadingDialog.cancel();
            }
            break;
        // Sent by the marker threads with a MapViewShop holding the built view and its index into
        // listResult.
        case 1001:
            MapViewShop mapViewShop = (MapViewShop) msg.obj;
            addMapMaker(mapViewShop.mapView, mapViewShop.position);
            break;
        }

        }  

        private void addMapMaker(View v,int position) {
               try {
                   // gps_y is used as latitude and gps_x as longitude; a value that is missing or
                   // not a number, or a position no longer in a refilled list, throws and is
                   // silently skipped.
                   LatLng point = new LatLng(Double.parseDouble(listResult.get(position).getGps_y()), Double.parseDouble(listResult.get(position).getGps_x()));
                // The inflated layout is turned into the marker icon bitmap, so the name, stars
                // and logo appear on the map itself.
                OverlayOptions option = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromView(v));
                mBaiduMap.addOverlay(option);
               } catch (Exception e) {
               }

        }
    };

    /**
     * Carries a marker view and its store index from a worker thread to mHandler in message 1001.
     */
    class MapViewShop {
    	View mapView;
    	int position;
    }

    BaiduMap.OnMarkerClickListener listener = new BaiduMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            mapBottomDialog.show();
            // Returning false lets the map go on with its own default handling of the marker tap
            // after the dialog is shown.
            return false;

        }
    };

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.ll_to_local:
            // This only sets the flag; the recentering happens on the next location fix and not at
            // once.
            isFirstLoc = true;
            break;
        case R.id.tv_surround_list:
            // mylat and mylng stay null until the first fix arrives, so the shop list opens only
            // after a location is known; otherwise a toast is shown.
            if (TextUtil.isEmptry(mylat)) {
                Toast.makeText(getActivity(), "网络信号差，无法获取位置信息,请稍后再试！", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtil.isEmptry(mylng)) {
                Toast.makeText(getActivity(), "网络信号差，无法获取位置信息,请稍后再试！", Toast.LENGTH_LONG).show();
                return;
            }
            // The coordinates go to ShopListActivity as strings under baidu_lat and baidu_lng.
            Bundle bundle = new Bundle();
            bundle.putString("baidu_lat", mylat);
            bundle.putString("baidu_lng", mylng);
            ShopListActivity.launch(getActivity(), bundle);
            break;
        }
    }

}// end SuperShopFragment
