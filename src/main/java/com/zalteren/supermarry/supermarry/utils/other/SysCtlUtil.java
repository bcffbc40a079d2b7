/*
 * Android helpers used around payment screens. They cover toasts and a network-settings prompt,
 * avatar display from a URL or Base64 data, a timestamp and four random digits, yuan-to-fen
 * conversion, a two-decimal amount input filter and timestamp formatting. They also give labels
 * and icons for pay types and for order and transaction states, and handle images: QR code, JPEG
 * save and compression, round crop and Base64. Every method is static and keeps no state. Several
 * call TextUtil for network checks, empty checks, Base64 decoding and barcode encoding;
 * TextUtil.encode is package-private, so this class must stay in TextUtil's package.
 */
package com.zalteren.supermarry.supermarry.utils.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalteren.supermarry.supermarry.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 系统相关工具：提示、网络、头像、订单号、金额、支付方式名称、图片处理
 */
public class SysCtlUtil {

    // ---------------- 提示与网络 ----------------

    public static void ShowToast(final Context context, final String msg, final boolean isLong) {
        // Posting to the main looper lets any thread call this. The toast appears on a later
        // main-thread pass and uses the given context itself, not its application context.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isNetworkConnected(Context context) {
        // Same answer as TextUtil.isNetworkConnected: true only when an active network exists and
        // is connected.
        return TextUtil.isNetworkConnected(context);
    }

    /**
     * 没网时提示去系统设置打开网络
     */
    public static void setNetworkMethod(final Context context) {
        // An AlertDialog needs a context that can host a window, so callers should pass an
        // Activity. The positive button starts the settings screen from that same context without
        // a new-task flag.
        new AlertDialog.Builder(context)
                .setTitle("网络设置提示")
                .setMessage("网络连接不可用,是否进行设置?")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    // ---------------- 头像 ----------------

    /**
     * 头像：http 等地址用图片加载器加载，否则当作 Base64 图片；失败或为空时显示 defRes
     */
    public static void setHeadView(Context context, ImageView imageView, String photo, int defRes) {
        // There are three cases. Null or "" shows the default resource, text containing "://" goes
        // to the image loader as a URL, and anything else is decoded as Base64 image data.
        if (TextUtil.isEmptry(photo)) {
            imageView.setImageResource(defRes);
        } else if (photo.contains("://")) {
            // defRes serves as the image while loading, for an empty URI and on failure. Loaded
            // images are cached both in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defRes)
                    .showImageForEmptyUri(defRes)
                    .showImageOnFail(defRes)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(photo, imageView, options);
        } else {
            // convertString2Bitmap returns null for invalid Base64 or for bytes that do not decode
            // as an image, which falls back to defRes.
            Bitmap bitmap = TextUtil.convertString2Bitmap(photo);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(defRes);
            }
        }
    }

    public static void setHeadView2(Fragment fragment, ImageView imageView, String photo, int defRes) {
        // A detached fragment has no activity; then nothing is set and the view keeps what it
        // showed.
        if (fragment.getActivity() != null) {
            setHeadView(fragment.getActivity(), imageView, photo, defRes);
        }
    }

    // ---------------- 订单号与金额 ----------------

    /**
     * yyyyMMddHHmmss
     */
    public static String getCurrentDateTime() {
        // Gives fourteen digits in the default time zone with a 24-hour clock. A new formatter is
        // built on each call.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 4 位随机数字
     */
    public static String getFour() {
        // nextInt(10000) gives 0 to 9999, and %04d pads to four digits, so 7 becomes "0007". A new
        // Random is created per call.
        return String.format("%04d", new Random().nextInt(10000));
    }

    /**
     * 元 -> 分（整数字符串），如 "12.3" -> "1230"
     */
    public static String convertToPenny(String yuan) {
        // Surrounding spaces are trimmed. Non-numeric text throws NumberFormatException, and null
        // throws NullPointerException. Extra decimals round half up: "12.345" times 100 is 1234.5,
        // which gives "1235". toPlainString keeps exponent notation out of the result.
        return new BigDecimal(yuan.trim()).multiply(new BigDecimal(100))
                .setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 金额输入框：最多两位小数，以 "." 开头时补 "0"
     */
    public static void setPricePoint(final EditText editText) {
        // Editing the Editable inside afterTextChanged calls this watcher again, so each
        // correction is made once and the nested call checks the corrected text.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // ".5" becomes "0.5". The return skips the decimal check, because the nested call
                // triggered by the insert runs it on the new text.
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                int point = text.indexOf('.');
                // Counts the digits after the point. For "1.234" the point is at 1 and 5 - 1 - 1 =
                // 3 decimals, so everything from index 4 is deleted, leaving "1.23". Text with no
                // point is left alone.
                if (point >= 0 && text.length() - point - 1 > 2) {
                    s.delete(point + 3, text.length());
                }
            }
        });
    }

    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current day and time, so setting the month cannot roll over
        // from a day such as the 31st into the next month.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // month is 1-based and Calendar months are 0-based, hence the - 1. Month 2 gives 29 in a
        // leap year and 28 otherwise; month 12 gives 31.
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 时间戳(秒或毫秒) -> yyyy-MM-dd HH:mm；不是数字时原样返回
     */
    public static String getDate(String stamp) {
        // Null, "" and anything with a non-digit character, including a minus sign or a decimal
        // point, come back unchanged.
        if (TextUtil.isEmptry(stamp) || !Pattern.matches("^\\d+$", stamp)) {
            return stamp;
        }
        long time = Long.parseLong(stamp);
        // Ten digits or fewer are read as seconds and scaled to milliseconds; longer values, such
        // as thirteen digits, are taken as milliseconds already. The result uses the default time
        // zone.
        if (stamp.length() <= 10) {
            time = time * 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    // ---------------- 支付方式与状态 ----------------

    /**
     * 支付方式名称（与报表的分类一致：1/11 支付宝，2/12 微信，14 会员卡，99 信用 ...）
     */
    public static String getPayTypeStringByPayType(int payType) {
        // Codes that share a label, such as 1 and 11 or 2 and 12, return the same text. Any code
        // not listed, including 0 and negative values, gives "其他".
        switch (payType) {
            case 1:
            case 11:
                return "支付宝";
            case 2:
            case 12:
                return "微信";
            case 3:
                return "QQ钱包";
            case 10:
                return "超级猫乐币";
            case 14:
                return "会员卡";
            case 21:
            case 22:
                return "会员卡优惠";
            case 31:
            case 32:
                return "兑换券";
            case 41:
            case 42:
                return "优惠券";
            case 97:
                return "挖矿";
            case 99:
                return "信用额度";
            default:
                return "其他";
        }
    }

    /**
     * 支付方式图标，与报表列表的图标一致
     */
    public static int getDrawableSourceByType(int payType) {
        // The icons do not follow the label grouping exactly. Codes 2 and 12 get different icons,
        // and 10, 97 and 99, which have their own labels above, fall to the default icon.
        switch (payType) {
            case 1:
            case 11:
                return R.drawable.alipay3;
            case 2:
                return R.drawable.circle_weixin;
            case 12:
                return R.drawable.choice_pay_weixin;
            case 3:
                return R.drawable.circle_qq;
            case 14:
                return R.drawable.vip_pay;
            case 21:
            case 22:
            case 31:
            case 32:
            case 41:
            case 42:
                return R.drawable.choice_pay_bank;
            default:
                return R.drawable.other_type;
        }
    }

    /**
     * 外卖订单状态：0 新订单，1 已接单，2 配送中，3 已完成，4 已取消，5 已退款
     */
    public static String getPayStatusByType(int status) {
        // Codes 0 to 5 map to order states; any other value gives "未知状态".
        switch (status) {
            case 0:
                return "待接单";
            case 1:
                return "已接单";
            case 2:
                return "配送中";
            case 3:
                return "已完成";
            case 4:
                return "已取消";
            case 5:
                return "已退款";
            default:
                return "未知状态";
        }
    }

    /**
     * 交易状态：支付凭证（note 为 complete）1 支付成功，2 已退款；预支付凭证 0 待支付，1 支付中
     */
    public static String getPayStatusStringByPayStatus(String payStatus, String note) {
        // The same status string means different things depending on note. With "complete", "1"
        // means paid and "2" means refunded; otherwise "0" means awaiting payment and "1" means
        // paying. A "complete" note with any other status, and every other combination, gives
        // "未知状态". Null arguments do not throw, since equals is called on the literals.
        if ("complete".equals(note)) {
            if ("1".equals(payStatus)) {
                return "支付成功";
            } else if ("2".equals(payStatus)) {
                return "已退款";
            }
        } else if ("0".equals(payStatus)) {
            return "待支付";
        } else if ("1".equals(payStatus)) {
            return "支付中";
        }
        return "未知状态";
    }

    // ---------------- 图片 ----------------

    /**
     * 生成二维码放到 ImageView 上
     */
    public static void createQRImage(String content, int width, int height, ImageView imageView) {
        try {
            // encode builds a UTF-8 QR code with a one-module margin at the given size. On an
            // encoding error the view keeps its previous image.
            imageView.setImageBitmap(TextUtil.encode(content, BarcodeFormat.QR_CODE, width, height));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 裁剪后的头像存成 jpg
     */
    public static void saveCropPic(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG has no alpha channel, so transparent pixels are not kept; convertIconToString
            // uses PNG, which keeps them.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed on every path and a failing close is ignored. If the file
                // could not be opened, out stays null and there is nothing to close.
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 压缩图片：长边缩到 800 以内，质量降到约 100KB 以下，写到 dstPath
     */
    public static void compressImage(String srcPath, String dstPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the image size into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample size until the longest side divided by it is at most 800. A 4000 px
        // side goes 4000, 2000, 1000, 500, so the sample is 8. An unreadable file leaves the sizes
        // at -1, so the sample stays 1 and the next decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > 800) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // Nothing is written when the source cannot be decoded, so no file is created at dstPath.
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Re-encodes in steps of 10 below quality 90 while the output is over 100 KB. The loop
        // stops at quality 10, and that result is written even if it is still over 100 KB.
        while (baos.size() > 100 * 1024 && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dstPath);
            // The final bytes are held in memory and written to the file once, so only the last
            // compression attempt reaches disk.
            baos.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 裁成圆形（取中间的正方形）
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // The shorter side sets the square. A 300 x 200 bitmap gives size 200 with left 50 and top
        // 0, so the middle 200 x 200 is used.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The circle is drawn first. With SRC_IN the bitmap then shows only where the circle has
        // pixels, which leaves the corners transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * 图片 -> Base64（PNG，保留圆形的透明部分）
     */
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored and the transparent corners of a round
        // bitmap are kept. Base64.DEFAULT inserts line breaks into the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
