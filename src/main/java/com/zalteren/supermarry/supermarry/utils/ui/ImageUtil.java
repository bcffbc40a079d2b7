/*
 * Turns an image Uri into a readable file path. A file-scheme Uri returns its own path. A content
 * Uri is first queried for the MediaStore DATA column. If that gives no readable file, the content
 * is streamed into a fixed file in the app cache directory and that file's path is returned.
 */
package com.zalteren.supermarry.supermarry.utils.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片路径工具
 */
public class ImageUtil {

    /**
     * 由相册等返回的Uri取得图片文件的绝对路径；内容提供者不给出可读路径时，把图片复制到缓存目录并返回该文件路径
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path, so no resolver lookup is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            // 没有_data列的内容提供者
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The DATA column can be missing or null, or it can name a file this app cannot read; each
        // of these cases falls through to copying.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // Every copy writes to the same cache file name, so a later call overwrites the image
        // returned by an earlier one.
        File file = new File(context.getCacheDir(), "picked_image");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
