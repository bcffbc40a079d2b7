/*
 * Shows a camera preview on a SurfaceView and decodes codes frame by frame until one is read. The
 * camera opens once the fragment is resumed and the surface exists, whichever comes last, and
 * closes on pause. Frames are requested one at a time with a one-shot callback and decoded on a
 * background HandlerThread. Each outcome is posted to the main thread, which either asks for the
 * next frame or sets done and reports the text and a thumbnail. The static camera field is shared
 * with CodeUtils for the torch.
 */
package com.zalteren.supermarry.supermarry.utils.myzxing;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.zalteren.supermarry.supermarry.R;

import java.util.List;

/**
 * 扫码界面：在布局中的SurfaceView上显示相机预览，逐帧用zxing识别，识别出后通过AnalyzeCallback回调一次
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    // 当前打开的相机，CodeUtils.isLightEnable用它开关闪光灯
    static Camera camera;

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    // 已识别出结果，不再取帧
    private boolean done;
    private int previewWidth;
    private int previewHeight;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments set by CodeUtils.setFragmentArgs choose the layout; without them my_camera is
        // used.
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID, R.layout.my_camera) : R.layout.my_camera;
        View view = inflater.inflate(layoutId, container, false);
        SurfaceView surfaceView = findSurfaceView(view);
        if (surfaceView == null) {
            // 布局里没有预览控件时放一个在最底层
            surfaceView = new SurfaceView(getContext());
            ((ViewGroup) view).addView(surfaceView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        return view;
    }

    /**
     * Depth-first search that returns the first SurfaceView it meets, or null.
     */
    private static SurfaceView findSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = findSurfaceView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset so a fragment resumed after a successful scan scans again.
        done = false;
        // The decode thread starts before the camera opens, because the first frame callback posts
        // to decodeHandler.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // If the surface is not ready yet, surfaceCreated opens the camera later.
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        // The camera is released before the decode thread stops, after its frame callback has been
        // cleared.
        closeCamera();
        decodeThread.quit();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // The camera == null check avoids a second open when onResume has already opened it.
        if (isResumed() && camera == null) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; onPause closes the camera.
        hasSurface = false;
    }

    private void openCamera() {
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is set only when the device lists it; otherwise the
            // defaults stay.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The preview size is read after setParameters, and decodeFrame treats each frame as
            // exactly this size.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            // 竖屏显示
            camera.setDisplayOrientation(90);
            // A failure anywhere in opening, setup or starting lands in the catch below.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            // 没有相机、相机被占用或未授权
            closeCamera();
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Order: drop the frame callback, stop the preview, release, then null the field so
            // requestFrame and isLightEnable see no camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        // A one-shot callback delivers a single frame; the next request is made only after that
        // frame's decode result reaches the main thread, so at most one frame is decoded at a
        // time.
        if (camera != null && !done) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Copied into locals so the background task uses the size in effect when the frame
        // arrived.
        final int width = previewWidth;
        final int height = previewHeight;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decodeFrame(data, width, height);
            }
        });
    }

    /**
     * 识别一帧预览图(NV21，只用前width*height字节的亮度)，结果在主线程回调；识别不出时取下一帧。
     * 预览帧是横的，竖屏时先顺时针转90度，使竖屏下横放的条形码在图中也是横的
     */
    void decodeFrame(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) of the width x height frame goes to row x, column height-1-y of a
                // height-wide image; e.g. with width 4 and height 2, pixel (0,0) lands at index 1,
                // the right end of the first rotated row.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height are swapped for the rotated buffer, and the whole image is used as the
        // crop area.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
        // Camera frames are decoded without TRY_HARDER, unlike still images in analyzeBitmap.
        final Result result = CodeUtils.decode(source, false);
        // The thumbnail is built only for a frame that decoded.
        final Bitmap bitmap = result == null ? null : Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    requestFrame();
                } else {
                    // done stops requestFrame, so no further frames are taken until onResume
                    // resets it.
                    done = true;
                    if (analyzeCallback != null) {
                        analyzeCallback.onAnalyzeSuccess(bitmap, result.getText());
                    }
                }
            }
        });
    }
}
