/*
 * Loads network images through Universal Image Loader's singleton, caching every request in memory
 * and on disk through options(). The display methods bind the image straight into an ImageView.
 * getBitmap instead hands a Bitmap to an IGlideCall and falls back to a decoded local resource on
 * failure. As the library requires, ImageLoader must already be initialised before any of these
 * calls.
 */
package com.zalteren.supermarry.supermarry.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalteren.supermarry.supermarry.home.callback.IGlideCall;

/**
 * 网络图片加载（universal-image-loader），带内存与磁盘缓存
 */
public class GlideUtils {

    /**
     * A new options object is built per call. With errorRes 0, the library shows no failure or
     * empty-uri image.
     */
    private static DisplayImageOptions options(int errorRes) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnFail(errorRes).showImageForEmptyUri(errorRes).build();
    }

    public static void loadImageView(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options(0));
    }

    /** 加载失败或地址为空时显示errorRes */
    public static void loadImageViewError(Context context, String url, ImageView imageView, int errorRes) {
        ImageLoader.getInstance().displayImage(url, imageView, options(errorRes));
    }

    public static void getBitmap(Context context, String url, IGlideCall call) {
        getBitmap(context, url, 0, call);
    }

    /** 取得图片后回调；失败时回调errorRes的图片(errorRes为0则不回调) */
    public static void getBitmap(final Context context, String url, final int errorRes, final IGlideCall call) {
        // options(0) means the loader applies no error image itself; the fallback is handled in
        // the listener below.
        ImageLoader.getInstance().loadImage(url, options(0), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    call.loadImage(loadedImage);
                } else {
                    // A completed load with no bitmap is sent down the failure path, so the caller
                    // gets the same fallback.
                    onLoadingFailed(imageUri, view, null);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // With errorRes 0, or when the load is cancelled, call is never invoked, so
                // callers cannot count on a reply.
                if (errorRes != 0) {
                    call.loadImage(BitmapFactory.decodeResource(context.getResources(), errorRes));
                }
            }
        });
    }
}
