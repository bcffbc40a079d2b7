/*
 * Runs a scanning screen that checks the camera permission, hosts a CaptureFragment for live
 * decoding or decodes a picked image, and routes each decoded string through active(). active()
 * picks a path by substring: refund mode returns the raw text to the caller; "insertcard" leads to
 * an agreement dialog, then receiveVIP and a local save of the card; "coupon_sn" leads to
 * receiveCoupon, then getDiscountDetail; card and credit pay codes open SurePayActivity; "http"
 * opens a browser. A second payment path, getOrderInfo, shows a password popup whose input feeds
 * confirmPay, and a wrong password re-opens the popup. getOrderInfo saves orderId and memberId so
 * that the iQuery callback can cancel that order through cacleOrder.
 */
package com.zalteren.supermarry.supermarry.base;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.bean.AddVipCardBean;
import com.zalteren.supermarry.supermarry.home.bean.DiscountDetail;
import com.zalteren.supermarry.supermarry.home.bean.QueryRecord;
import com.zalteren.supermarry.supermarry.home.bean.ReceiveDiscount;
import com.zalteren.supermarry.supermarry.home.bean.VipCardDetailBean;
import com.zalteren.supermarry.supermarry.home.callback.IPassPay;
import com.zalteren.supermarry.supermarry.home.callback.IQuery;
import com.zalteren.supermarry.supermarry.home.view.PaySuccessActivity;
import com.zalteren.supermarry.supermarry.home.view.SurePayActivity;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardNoInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpResponse;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.myzxing.CaptureFragment;
import com.zalteren.supermarry.supermarry.utils.myzxing.CodeUtils;
import com.zalteren.supermarry.supermarry.utils.myzxing.ViewfinderView;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the five toolbar views wired in onCreate, and receives the camera
 * permission result through the compat callback.
 */
public class BaseCaptureActivity extends BaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Static, so the torch state outlives one instance and a new scan screen starts from the last
     * toggle; only setIsOpen changes it.
     */
    public static boolean isOpen = false;//是否开启闪光灯
    // 权限请求相关
    private String[] permissions = {Manifest.permission.CAMERA};
    /**
     * The same code serves the runtime permission request and the gallery picker; they return
     * through different callbacks (onRequestPermissionsResult and onActivityResult), so they never
     * collide.
     */
    public static final int REQUEST_IMAGE_ = 11122;
    public static final int REQUEST_IMAGE = REQUEST_IMAGE_;
    /**
     * Marks the return from the app settings screen opened by goToAppSetting, so onActivityResult
     * can check the camera permission again.
     */
    public static final int REQUEST_IMAGE_RE = 11222;
    /**
     * Request tag for the coupon receive and coupon detail calls.
     */
    private static final String HTTP_TAG_ACTIVE = "BaseCaptureActivity_active";
    /**
     * Null until the first showQRView; once set, later showQRView calls animate the existing
     * finder instead of adding a fragment again.
     */
    private CaptureFragment captureFragment;
    private boolean isFirst = false;
    /**
     * True while the wide barcode frame is shown and false for the square QR frame; the toggle
     * buttons check it so that a repeated tap does not restart the animation.
     */
    private boolean isShowQR = false;
    private TextView textView;
    private int height;
    private int width;
    /**
     * Root of the activity layout, kept as the anchor view for TextUtil.showPasswordPop.
     */
    private View mContentView;
    /**
     * Inflated on its own and never attached; the finder that is actually on screen is found later
     * as viewfinder_view inside the fragment.
     */
    private View mParentView;
    private ViewfinderView mCaptureView;
    /**
     * Looked up lazily because the fragment's layout exists only after its transaction has run,
     * not right after the commit in showQRView.
     */
    private ViewfinderView viewfinder_view;
    /**
     * Strips around the finder that changeViewSize scales; they stay null until the first lookup
     * in showQRView or showTXView.
     */
    LinearLayout ll_top;
    LinearLayout ll_left;
    LinearLayout ll_right;
    LinearLayout ll_bottom;
    LinearLayout ll_inter_top;
    LinearLayout ll_inter_boom;
    LinearLayout ll_inter_left;
    LinearLayout ll_inter_right;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_scaner_code, null);
        // Must come before setOnclick, because findViewById returns null until the layout is set,
        // and setOnclick would then throw on a missing view.
        setContentView(mContentView);
        setOnclick(R.id.top_mask);
        setOnclick(R.id.top_openpicture);
        setOnclick(R.id.scane_image_er);
        setOnclick(R.id.scane_image_t);
        setOnclick(R.id.top_back);
        mParentView = LayoutInflater.from(this).inflate(R.layout.my_camera, null);
        mCaptureView = (ViewfinderView) mParentView.findViewById(R.id.viewfinder_view);
        height = mCaptureView.getHeight();
        width = mCaptureView.getWidth();
        textView = (TextView) findViewById(R.id.base_cap_tv);
        try {
            // The target SDK picks the permission check below; if the lookup fails, the value
            // stays 0 and the ContextCompat branch is used.
            final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Defaults to true below API 23, where the permission is granted at install, so the
        // scanner opens at once.
        boolean result = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                result = this.checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED;
            } else {
                result = ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED;
            }
        }

        // When the camera is denied, a dialog asks first; only its right button starts the runtime
        // request.
        if (!result) {
            showDialogTipUserRequestPermission();
        } else {
            showQRView();
        }
        // Handed to every password popup; query(false) cancels the order whose ids getOrderInfo
        // stored. It is assigned here so that it is never null when a popup opens.
        iQuery = new IQuery() {
            @Override
            public void query(boolean is) {
                if (!is) {
                    cacleOrder(orderId, memberId);
                }
            }
        };

    }

    /**
     * 缩放动画
     *
     * @param type t:缩小  f:放大
     */
    public void changeViewSize(View view, boolean type) {
        // One-value ofFloat animates from the current property value, so calling again with the
        // same type causes no visible jump.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", type ? 1f : 1.3f);
        scaleX.setDuration(700).start();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", type ? 1f : .7f);
        scaleY.setDuration(700).start();
        // The square branch sets the side strips back to a height scale of 1 and a width scale of
        // 1.35.
        if (type) {
            ObjectAnimator scaleX_top = ObjectAnimator.ofFloat(ll_top, "scaleY", 1f);
            scaleX_top.setDuration(700).start();
            ObjectAnimator scaleX_bottom = ObjectAnimator.ofFloat(ll_bottom, "scaleY", 1f);
            scaleX_bottom.setDuration(700).start();
            ObjectAnimator scaleY_left = ObjectAnimator.ofFloat(ll_left, "scaleX", 1.35f);
            scaleY_left.setDuration(700).start();
            ObjectAnimator scaleY_right = ObjectAnimator.ofFloat(ll_right, "scaleX", 1.35f);
            scaleY_right.setDuration(700).start();
            ObjectAnimator scaleX_left = ObjectAnimator.ofFloat(ll_left, "scaleY", 1f);
            scaleX_left.setDuration(700).start();
            ObjectAnimator scaleX_right = ObjectAnimator.ofFloat(ll_right, "scaleY", 1f);
            scaleX_right.setDuration(700).start();
        } else {
            ObjectAnimator scaleX_top = ObjectAnimator.ofFloat(ll_top, "scaleY", 1.37f);
            scaleX_top.setDuration(700).start();
            ObjectAnimator scaleX_bottom = ObjectAnimator.ofFloat(ll_bottom, "scaleY", 1.37f);
            scaleX_bottom.setDuration(700).start();
            ObjectAnimator scaleY_left = ObjectAnimator.ofFloat(ll_left, "scaleX", .7f);
            scaleY_left.setDuration(700).start();
            ObjectAnimator scaleY_right = ObjectAnimator.ofFloat(ll_right, "scaleX", .7f);
            scaleY_right.setDuration(700).start();
            ObjectAnimator scaleX_left = ObjectAnimator.ofFloat(ll_left, "translationX", -25f);
            scaleX_left.setDuration(700).start();
            ObjectAnimator scaleX_right = ObjectAnimator.ofFloat(ll_right, "translationX", 25f);
            scaleX_right.setDuration(700).start();
            ObjectAnimator scaleY_left2 = ObjectAnimator.ofFloat(ll_left, "scaleY", .668f);
            scaleY_left2.setDuration(700).start();
            ObjectAnimator scaleY_right2 = ObjectAnimator.ofFloat(ll_right, "scaleY", .668f);
            scaleY_right2.setDuration(700).start();
        }
    }

    /**
     * The answer comes back to onRequestPermissionsResult under REQUEST_IMAGE.
     */
    private void startRequestPermission() {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_IMAGE);
    }

    //"得到授权后的回调"
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_IMAGE) {
            if (grantResults.length == 0) {
                return;
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                int result = grantResults[0];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // On API 23+, a denial with no rationale to show means the user chose not to
                    // be asked again, so only the settings screen can grant it; a plain denial
                    // closes the screen.
                    boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!b) {
                        // 提示用户去应用设置界面手动开启权限
                        showDialogTipUserGoToAppSetting();
                    } else {
                        finish();
                    }
                } else {
                    showQRView();
                }
            } else {
                // Below API 23 the grant array is not used; PermissionChecker reads the current
                // state directly.
                if (PermissionChecker.checkSelfPermission(this, permissions[0]) != PermissionChecker.PERMISSION_GRANTED) {
                    // 提示用户去应用设置界面手动开启权限
                    showDialogTipUserGoToAppSetting();
                } else {
                    showQRView();
                }
            }
        }
    }

    /**
     * Serves both the first display and the switch back from barcode mode. The first call only
     * attaches the fragment. Later calls, made from the toggle or after a return from settings
     * with the fragment already set, look up the finder views and animate them back to square.
     */
    private void showQRView() {
        textView.setText("将二维码图片对准扫描框即可自动扫描");
        if (captureFragment == null) {
            // The layout argument must be set before the commit so that the fragment inflates
            // my_camera, which holds the viewfinder and the strips looked up below.
            CodeUtils.setFragmentArgs(captureFragment = new CaptureFragment(), R.layout.my_camera);
            captureFragment.setAnalyzeCallback(analyzeCallback);
            // The commit runs asynchronously, which is why the finder views are not looked up in
            // this branch.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
            isFirst = true;
        } else {
            if (null == viewfinder_view) {
                viewfinder_view = ((ViewfinderView) findViewById(R.id.viewfinder_view));
                ll_top = (LinearLayout) findViewById(R.id.ll_top);
                ll_left = (LinearLayout) findViewById(R.id.ll_left);
                ll_right = (LinearLayout) findViewById(R.id.ll_right);
                ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
                ll_inter_top = (LinearLayout) findViewById(R.id.ll_inter_top);
                ll_inter_boom = (LinearLayout) findViewById(R.id.ll_inter_boom);
                ll_inter_left = (LinearLayout) findViewById(R.id.ll_inter_left);
                ll_inter_right = (LinearLayout) findViewById(R.id.ll_inter_right);
            }
            changeViewSize(viewfinder_view, true);
            Drawable bg = getResources().getDrawable(R.drawable.scan_bg);
            Drawable scan = getResources().getDrawable(R.drawable.base_scan_t);
            viewfinder_view.removeAllViews();
            viewfinder_view.setCaptuerBackground(bg, scan);
        }
    }

    /**
     * 显示条形码
     */
    private void showTXView() {
        textView.setText("将条形码图片对准扫描框即可自动扫描");
        if (null == viewfinder_view) {
            viewfinder_view = ((ViewfinderView) findViewById(R.id.viewfinder_view));
            ll_top = (LinearLayout) findViewById(R.id.ll_top);
            ll_left = (LinearLayout) findViewById(R.id.ll_left);
            ll_right = (LinearLayout) findViewById(R.id.ll_right);
            ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
            ll_inter_top = (LinearLayout) findViewById(R.id.ll_inter_top);
            ll_inter_boom = (LinearLayout) findViewById(R.id.ll_inter_boom);
            ll_inter_left = (LinearLayout) findViewById(R.id.ll_inter_left);
            ll_inter_right = (LinearLayout) findViewById(R.id.ll_inter_right);
        }
        changeViewSize(viewfinder_view, false);
        Drawable bg = getResources().getDrawable(R.drawable.scan_bg);
        Drawable scan = getResources().getDrawable(R.drawable.base_scan_t);
        viewfinder_view.removeAllViews();
        viewfinder_view.setCaptuerBackground(bg, scan);
    }

    /**
     * Kept in a field so that onActivityResult can close it once the user returns from settings
     * with the camera allowed.
     */
    private AlertDialog dialog;

    /**
     * 对 拒绝授权 的提示提醒，并去到应用设置界面去手动开启
     */
    private void showDialogTipUserGoToAppSetting() {
        dialog = new AlertDialog.Builder(this)
                .setTitle("相机权限不可用")
                .setMessage("请在-应用设置-权限-中，允许超级钱包打开相机")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到应用设置界面
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //关闭Activity
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 跳转到当前应用的设置界面
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_IMAGE_RE);
    }

    /**
     * Shown from onCreate when the camera is denied. The left button closes the screen. The right
     * button asks for the runtime permission on API 23+, or opens the settings page on older
     * systems without tracking the return.
     */
    public void showDialogTipUserRequestPermission() {
        CustomDialog.Builder builder = new CustomDialog.Builder()
                .title("相机权限不可用")
                .message("相机权限已关闭，是否设置？")
                .leftText("取消")
                .rightText("设置")
                .isCacel(true);
        builder.isOnly(false);
        final CustomDialog customDialog = builder.build(this);
        customDialog.setCancelable(false);
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                BaseCaptureActivity.this.finish();
                customDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                customDialog.dismiss();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    startRequestPermission();
                } else {
                    getAppDetailSettingIntent();
                }
            }
        });
        customDialog.show();

    }

    /**
     * Callback for the live camera decode. On success, the result is handled only when a network
     * is connected; otherwise the scan is dropped without a message. A failed decode shows a toast
     * and ends the activity.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            lg("onAnalyzeSuccess:" + result);
            if (TextUtil.isNetworkConnected(BaseCaptureActivity.this)) {
                active(result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            toast("扫码失败，请重试");
            lg("onAnalyzeSuccess:fail");
            finish();
        }
    };


    /**
     * 跳转到当前应用的设置界面
     */
    private void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9 && 11 > Build.VERSION.SDK_INT) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        } else if (Build.VERSION.SDK_INT >= 11) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        startActivity(localIntent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, BaseCaptureActivity.class);
        context.startActivity(intent);
    }

    private static View mContentViewB;

    /**
     * Stores the given view in a static field before starting the activity.
     */
    public static void launch(Context context, View contentView) {
        mContentViewB = contentView;
        Intent intent = new Intent(context, BaseCaptureActivity.class);
        context.startActivity(intent);
    }

    /**
     * Agreement dialog for adding a member card. Accept with the box checked calls receiveVIP with
     * the mStore_id that active() stored; accept without the box checked, or cancel, ends the
     * activity.
     */
    public void showSuccessDialog() {
        CustomDialog2.Builder builder = new CustomDialog2.Builder().title("添加即同意商户会员协议").leftText("接受").rightText("取消").isCacel(false);
        builder.isOnly(false);
        final CustomDialog2 dialog2 = builder.build(this);
        dialog2.setMyClickListener(new CustomDialog2.onClickRateDialog() {
            @Override
            public void onClickLeft(boolean isCheck) {
                if (isCheck) {
                    receiveVIP(mStore_id);
                } else {
                    finish();
                }
                dialog2.dismiss();
            }

            @Override
            public void onClickRight() {
                BaseCaptureActivity.this.finish();
                dialog2.dismiss();
            }
        });
        dialog2.setOnAgreementClickListener(new CustomDialog2.OnAgreementClickListener() {
            @Override
            public void onAgreementClick() {
            }
        });
        dialog2.show();
    }

    /**
     * Single-button notice; either button ends the activity, so every path that shows it closes
     * the scan session. It builds UI, so callers on network threads post it through runOnUiThread
     * or a Looper.
     */
    public void showErrorDialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder().title("提示").message(msg).leftText("确定").rightText("").isCacel(true);
        builder.isOnly(true);
        final CustomDialog customDialog = builder.build(this);
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                BaseCaptureActivity.this.finish();
                customDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                BaseCaptureActivity.this.finish();
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * 添加vip会员
     *
     * @param storeid
     */
    private void receiveVIP(String storeid) {
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("storeid", storeid));
        // Final so that both nested callbacks can put the same user id into the two saved rows.
        final String user_id = TextUtil.getString(this, BaseContans.USER_ID);
        list.add(new OkHttpParam("user_id", user_id));
        OkHttpUtil.okHttpGet(HttpURL.URL_REGISTER_USER_CARD, "11", list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                AddVipCardBean vipCardBean = JsonUtil.toJavaBean(response, AddVipCardBean.class);
                if (1 == vipCardBean.getStatus()) {
                    TextUtil.toast(BaseCaptureActivity.this, "添加成功");
                    List<OkHttpParam> list = new ArrayList<>();
                    list.add(new OkHttpParam("card_no", vipCardBean.getData().getCard_no()));
                    OkHttpUtil.okHttpGet(HttpURL.URL_SEARCH_CARD_USER_INFO, "345", list, new OkHttpRequestCall() {
                        @Override
                        public void onRequestSuccess(String response) {
                            lg("BaseCaptureActivity+++"+response);
                            VipCardDetailBean vipCardDetailBean = JsonUtil.toJavaBean(response, VipCardDetailBean.class);
                            if (1 == vipCardDetailBean.getStatus()) {
                                VipCardDetailBean.DataBean dataBean = vipCardDetailBean.getData();
                                //保存会员卡信息
                                VipCardInfo vipCardInfo = new VipCardInfo();
                                vipCardInfo.setUser_id(user_id);
                                vipCardInfo.setCard_name(dataBean.getCard_name());
                                vipCardInfo.setCard_level(dataBean.getCard_level());
                                vipCardInfo.setCard_logo(dataBean.getCard_logo());
                                vipCardInfo.setCard_img(dataBean.getCard_img());
                                vipCardInfo.setCard_background(dataBean.getCard_background());
                                vipCardInfo.setCard_banner(dataBean.getCard_banner());
                                vipCardInfo.setStore(dataBean.getStore());
                                vipCardInfo.setStore_card_no(dataBean.getStore_card_no());
                                vipCardInfo.setCard_no(dataBean.getCard_no());
                                vipCardInfo.setRemain_money(dataBean.getRemain_money());
                                vipCardInfo.setPrivate_integral(dataBean.getPrivate_integral());
                                vipCardInfo.setDiscount(dataBean.getDiscount());
                                vipCardInfo.setCash_back(dataBean.getCash_back());
                                vipCardInfo.setReg_point(dataBean.getReg_point());
                                vipCardInfo.setCompany_tel(dataBean.getCompany_tel());
                                vipCardInfo.setActual_address(dataBean.getActual_address());
                                vipCardInfo.setGps_x(dataBean.getGps_x());
                                vipCardInfo.setGps_y(dataBean.getGps_y());
                                vipCardInfo.setDefault_color(dataBean.getDefault_color());
                                // Card details and the card number to user link are saved as
                                // separate rows, in this order.
                                DBUtil.insertVipCard(BaseCaptureActivity.this, vipCardInfo);
                                //保存会员卡号信息
                                VipCardNoInfo vipCardNoInfo = new VipCardNoInfo();
                                vipCardNoInfo.setCard_no(dataBean.getCard_no());
                                vipCardNoInfo.setUser_id(user_id);
                                DBUtil.insertVipCardNo(BaseCaptureActivity.this, vipCardNoInfo);
                                finish();
                            }
                        }

                        @Override
                        public void onRequestFail(String response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorDialog(response);
                                }
                            });
                        }
                    });

                } else {
                    String message = vipCardBean.getMessage();
                    // Network callbacks may arrive off the main thread, so the dialog is posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorDialog(message);
                        }
                    });
                }

            }

            @Override
            public void onRequestFail(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorDialog(response);
                    }
                });
            }
        });
    }

    /**
     * 领取优惠券
     *
     * @param coupon_id
     */
    private void receiveCoupon(final String coupon_id) {
        showProgressDialog("领取中。。。");
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("id", coupon_id));
        list.add(new OkHttpParam("user_id", TextUtil.getString(this, BaseContans.USER_ID)));
        OkHttpUtil.okHttpGet(HttpURL.USER_COUPON_RECEIVE, HTTP_TAG_ACTIVE, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                dismissLoadingDialog();
                lg("BaseCaptureActivity" + response);
                ReceiveDiscount receiveCouponBean = JsonUtil.toJavaBean(response, ReceiveDiscount.class);
                if (receiveCouponBean.status == 1) {
                    TextUtil.toast(BaseCaptureActivity.this, "领取成功");
                    getDiscountDetail(receiveCouponBean.data.coupon_sn);

                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorDialog("领取失败");
                    }
                });
                lg("BaseCaptureActivity" + response);
            }
        });
    }

    /**
     * 根据取券码获取优惠券详情
     * @param coupon_sn
     */
    private void getDiscountDetail(String coupon_sn) {
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("coupon_sn", coupon_sn));
        list.add(new OkHttpParam("user_id", TextUtil.getString(this, BaseContans.USER_ID)));
        OkHttpUtil.okHttpGet(HttpURL.USER_COUPON_DETAIL, HTTP_TAG_ACTIVE, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                lg("BaseCaptureActivity" + response);
                DiscountDetail detaliBean = JsonUtil.toJavaBean(response, DiscountDetail.class);
                if (detaliBean.status == 1) {
                    DBUtil.addDiscountInfo(BaseCaptureActivity.this,detaliBean.data);
                }
            }

            @Override
            public void onRequestFail(String response) {
                lg("BaseCaptureActivity" + response);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (data != null) {
                Uri uri = data.getData();
                try {
                    // The URI is turned into a file path for decoding; any exception on the way
                    // ends in the same failure toast as a failed decode.
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            active(result);
                            lg("onAnalyzeSuccess:" + result);
                            // The card result still needs the agreement dialog, so only that case
                            // keeps the activity open after active() has run.
                            if (!result.contains("insertcard")) {
                                BaseCaptureActivity.this.finish();
                            }
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            Toast.makeText(BaseCaptureActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BaseCaptureActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (REQUEST_IMAGE_RE == requestCode) {
            // If the camera is still denied, the settings dialog opens again, so the user cycles
            // between it and settings until the permission is granted or the user cancels.
            int i = ContextCompat.checkSelfPermission(this, permissions[0]);
            if (i != PackageManager.PERMISSION_GRANTED) {
                // 提示用户去应用设置界面手动开启权限
                showDialogTipUserGoToAppSetting();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showQRView();
            }
        }
    }

    /**
     * Store id taken from a card code in active(), read when the agreement is accepted.
     */
    private String mStore_id;

    /**
     * Routes a decoded string. The order of the checks decides ties: text that contains both
     * "insertcard" and "http" is treated as a card. The default Form_Where value of 1 means that
     * callers without the extra get the normal routing.
     */
    private void active(String result) {
        // Refund mode sends the raw text back as OrderNo with result code 100 and ends the
        // activity, skipping all other handling.
        if (getIntent().getIntExtra("Form_Where", 1) == 100) {
            Log.i("log", "退款扫描结果：                    " + result);
            Intent mIntent = new Intent();
            mIntent.putExtra("OrderNo", result);
            setResult(100, mIntent);
            finish();
        } else {
            if (result.contains("insertcard")) {
                // For example "S12M7,insertcard" gives "S12M7" before the comma and then "S12"
                // before the first M, which becomes the store id.
                mStore_id = result.split(",")[0].split("M")[0];
                showSuccessDialog();
            } else if (result.contains("coupon_sn")) {
                // Expects at least one comma; the text after the first comma is the coupon id sent
                // to the server.
                String coupon_sn = result.split(",")[1];
                receiveCoupon(coupon_sn);
            } else if (result.contains("VIPCARDPAY") || result.contains("LEADBRANDCREDITPAY")) {
                // payType is kept in a field so that showPassPop can reuse it on a retry; the
                // local copy holds the same value for the bundle.
                payType = result.contains("VIPCARDPAY") ? BaseContans.PAY_TYPE_CARD_CODE : BaseContans.PAY_TYPE_CREDIT_CODE;
                String paytype = result.contains("VIPCARDPAY") ? BaseContans.PAY_TYPE_CARD_CODE : BaseContans.PAY_TYPE_CREDIT_CODE;
                Bundle bundle = new Bundle();
                bundle.putString(BaseContans.CAPTURE_PAY_TYPE, paytype);
                bundle.putString(BaseContans.CAPTURE_PAY_ZB, "1");
                bundle.putString(BaseContans.CAPTURE_PAY_DATA, result.split(",")[1]);
                SurePayActivity.launch(this, bundle, null);
            } else if (result.contains("http")) {//网页链接
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(result);
                intent.setData(content_url);
                startActivity(intent);
            } else {
                showErrorDialog("非有效二维码/条形码");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lg("onAnalyzeSuccess:onDestroy");
    }

    private String payType;
    private String memberId;
    private String orderId;
    private int targetSdkVersion;

    /**
     * Looks up an order by keyword for the first stored user, so at least one user row must exist.
     * A code of 200 stores orderId and memberId for a later cancel, then opens the password popup.
     * The total is divided by 100 before it is formatted, so 1250 shows as 12.5.
     */
    private void getOrderInfo(final String typeString, String info) {
        showProgressDialog("正在支付");
        UserInfo userInfo = DBUtil.getUser(this).get(0);
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("orderkeyword", info));
        list.add(new OkHttpParam("memberid", String.valueOf(userInfo.getUser_id())));
        list.add(new OkHttpParam("memberphonemobile", userInfo.getPhone_mobile()));
        list.add(new OkHttpParam("paystyle", "1"));
        OkHttpUtil.okHttpPost(HttpURL.PHP_GET_ORDERINFO, "", list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                dismissLoadingDialog();
                Log.d("okHttpPost;", response);
                final OkHttpResponse bean = JsonUtil.toJavaBean(response, OkHttpResponse.class);
                // The reply is parsed twice: first as the generic response for its code, then as
                // QueryRecord for the order data.
                if (Integer.valueOf(bean.code) == 200) {
                    final QueryRecord queryRecord = JsonUtil.toJavaBean(response, QueryRecord.class);
                    memberId = String.valueOf(queryRecord.data.memberid);
                    orderId = String.valueOf(queryRecord.data.orderid);
                    if (200 == queryRecord.code) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TextUtil.showPasswordPop(BaseCaptureActivity.this, BaseCaptureActivity.this.getString(R.string.repayment_money_, TextUtil.getFormatMoney(String.valueOf(Double.valueOf(queryRecord.data.totalmoney) / 100))), typeString, mContentView, String.valueOf(queryRecord.data.store), iQuery, new IPassPay() {
                                    @Override
                                    public void pay(String password, String wdjeString, String coupon_sn) {
                                        confirmPay(password, queryRecord, coupon_sn);
                                    }
                                });
                            }
                        });
                    } else {
                        // Looper.prepare and loop give the callback thread a message loop so that
                        // the dialog can be built there; loop() keeps that thread inside until the
                        // loop quits.
                        Looper.prepare();
                        showErrorDialog(bean.message);
                        Looper.loop();
                    }
                } else {
                    Looper.prepare();
                    showErrorDialog(bean.message);
                    Looper.loop();
                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                Log.d("okHttpPost 22;", response);
            }
        });

    }

    /**
     * Submits payment for the order in queryRecord, with the password passed through TextUtil.Md5.
     * A code of 200 opens PaySuccessActivity, 100602 re-prompts for the password on the same
     * order, and any other code shows the error dialog.
     */
    private void confirmPay(String dialogLCData, final QueryRecord queryRecord, String coupon_sn) {
        showProgressDialog("正在支付");
        List<OkHttpParam> list = new ArrayList<>();
        String orderid = queryRecord.data.orderid;
        list.add(new OkHttpParam("orderid", orderid));
        list.add(new OkHttpParam("memberid", String.valueOf(queryRecord.data.memberid)));
        String md5Data = TextUtil.Md5(dialogLCData);
        list.add(new OkHttpParam("paypassword", md5Data));
        list.add(new OkHttpParam("paytype", String.valueOf(queryRecord.data.paytype)));
        list.add(new OkHttpParam("coupon_sn", coupon_sn));
        OkHttpUtil.okHttpPost(HttpURL.PHP_COMMITE_PAY, "", list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                Log.d("okHttpPost;", response);
                dismissLoadingDialog();
                OkHttpResponse bean = JsonUtil.toJavaBean(response, OkHttpResponse.class);
                if (Integer.valueOf(bean.code) == 200) {
                    // The amount here is not formatted, so 1250 appears as "12.5".
                    PaySuccessActivity.launch(BaseCaptureActivity.this, BaseCaptureActivity.this.getString(R.string.repayment_money_, String.valueOf(Double.valueOf(queryRecord.data.totalmoney) / 100)));
                } else if (100602 == bean.code) {
                    showPassPop(queryRecord);
                } else {
                    lg("Looper.prepare();");
                    Looper.prepare();
                    showErrorDialog(bean.message);
                    Looper.loop();
                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                Log.d("okHttpPost 22;", response);
            }
        });
    }

    /**
     * Reached through iQuery when the password popup reports false. Any successful reply ends the
     * activity whatever its code, while a failed request leaves the screen open.
     */
    private void cacleOrder(String order_id, String member_id) {
        List<OkHttpParam> list = new ArrayList<>();
        showProgressDialog("正在取消支付");
        list.add(new OkHttpParam("order_id", order_id));
        list.add(new OkHttpParam("member_id", member_id));
        OkHttpUtil.okHttpPost(HttpURL.PHP_CANCEL_ORDER, "", list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                dismissLoadingDialog();
                OkHttpResponse bean = JsonUtil.toJavaBean(response, OkHttpResponse.class);
                if (200 == bean.code) {
                    lg("cacleOrder:" + response);
                }
                finish();
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                lg("cacleOrder:" + response);
            }
        });
    }

    /**
     * Built in onCreate and shared by getOrderInfo and showPassPop.
     */
    private IQuery iQuery;

    /**
     * Posted to the UI thread because it is called from a network callback. It reuses payType and
     * the same queryRecord, so a retry pays for the same order.
     */
    private void showPassPop(final QueryRecord queryRecord) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast("支付密码错误，请重新输入");
                TextUtil.showPasswordPop(BaseCaptureActivity.this, BaseCaptureActivity.this.getString(R.string.repayment_money_, TextUtil.getFormatMoney(String.valueOf(Double.valueOf(queryRecord.data.totalmoney) / 100))), payType, mContentView, String.valueOf(queryRecord.data.store), iQuery, new IPassPay() {
                    @Override
                    public void pay(String password, String wdjeString, String coupon_sn) {
                        confirmPay(password, queryRecord, coupon_sn);
                    }
                });
            }
        });
    }

    /**
     * Offers a choice after a wrong password: cancel ends the activity, and continue opens the
     * password popup again for the same order.
     */
    public void showPassErrorDialog(final QueryRecord queryRecord) {
        CustomDialog.Builder builder = new CustomDialog.Builder().title("提示").message("支付密码输入错误").leftText("取消支付").rightText("继续支付").isCacel(false);
        builder.isOnly(false);
        final CustomDialog customDialog = builder.build(this);
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                customDialog.dismiss();
                BaseCaptureActivity.this.finish();
            }

            @Override
            public void onClickRight() {
                customDialog.dismiss();
                showPassPop(queryRecord);
            }
        });
        customDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!BaseCache.isCancle()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.top_mask:
                setIsOpen();
                break;
            case R.id.top_openpicture:
                // The picked image returns to onActivityResult under REQUEST_IMAGE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.top_back:
                finish();
                break;
            // The two buttons only switch when the mode actually changes, and update the flag
            // after the view has been redrawn.
            case R.id.scane_image_er:
                if (isShowQR) {
                    showQRView();
                    isShowQR = false;
                }
                break;
            case R.id.scane_image_t:
                if (!isShowQR) {
                    showTXView();
                    isShowQR = true;
                }
                break;

        }
    }

    /**
     * Each id must exist in the activity layout, because a missing view makes setOnClickListener
     * throw.
     */
    private void setOnclick(int ids) {
        View v = findViewById(ids);
        v.setOnClickListener(this);
    }


    /**
     * Flips the torch through CodeUtils and records the new state in the static isOpen.
     */
    private void setIsOpen() {
        if (!isOpen) {
            CodeUtils.isLightEnable(true);//开
            isOpen = true;
        } else {
            CodeUtils.isLightEnable(false);
            isOpen = false;
        }
    }
}
