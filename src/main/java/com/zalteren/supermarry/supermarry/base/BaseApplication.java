/*
 * Keeps a static reference to the running Application and sets up the global image loader with
 * default settings when the process starts.
 */
package com.zalteren.supermarry.supermarry.base;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存实例，做全局初始化（图片加载器）。
 * IsDegbug 为 true 时 HttpURL 等使用 http://dev. 测试地址。
 */
public class BaseApplication extends Application {

    public static boolean IsDegbug = true;//是否调试版本

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        // ImageLoader needs init before any displayImage call, such as the ones in the comment
        // image grid adapter.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
