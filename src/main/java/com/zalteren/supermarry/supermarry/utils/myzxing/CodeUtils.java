/*
 * Scanning helpers around CaptureFragment. setFragmentArgs passes a layout id that onCreateView
 * reads. decode wraps zxing's MultiFormatReader for both camera frames and still images, and
 * analyzeBitmap loads an image file and decodes it. isLightEnable switches the torch on the camera
 * that CaptureFragment currently holds.
 */
package com.zalteren.supermarry.supermarry.utils.myzxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码工具：扫码界面参数、图片识别、闪光灯
 */
public class CodeUtils {

    public static final String LAYOUT_ID = "layout_id";

    /** 识别结果回调 */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /** 为扫码界面指定布局 */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        // A new Bundle replaces any arguments already on the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /** 识别图片文件中的二维码/条形码 */
    public static void analyzeBitmap(String path, AnalyzeCallback analyzeCallback) {
        // Runs synchronously on the calling thread and calls the callback exactly once; a null
        // path or a file that fails to decode goes to onAnalyzeFailed.
        Bitmap bitmap = null;
        Result result = null;
        if (path != null) {
            // 大图按2的倍数缩小到长边不超过1600
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only the size is read into outWidth and outHeight, not
            // the pixels.
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // e.g. a 4000x3000 image checks 4000, 2000, 1000 and stops at inSampleSize 4, decoding
            // about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1600) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // Still images are decoded with TRY_HARDER; camera frames are not.
            result = decode(new RGBLuminanceSource(w, h, pixels), true);
        }
        if (result != null) {
            analyzeCallback.onAnalyzeSuccess(bitmap, result.getText());
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }

    /** 识别亮度图中的码，识别不出返回null */
    static Result decode(LuminanceSource source, boolean tryHarder) {
        // A fresh hints map and reader are made on every call, so nothing is shared between calls
        // or threads.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (tryHarder) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            // ReaderException covers not-found, checksum and format errors, and all of them become
            // null.
            return null;
        }
    }

    /** 开关闪光灯(扫码界面打开相机时有效) */
    public static void isLightEnable(boolean isEnable) {
        // Uses the camera CaptureFragment opened; does nothing when no scan screen holds one or
        // the device lists no torch mode.
        Camera camera = CaptureFragment.camera;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(isEnable ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }
}
