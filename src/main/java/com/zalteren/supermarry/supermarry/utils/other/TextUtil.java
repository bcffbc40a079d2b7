/*
 * General helpers built around one private SharedPreferences file; getPrefs opens it, and
 * PreferenceOperator and PreferencesUtils reuse it. The class also stores serialized objects under
 * the app's files directory and checks input: phone, email, bank card by Luhn, and ID number by
 * date and check code. It formats money and time, computes MD5 and a reversible character
 * rotation, and shows toasts and reports network state. It also builds barcodes and bitmaps, tints
 * the status bar, shows badges, checks permissions and opens two bottom pop-up windows. The static
 * methods share nothing but the preference file. Methods that take no Context use
 * BaseApplication.getInstance().
 */
package com.zalteren.supermarry.supermarry.utils.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zalteren.supermarry.supermarry.base.BadgeView;
import com.zalteren.supermarry.supermarry.base.BaseApplication;
import com.zalteren.supermarry.supermarry.home.callback.IPassPay;
import com.zalteren.supermarry.supermarry.home.callback.IQuery;
import com.zalteren.supermarry.supermarry.utils.passwordview.PasswordPopWin;
import com.zalteren.supermarry.supermarry.utils.passwordview.PayTypePopWin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 常用工具：本地存储、格式校验、金额格式、提示、网络、二维码/条形码、图片、弹框
 */
public class TextUtil {

    /**
     * 应用唯一的偏好文件，PreferenceOperator / PreferencesUtils 也用它
     */
    static final String PREFS_NAME = "supermarry_prefs";

    /**
     * Every preference read and write in this class, PreferenceOperator and PreferencesUtils goes
     * through this file name, so changing it loses access to values saved before.
     */
    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---------------- 本地存储 ----------------

    /**
     * 读取保存的值，没有时返回 ""
     */
    public static String getString(Context context, String key) {
        // A missing key and a stored "" both return "".
        return getPrefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void deleteString(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }

    /**
     * 不带 Context 的读取，用应用的 Context
     */
    public static String getSharedPreferencesString(String key) {
        // Needs BaseApplication to have been created, because its instance supplies the context.
        return getString(BaseApplication.getInstance(), key);
    }

    /**
     * 取字符串资源
     */
    public static String getString(int resId) {
        // A resource id that does not exist throws Resources.NotFoundException.
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * 保存对象到应用私有文件（文件名随 key）
     */
    public static void saveObject(Context context, String key, Serializable object) {
        ObjectOutputStream out = null;
        try {
            // The key becomes part of the file name "object_" + key in getFilesDir, so saving
            // under the same key replaces the earlier object. The object and everything it
            // references must be Serializable; otherwise the exception is printed here.
            out = new ObjectOutputStream(new FileOutputStream(objectFile(context, key)));
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 读取 saveObject 保存的对象，没有或读不出时返回 null
     */
    public static Object readObject(Context context, String key) {
        File file = objectFile(context, key);
        // A missing file returns null without logging. A read failure or a class mismatch also
        // returns null, after printing the stack trace, so null does not show which happened. The
        // caller has to cast the result.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static File objectFile(Context context, String key) {
        // Shared by saveObject and readObject, so both resolve the same key to the same file.
        return new File(context.getFilesDir(), "object_" + key);
    }

    // ---------------- 字符串校验 ----------------

    public static boolean isEmptry(String str) {
        // Only null and "" count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }

    /**
     * 大陆手机号：1 开头 11 位
     */
    public static boolean isMobileNO(String mobile) {
        // Accepts exactly eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
        // Spaces, dashes or a country prefix fail.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public static boolean isEmail(String email) {
        // Needs at least one dot after the @, so an address on a bare host name fails.
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * 银行卡号：15-19 位数字并通过 Luhn 校验
     */
    public static boolean isBankCard(String cardNo) {
        // Only 15 to 19 plain digits pass this check; spaces or dashes fail before the checksum.
        if (cardNo == null || !Pattern.matches("^\\d{15,19}$", cardNo)) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        // Luhn check: from the rightmost digit, every second digit is doubled, and 9 is subtracted
        // when the result is above 9, so 7 becomes 14 and then 5. The number passes when the total
        // is a multiple of 10.
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int d = cardNo.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /**
     * 身份证号：18 位（出生日期和校验码都要对）或旧的 15 位
     */
    public static boolean validateIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // A 15-digit number holds a six-digit birth date yyMMdd at index 6, which is checked as
        // 19yyMMdd. It has no check digit to test.
        if (Pattern.matches("^\\d{15}$", idCard)) {
            return isDate("19" + idCard.substring(6, 12));
        }
        // An 18-digit number holds an eight-digit birth date at index 6 and may end in X or x.
        if (!Pattern.matches("^\\d{17}[\\dXx]$", idCard) || !isDate(idCard.substring(6, 14))) {
            return false;
        }
        // Each of the first 17 digits is multiplied by its weight. The sum modulo 11 indexes codes
        // to give the expected last character; a sum of 12 gives index 1, which must be '0'. The
        // last character is upper-cased so that x matches X.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String codes = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return codes.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as a 13th month or a 30th of February instead of
        // rolling them over. Dates after the current moment are rejected too.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 证件号打码：保留前 4 位和后 4 位
     */
    public static String hideID(String id) {
        // Null and ids of eight characters or fewer come back unchanged.
        if (id == null || id.length() <= 8) {
            return id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 4));
        // An 18-character id keeps 4 + 4 characters, with 10 asterisks in between.
        for (int i = 4; i < id.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 4)).toString();
    }

    // ---------------- 提示与网络 ----------------

    /**
     * 任意线程都可调用，切到主线程显示
     */
    public static void toast(Context context, final String msg) {
        // The application context is used, so a pending toast does not hold an activity. A null
        // context falls back to the application instance, and posting to the main looper lets any
        // thread call this.
        final Context app = context != null ? context.getApplicationContext() : BaseApplication.getInstance();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the active network is examined.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the active network is matched. With both Wi-Fi and mobile up, only the type the
        // system reports as active returns true.
        return info != null && info.isConnected() && info.getType() == type;
    }

    // ---------------- 金额与加密 ----------------

    /**
     * 金额保留两位小数，如 "134" -> "134.00"；空值为 "0.00"，不是数字时原样返回
     */
    public static String getFormatMoney(String money) {
        if (isEmptry(money)) {
            return "0.00";
        }
        try {
            // Rounds half up to two places: "134" gives "134.00" and "12.345" gives "12.35".
            // Surrounding spaces are trimmed. Non-numeric text comes back unchanged, without
            // trimming.
            return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /**
     * 四舍五入保留两位小数
     */
    public static double getFomartNumber(double number) {
        // Going through Double.toString keeps the decimal form the double prints as. 2.675 becomes
        // "2.675" and rounds to 2.68, whereas new BigDecimal(2.675) would lie just below and give
        // 2.67.
        return new BigDecimal(Double.toString(number)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formateMatch(float number) {
        // Always gives two decimals, so 1.5f becomes "1.50". DecimalFormat rounds half-even by
        // default and uses the default locale's decimal separator.
        return new DecimalFormat("0.00").format(number);
    }

    /**
     * MD5，32 位小写十六进制
     */
    public static String Md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The text is hashed as UTF-8 bytes; a null str throws NullPointerException.
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte such as -1 into 255, which prints as "ff".
                // The 16 digest bytes give 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java platforms must provide MD5 and UTF-8, so these checked exceptions are rethrown
            // as unchecked ones.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 可逆的加密/解密（同一方法调两次得原文），用于本地保存的登录密码；
     * 可见 ASCII 字符在 '!'..'~' 内轮转 47 位，其他字符不变
     */
    public static String convertMD5(String str) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '!' && chars[i] <= '~') {
                // The 94 characters from '!' to '~' are rotated by 47, half of 94, so applying the
                // method twice returns the original. '!' (offset 0) becomes 'P' (offset 47), and
                // 'P' gives (47 + 47) % 94 = 0, back to '!'. Spaces and non-ASCII characters pass
                // through unchanged.
                chars[i] = (char) ('!' + (chars[i] - '!' + 47) % 94);
            }
        }
        return new String(chars);
    }

    // ---------------- 时间 ----------------

    /**
     * 当前时间，秒
     */
    public static String getTime() {
        // Integer division drops the milliseconds, leaving whole seconds since the epoch.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 当前时间，毫秒
     */
    public static String getTimeValue() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 时间戳(秒或毫秒) -> yyyy-MM-dd；不是数字时原样返回
     */
    public static String stampToDate(String stamp) {
        if (isEmptry(stamp) || !Pattern.matches("^\\d+$", stamp)) {
            return stamp;
        }
        long time = Long.parseLong(stamp);
        // Ten digits or fewer are treated as seconds and multiplied by 1000; longer values are
        // taken as milliseconds. The date uses the default time zone.
        if (stamp.length() <= 10) {
            time = time * 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * yyyy-MM-dd 的日期：今天、昨天、七天内显示星期，更早的原样返回
     */
    public static String getSevenDaysAgoTime(String date) {
        Date day;
        try {
            // The parser is lenient. Null, or text that does not start with a date it can parse,
            // is returned as given.
            day = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (Exception e) {
            return date;
        }
        Calendar today = Calendar.getInstance();
        // Today is truncated to midnight. The parsed date is already at midnight, so the
        // difference is about a whole number of days.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar target = Calendar.getInstance();
        target.setTime(day);
        // Rounding instead of truncating absorbs a day that is an hour short or long at a
        // daylight-saving change. Future dates give a negative count and fall through to the
        // original text.
        long days = Math.round((today.getTimeInMillis() - target.getTimeInMillis()) / (24 * 3600 * 1000.0));
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        } else if (days > 1 && days < 7) {
            // Differences of 2 to 6 days show the weekday. DAY_OF_WEEK counts from Sunday = 1, so
            // subtracting 1 indexes this array.
            String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            return weeks[target.get(Calendar.DAY_OF_WEEK) - 1];
        }
        return date;
    }

    // ---------------- 二维码、条形码、图片 ----------------

    /**
     * 生成二维码，失败返回 null
     */
    public static Bitmap getQRCode(String content) {
        try {
            // Requests a fixed 500 x 500 size. Errors are printed and give null.
            return encode(content, BarcodeFormat.QR_CODE, 500, 500);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成一维码(Code 128)
     */
    public static Bitmap createOneDCode(String content, int width, int height) throws WriterException {
        return encode(content, BarcodeFormat.CODE_128, width, height);
    }

    static Bitmap encode(String content, BarcodeFormat format, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII content be encoded. MARGIN 1 leaves one module of blank border
        // around the code.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        // The matrix size is read back instead of reusing width and height, because the writer can
        // return a larger matrix than requested when the content needs it.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Fills row by row at index y * w + x: set modules are black and the rest white.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 按路径读图片，长边缩到 1024 以内
     */
    public static Bitmap getBitmapFromFilepath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the size. The loop then doubles the sample until the longest side
        // divided by it is at most 1024, so 3000 goes 3000, 1500, 750 and gives sample 4. An
        // unreadable file leaves the sizes at -1, and the final decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void setPictureFromFilepath(ImageView imageView, String path) {
        // A null bitmap from an unreadable path clears the image view.
        imageView.setImageBitmap(getBitmapFromFilepath(path));
    }

    /**
     * 图片 -> Base64 字符串
     */
    public static String convertBitmap2String(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80, so any transparency is lost. Base64.DEFAULT adds line breaks, which
        // the DEFAULT decode in convertString2Bitmap accepts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Base64 字符串 -> 图片，失败返回 null
     */
    public static Bitmap convertString2Bitmap(String str) {
        try {
            // Invalid Base64 throws IllegalArgumentException, which is caught here. Bytes that are
            // not an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(str, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        // createBitmap applies the rotation and moves the result into positive coordinates, so 90
        // degrees turns a 300 x 200 bitmap into 200 x 300. Filtering smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 相册返回的 Uri -> 文件路径
     */
    public static String getAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A URI without a scheme is handled like a file URI, whose path is already the file path.
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Documents from the media provider carry the image row id after the last ':' in their
        // document id, so the path is looked up by _ID in the external images table.
        // DocumentsContract needs API 19.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // 形如 image:123
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{split[split.length - 1]});
        }
        // Any other content URI is queried directly for its DATA column.
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Returns the DATA value of the first row, or null when there are no rows; the cursor
            // is closed on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    // ---------------- 界面辅助 ----------------

    /**
     * 网络图片加载参数（内存、磁盘缓存）
     */
    public static DisplayImageOptions getDisplayImageOptions() {
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 证件照片解码参数：减半采样、RGB_565
     */
    public static BitmapFactory.Options getDecodeoptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // A sample size of 2 halves width and height, leaving a quarter of the pixels.
        options.inSampleSize = 2;
        return options;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 状态栏着色：5.0 起直接设颜色，4.4 上半透明状态栏加一条同色的 View
     */
    public static void compat(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the window paints the bar itself in the given color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and 20 the translucent status bar lets content draw behind it. A view in
            // the color, with the system status bar height (0 if that resource is not found), is
            // added at the top of the decor view. The first child of the content view is then set
            // to fit system windows so it sits below the bar; setContentView must run before this
            // call, or that child does not exist yet. Below API 19 nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) window.getDecorView();
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            View bar = new View(activity);
            bar.setBackgroundColor(color);
            decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    /**
     * 点击时缩一下再弹回
     */
    public static void setViewClickAnim(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales to 90% about the center in 100 ms and reverses once, about 200 ms in total,
        // ending at full size.
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * 目标控件右上角的角标；hide 为 true 时隐藏，text 为空时显示一个红点
     */
    public static void showBadgeView(Context context, View target, String text, boolean hide) {
        // An existing badge on the target is reused. When there is none and hide is true, no badge
        // is created.
        BadgeView badge = BadgeView.getBadge(target);
        if (badge == null) {
            if (hide) {
                return;
            }
            badge = new BadgeView(context);
            badge.setTargetView(target);
        }
        badge.setText(text);
        // Empty text turns the badge into a red dot with no padding and a minimum of 8 dp in each
        // direction.
        if (isEmptry(text)) {
            int size = dip2px(context, 8);
            badge.setPadding(0, 0, 0, 0);
            badge.setMinWidth(size);
            badge.setMinHeight(size);
            badge.setBackground(4, Color.RED);
        }
        // Hiding uses GONE, so the badge stays attached and a later call can show it again.
        badge.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    // ---------------- 系统 ----------------

    public static boolean isGranted(String permission, Activity activity) {
        // Through ContextCompat the check also works below API 23, where install-time permissions
        // are reported as granted.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开本应用的系统设置页（去开权限）
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---------------- 弹框 ----------------

    /**
     * 底部弹出支付密码框
     */
    public static void showPasswordPop(Activity activity, String money, String type, View parent,
                                       String store, IQuery iQuery, IPassPay iPassPay) {
        PasswordPopWin popWin = new PasswordPopWin(activity, money, type, store, iQuery, iPassPay);
        // Shown at the bottom center of the window that parent belongs to, so parent must already
        // be attached to a window.
        popWin.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 底部弹出支付方式选择
     */
    public static void showPayTypePop(Activity activity, View parent, String type, IPassPay iPassPay) {
        PayTypePopWin popWin = new PayTypePopWin(activity, type, iPassPay);
        // Uses the same placement as the password pop-up.
        popWin.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
