/*
 * onDraw and onTouchEvent read the state held by BaiduMap. The hit test walks the markers from the
 * last added down, so the marker drawn on top wins a tap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map view: no tiles. It draws the markers and the my-location dot
 * around the centre on a plain background (flat projection, 256 px per 360 degrees at zoom 0), and
 * a tap calls the marker listener for the marker under it, else the map-click listener.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The scale and zoom controls and the resume and pause calls do nothing here. The SDK's view
     * shows those controls and follows the activity lifecycle.
     */
    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, map.status.zoom));
    }

    private float toX(double lng) {
        return (float) ((lng - map.status.target.longitude) / degreesPerPixel() + getWidth() / 2f);
    }

    private float toY(double lat) {
        return (float) ((map.status.target.latitude - lat) / degreesPerPixel() + getHeight() / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker m : map.markers) {
            Bitmap b = m.icon == null ? null : m.icon.bitmap;
            if (m.position == null || b == null) {
                continue;
            }
            // 图标底边中点对准坐标
            canvas.drawBitmap(b, toX(m.position.longitude) - b.getWidth() / 2f,
                    toY(m.position.latitude) - b.getHeight(), null);
        }
        MyLocationData d = map.locationData;
        if (map.myLocationEnabled && d != null) {
            float x = toX(d.longitude), y = toY(d.latitude);
            paint.setColor(0x331E90FF);
            // Metres are turned into degrees at 111000 m per degree. The halo never draws smaller
            // than the 12 px dot.
            canvas.drawCircle(x, y, Math.max(12f, (float) (d.accuracy / 111000.0 / degreesPerPixel())), paint);
            paint.setColor(Color.rgb(30, 144, 255));
            canvas.drawCircle(x, y, 12f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float ex = event.getX(), ey = event.getY();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker m = map.markers.get(i);
            Bitmap b = m.icon == null ? null : m.icon.bitmap;
            if (m.position == null || b == null) {
                continue;
            }
            float x = toX(m.position.longitude), y = toY(m.position.latitude);
            if (ex >= x - b.getWidth() / 2f && ex <= x + b.getWidth() / 2f && ey >= y - b.getHeight() && ey <= y) {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(m);
                }
                return true;
            }
        }
        if (map.mapClickListener != null) {
            double dpp = degreesPerPixel();
            map.mapClickListener.onMapClick(new LatLng(
                    map.status.target.latitude - (ey - getHeight() / 2f) * dpp,
                    map.status.target.longitude + (ex - getWidth() / 2f) * dpp));
        }
        return true;
    }
}
