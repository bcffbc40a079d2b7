/*
 * Shows the signed-in store's profile, lets the user replace the head image and handles sign-out.
 * In onCreate, a saved store_id decides where the profile comes from: with an id, updateStoreInfo
 * fetches it asynchronously and ChangeView fills the views; without one, the values cached in
 * preferences are shown. Picking a new head image is a chain of activity results: the camera or
 * album result goes to the crop screen, and the crop result is rounded, shown and stored as a
 * string in preferences. The static tempUri carries the image URI from the camera launch to its
 * result. Sign-out tears down push, database and store-id state, then hands control to
 * MainActivity.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.login.bean.StoreInfoBean;
import com.zalteren.supermarry.supermarry.mine.MineNetWork;
import com.zalteren.supermarry.supermarry.model.Feedback;
import com.zalteren.supermarry.supermarry.service.utils.PushUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalInfoActivityV2 extends BaseActivity implements
        View.OnClickListener {

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult: FROM_CAMERA and
     * FROM_AlBUM both feed startPhotoZoom, whose result comes back as FROM_ZOOM.
     */
    public static final int FROM_CAMERA = 17;
    public static final int FROM_AlBUM = 18;
    public static final int FROM_ZOOM = 19;
    /**
     * Static, so it outlives the listener that set it: openCamera stores the capture target here
     * and the FROM_CAMERA result reads it back, since that result carries no URI. startPhotoZoom
     * overwrites it with whichever URI is being cropped.
     */
    protected static Uri tempUri;
    /**
     * Built lazily on the first head-image tap; each of its buttons nulls this field after closing
     * it, so the next tap builds a fresh dialog.
     */
    TransparentDialog modifyHeadImgDialog = null;
    /**
     * Action value handed to MainActivity.launchForSignOut when the user signs out.
     */
    public static String SignOut = "SignOut";
    private TextView tv_desc;
    private ImageView iv_back_black;
    private RelativeLayout rl_shop_introduce;
    private RelativeLayout rl_update_head;
    /**
     * Fixed capture target set in initView, so each camera shot overwrites the same file on
     * external storage.
     */
    private File headImageFile = null;
    private File headImageFile2 = null;
    public Bitmap headImgbitmap = null;
    private TextView tv_signout;
    private TextView storeinfo_store_name;//商户信息
    private TextView storeinfo_reg_address;
    private TextView storeinfo_business_contacts;
    private TextView storeinfo_company_tel;
    private TextView storeinfo_actual_address;//门店地址
    private TextView storeinfo_shop_type;
    private TextView storeinfo_organization_code;
    private ImageView iv_head_image;
    private RelativeLayout storeinfo_merchant_code;//商户码

    /**
     * Permission request codes; onRequestPermissionsResult uses them to decide whether to reopen
     * the camera or the album once the permission is granted.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 32;
    private static final int REQUEST_CAMERA = 33;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_msg);

        // Status-bar colour and light mode are applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {

            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.whitesmoke), false);
            StatusBarUtil.StatusBarLightMode(this, true);
        }

        initView();

        // The server branch only starts the request, so the text views stay empty until the
        // response arrives; on success the fetched values are also written to the same keys the
        // else branch reads.
        if (!TextUtil.isEmptry(TextUtil.getString(this, "store_id"))) {
            String storeid = TextUtil.getString(this, "store_id");
            updateStoreInfo(storeid);
            Log.e("8888", "STORE_INFO_服务器获取");

        } else {

            // Each cached value goes through factorySetText, so a missing or empty key shows the
            // placeholder text instead of a blank field.
            storeinfo_store_name.setText(factorySetText(TextUtil.getString(this, BaseContans.INFO_STORE_NAME)));
            storeinfo_reg_address.setText(factorySetText(TextUtil.getString(this, BaseContans.INFO_REG_ADDRESS)));
            storeinfo_business_contacts.setText(factorySetText(TextUtil.getString(this, BaseContans.INFO_BUSINESS_CONTACTS)));
            storeinfo_company_tel.setText(factorySetText(TextUtil.getString(this, BaseContans.INFO_COMPANY_TEL)));
            storeinfo_actual_address.setText(factorySetText(TextUtil.getString(this, BaseContans.INFO_ACTUAL_ADDRESS)));
            storeinfo_shop_type.setText(factorySetText(TextUtil.getString(this, BaseContans.INFO_SHOP_TYPE)));
            storeinfo_organization_code.setText(factorySetText(TextUtil.getString(this, BaseContans.INFO_ORGANIZATION_CODE)));

            Log.e("8888", "STORE_INFO_本地文件读取");
        }
        // setImageToView stores the cropped head image as a string under this key; when the key is
        // empty, the bundled default icon is shown instead.
        String photo_str = TextUtil.getString(this, BaseContans.INFO_STORE_HEADIMAGE);
        if (TextUtil.isEmptry(photo_str)) {
            iv_head_image.setImageDrawable(getResources().getDrawable(R.drawable.user_head_icon));
        } else {
            SysCtlUtil.setHeadView(PersonalInfoActivityV2.this, iv_head_image, photo_str, R.drawable.user_head_icon);
        }
    }

    private void initView() {

        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);

        iv_back_black.setOnClickListener(this);

        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText("商户信息");

        rl_shop_introduce = (RelativeLayout) findViewById(R.id.rl_shop_introduce);

        rl_update_head = (RelativeLayout) findViewById(R.id.rl_update_head);

        // Each camera shot writes to this same path under the external storage root, replacing the
        // previous one.
        headImageFile = (new File(Environment.getExternalStorageDirectory() + "/" + "SuperMarryHeadImg" + ".jpg"));

        tv_signout = (TextView) findViewById(R.id.tv_signout);

        tv_signout.setOnClickListener(this);

        storeinfo_store_name = (TextView) findViewById(R.id.storeinfo_store_name);
        storeinfo_reg_address = (TextView) findViewById(R.id.storeinfo_reg_address);
        storeinfo_business_contacts = (TextView) findViewById(R.id.storeinfo_business_contacts);
        storeinfo_company_tel = (TextView) findViewById(R.id.storeinfo_company_tel);
        storeinfo_actual_address = (TextView) findViewById(R.id.storeinfo_actual_address);
        storeinfo_shop_type = (TextView) findViewById(R.id.storeinfo_shop_type);
        storeinfo_organization_code = (TextView) findViewById(R.id.storeinfo_organization_code);

        iv_head_image = (ImageView) findViewById(R.id.iv_head_image);

        storeinfo_merchant_code = (RelativeLayout) findViewById(R.id.storeinfo_merchant_code);

        storeinfo_merchant_code.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.rl_update_head:

                // The image picker is offered only when a network connection is reported;
                // otherwise showDialog is called instead.
                if (TextUtil.isNetworkConnected(this)) {

                    // An existing dialog is reused and shown again only if it is not already
                    // visible, which avoids stacking duplicates.
                    if (modifyHeadImgDialog == null) {
                        createAndShowModifyHeadImgDialog();
                    } else {
                        if (!modifyHeadImgDialog.isShowing()) {
                            modifyHeadImgDialog.show();
                        }
                    }

                } else {

                    showDialog();
                }

                break;

            case R.id.storeinfo_merchant_code:

                MemberCodeActivity.launch(this);

                break;

            case R.id.rl_shop_introduce:

                // A full-screen dialog shows the store introduction layout; its own back arrow
                // cancels only the dialog, not the activity. The local iv_back_black and tv_desc
                // shadow the fields of the same names.
                final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);

                View shop_introduce_view = View.inflate(this, R.layout.activity_shop_introduce, null);

                ImageView iv_back_black = (ImageView) shop_introduce_view.findViewById(R.id.iv_back_black);

                iv_back_black.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.cancel();
                    }
                });

                TextView tv_desc = (TextView) shop_introduce_view.findViewById(R.id.tv_desc);

                tv_desc.setText("门店简介");
                dialog.setContentView(shop_introduce_view);
                dialog.show();
                break;

            case R.id.tv_signout:
                signOut();
                break;


            default:
                break;
        }
    }


    /**
     * Builds the head-image chooser with camera, album and cancel options; every option closes the
     * dialog and clears the field.
     */
    private void createAndShowModifyHeadImgDialog() {

        modifyHeadImgDialog = new TransparentDialog(this);
        View headImgView = getLayoutInflater().inflate(R.layout.dialog_upload_headicon, null);
        final TextView tv_camera = (TextView) headImgView.findViewById(R.id.tv_camera);
        final TextView tv_file = (TextView) headImgView.findViewById(R.id.tv_file);
        final TextView tv_cancel = (TextView) headImgView.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyHeadImgDialog.cancel();
                modifyHeadImgDialog = null;
            }
        });

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 no runtime grant is needed, so the camera opens at once. Otherwise,
                // if CAMERA is missing, it is requested and onRequestPermissionsResult opens the
                // camera after the grant.
                if (Build
                        .VERSION.SDK_INT < 23) {
                    openCamera();
                } else {
                    if (!isGranted_(Manifest.permission.CAMERA)) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    } else {
                        openCamera();
                    }
                }

                // The dialog is dropped whether the camera opened or a permission request is
                // pending.
                modifyHeadImgDialog.dismiss();
                modifyHeadImgDialog = null;
            }
        });
        tv_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the camera option, this one closes the dialog before the permission
                // check; either way the dialog is gone before the album opens.
                modifyHeadImgDialog.dismiss();
                modifyHeadImgDialog = null;

                if (Build
                        .VERSION.SDK_INT < 23) {
                    openAlbum();
                } else {
                    // The album pick is gated on WRITE_EXTERNAL_STORAGE, using the same
                    // grant-then-retry path as the camera.
                    if (!isGranted_(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        openAlbum();
                    }
                }

            }
        });

        modifyHeadImgDialog.setContentView(headImgView);
        modifyHeadImgDialog.show();

    }

    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Extras other than EXTRA_OUTPUT are passed unchanged to whichever app handles the
        // capture.
        openCameraIntent.putExtra("camerasensortype", 2);
        openCameraIntent.putExtra("autofocus", true);
        openCameraIntent.putExtra("fullScreen", false);
        openCameraIntent.putExtra("showActionIcons", false);
        // With EXTRA_OUTPUT set, the full image is written to headImageFile, and the FROM_CAMERA
        // result locates it through tempUri.
        tempUri = Uri.fromFile(headImageFile);

        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        startActivityForResult(openCameraIntent, FROM_CAMERA);
    }

    /**
     * True only when checkSelfPermission reports PERMISSION_GRANTED for the single permission
     * given.
     */
    private boolean isGranted_(String permission) {
        int grant = ActivityCompat.checkSelfPermission(this, permission);
        return grant == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, because each request here asks for exactly one
        // permission; a denial or an empty result does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CAMERA) {
                openCamera();
            } else if (requestCode == REQUEST_EXTERNAL_STORAGE) {
                openAlbum();
            }
        }
    }

    private void openAlbum() {
        // Picks from the external image store; the chosen item's URI comes back through
        // data.getData() under FROM_AlBUM.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, FROM_AlBUM);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, and request codes not listed below fall through
        // with no action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case FROM_CAMERA:
                    startPhotoZoom(tempUri);
                    break;

                case FROM_AlBUM:
                    // If the picker returns no URI, startPhotoZoom logs it and returns, so the
                    // chain stops there.
                    startPhotoZoom(data.getData());
                    break;

                case FROM_ZOOM:
                    setImageToView(data);
                    break;

            }
        }
    }

    /**
     * Because the crop was launched with return-data true, the cropped bitmap arrives in the
     * "data" extra. It is rounded, shown, and stored as a string so the next onCreate can restore
     * it. If there are no extras, nothing changes.
     */
    protected void setImageToView(Intent data) {

        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            photo = SysCtlUtil.toRoundBitmap(photo);
            iv_head_image.setImageBitmap(photo);
            TextUtil.setString(this, BaseContans.INFO_STORE_HEADIMAGE, SysCtlUtil.convertIconToString(photo));

            Log.e("8888", "本地头像保存成功");
        }

    }


    /**
     * Asks the system crop action for a square (1:1) crop scaled to 150×150, returned inline as a
     * bitmap instead of written to a file. A null URI returns early, so FROM_ZOOM is never
     * requested.
     */
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
            return;
        }

        tempUri = uri;

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);

        intent.putExtra("return-data", true);

        startActivityForResult(intent, FROM_ZOOM);
    }

    /**
     * Steps run in this order: disconnect push, delete the two form tables, then remove store_id
     * so the next onCreate reads the local cache instead of calling the server. Finally
     * MainActivity is launched with the sign-out action and this screen finishes.
     */
    private void signOut() { //退出登录

        PushUtil.getInstance().disconnect();

        DBUtil.deleteFormType(this);
        DBUtil.deleteFormDetail(this);
        TextUtil.deleteString(this, "store_id");

        MainActivity.launchForSignOut(this, MainActivity.Action, PersonalInfoActivityV2.SignOut);
        finish();
    }

    private void updateStoreInfo(String store_id) {

        // Tag passed with the request to OkHttpUtil, built from the MineNetWork class name plus a
        // fixed suffix.
        String HTTP_TAG = MineNetWork.class.getName() + ".getstoreinfo";

        List<OkHttpParam> params = new ArrayList<>();
        params.add(new OkHttpParam("id", store_id));

        OkHttpUtil.okHttpGet(HttpURL.URL_GET_STORE_INFO, HTTP_TAG, params, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {

                // The body is decoded twice: first as a JSON string literal to unwrap the quoted
                // text, then that text as Feedback<StoreInfoBean>. An empty body skips everything,
                // and onRequestFail is empty, so a failure leaves the views as they were.
                if (!TextUtils.isEmpty(response)) {
                    String main2 = new Gson().fromJson(response, String.class);

                    Log.e("8888", main2);

                    Gson gson = new Gson();
                    Feedback<StoreInfoBean> data = gson.fromJson(main2, new TypeToken<Feedback<StoreInfoBean>>() {
                    }.getType());

                    // When the payload has no data object, nothing is shown and nothing is cached.
                    if (data.getData() != null) {

                        StoreInfoBean storeInfoBean = data.getData();
                        // ChangeView posts the UI update; the fields are then cached, so the
                        // no-store-id branch of onCreate can show them later. Shop type and
                        // organization code are always cached as the placeholder.
                        ChangeView(storeInfoBean);
                        // The id is converted to a string by concatenation before caching.
                        TextUtil.setString(PersonalInfoActivityV2.this, BaseContans.INFO_STORE_ID, storeInfoBean.getId() + "");

                        TextUtil.setString(PersonalInfoActivityV2.this, BaseContans.INFO_STORE_NAME, storeInfoBean.getStore_name());
                        TextUtil.setString(PersonalInfoActivityV2.this, BaseContans.INFO_REG_ADDRESS, storeInfoBean.getReg_address());
                        TextUtil.setString(PersonalInfoActivityV2.this, BaseContans.INFO_COMPANY_TEL, storeInfoBean.getCompany_tel());
                        TextUtil.setString(PersonalInfoActivityV2.this, BaseContans.INFO_ACTUAL_ADDRESS, storeInfoBean.getActual_address());
                        TextUtil.setString(PersonalInfoActivityV2.this, BaseContans.INFO_BUSINESS_CONTACTS, storeInfoBean.getBusiness_contacts());
                        TextUtil.setString(PersonalInfoActivityV2.this, BaseContans.INFO_SHOP_TYPE, "无");
                        TextUtil.setString(PersonalInfoActivityV2.this, BaseContans.INFO_ORGANIZATION_CODE, "无");
                    }
                }

            }

            @Override
            public void onRequestFail(String response) {

            }
        });
    }

    /**
     * Returns the placeholder text when TextUtil.isEmptry reports the value empty, otherwise the
     * value unchanged.
     */
    private String factorySetText(String string) {
        if (TextUtil.isEmptry(string)) return "无";
        return string;
    }

    /**
     * Wraps the view updates in runOnUiThread so they run on the UI thread whichever thread calls
     * it, including the HTTP success callback.
     */
    private void ChangeView(final StoreInfoBean storeInfoBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                storeinfo_store_name.setText(factorySetText(storeInfoBean.getStore_name()));
                storeinfo_reg_address.setText(factorySetText(storeInfoBean.getReg_address()));
                storeinfo_business_contacts.setText(factorySetText(storeInfoBean.getBusiness_contacts()));
                storeinfo_company_tel.setText(factorySetText(storeInfoBean.getCompany_tel()));
                storeinfo_actual_address.setText(factorySetText(storeInfoBean.getActual_address()));
                storeinfo_shop_type.setText(factorySetText("无"));
                storeinfo_organization_code.setText(factorySetText("无"));
            }
        });
    }


}
