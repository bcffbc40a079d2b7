/*
 * Shows the signed-in user's profile and lets the user edit the head image, nickname, birthday,
 * sex, email and region, view a QR card, open gesture-password screens and sign out. The user is
 * read from BaseCache, or else the first user in the local database, and refreshView draws it on
 * every resume. Birthday, sex and region edits send a request through MineNetWork to the shared
 * handler, and the field `type`, set by the last edit, picks which cached and stored fields the
 * UPDATE_USER_INFO_SUCCESS case updates. A new head image goes from camera or album to a square
 * crop, is saved, compressed and uploaded, and a successful upload triggers a refetch of the user;
 * both results reach a static IImageChangeCall. Nickname and email are edited in
 * UpdateUserInfoActivity.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.CustomDialog;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.mine.MineNetWork;
import com.zalteren.supermarry.supermarry.utils.gesture.ResetPwdActivity;
import com.zalteren.supermarry.supermarry.utils.gesture.SetGuestureActivity;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.RoundImageView;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;
import com.zalteren.supermarry.supermarry.utils.ui.WheelYearMonthDayDialogA;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clicks on every row and on the sign-out button go to onClick, which switches on the view id.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    public static final int REFRESHVIEW = 17;
    /**
     * Passed to MainActivity.launchForSignOut as the value for MainActivity.Action when the user
     * signs out.
     */
    public static String SignOut = "SignOut";
    /**
     * Request codes for startActivityForResult. onActivityResult chains FROM_CAMERA or FROM_AlBUM
     * into a crop started with FROM_ZOOM, and a FROM_ZOOM result into the upload.
     */
    public static final int FROM_CAMERA = 17;
    public static final int FROM_AlBUM = 18;
    public static final int FROM_ZOOM = 19;

    /**
     * Each row is a tap target. Each text view shows the stored value, or a prompt string when the
     * value is empty.
     */
    RelativeLayout rlout_head, rlout_nickname, rlout_birthday, rlout_sex, rlout_email, rlout_region, rlout_qrcode;
    RoundImageView iv_head;
    TextView tv_nick_name, tv_birthday, tv_sex, tv_email, tv_region;
    Button btn_sign_out;
    /**
     * Read from preferences in initView. Birthday, sex and region updates send it with their
     * requests.
     */
    private String userId;

    private String HTTP_TAG = "PersonalInfoActivity.class";
    /**
     * Static, so every instance shares it and it outlives the activity. launch and
     * setmImageChangeCall replace it, and the handler calls it after an upload and after a
     * refetch.
     */
    private static IImageChangeCall mImageChangeCall;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Text handed to UpdateUserInfoActivity. It is set to empty when the row shows its placeholder
     * prompt, so the editor does not start with the prompt text.
     */
    String context = "";
    /**
     * Built anew by each showSexselectDialog call and set to null when either of its buttons
     * closes it.
     */
    AlertDialog sexSelextDialog = null;

    TransparentDialog qrcodeDialog = null;

    /**
     * Which single-field update is in flight, so the shared success message can tell which field
     * to copy into the cache and database.
     */
    enum Type {
        CHANGE_HEADICON,
        CHANGE_BIRTHDAY,
        CHANGE_REGION,
        CHANGE_SEX
    }

    /**
     * CHANGE_HEADICON has no branch in the UPDATE_USER_INFO_SUCCESS switch. With it, that case
     * only writes info1 back to the database without changing a field.
     */
    Type type = Type.CHANGE_HEADICON;

    private WheelYearMonthDayDialogA wheelYearMonthDayDialog;
    /**
     * Null means the next head-row tap builds a new dialog. Each of its three buttons sets it back
     * to null.
     */
    TransparentDialog modifyHeadImgDialog = null;
    /**
     * The camera writes here and the crop is saved here. headImageFile2 gets the compressed copy
     * that is uploaded.
     */
    private File headImageFile = null;
    private File headImageFile2 = null;
    /**
     * Both fields hold the same cropped bitmap. The upload success case shows and saves `bitmap`.
     */
    public Bitmap headImgbitmap = null;
    private Bitmap bitmap;
    /**
     * Region parts from the last picker selection. UPDATE_USER_INFO_SUCCESS reads them again when
     * type is CHANGE_REGION.
     */
    private String province;
    private String city;
    private String area;
    private String strRegion;
    /**
     * Sex code as used by the sex dialog and refreshView: 1 is male, 2 is female. refreshView also
     * shows 0 as "保密".
     */
    private int sex;
    private UserInfo mUserInfo;
    private Switch mSwitch;
    /**
     * True when a non-empty gesture password string is stored. The gesture row uses it to choose
     * between the setup screen and the reset screen.
     */
    private boolean isSet = false;
    /**
     * Request codes for runtime permission prompts, matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 32;
    private static final int REQUEST_CAMERA = 33;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_activity);
        // Views are bound first because initView and initEvent use them. initView then builds the
        // city picker and birthday dialog and finds the switch, which onClick and onResume rely
        // on.
        findView();
        initView();
        initEvent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, including from UpdateUserInfoActivity and the
        // gesture screens, so edits made there show up here.
        if (BaseCache.isGetUserInfo()) {
            mUserInfo = BaseCache.getUserInfo();
        } else {
            List<UserInfo> userInfoList = DBUtil.getUser(this);
            // A null or empty list leaves mUserInfo as it was, for example as set by
            // setUserHeadImg. With nothing loaded at all, refreshView is skipped and the rows keep
            // their layout text.
            if (userInfoList != null && userInfoList.size() > 0) {
                mUserInfo = userInfoList.get(0);
            }
        }
        if (mUserInfo != null) {
            refreshView(mUserInfo);
        }
        // The switch only reflects whether a gesture password string is stored. Tapping the row
        // opens the other screens instead of toggling anything here.
        isSet = !TextUtil.isEmptry(TextUtil.getString(this, BaseContans.GUESTURE_PASS));
        mSwitch.setChecked(isSet);

    }

    /**
     * Binds every row and value view and makes this activity their click listener. The gesture row
     * is bound without a field because only its click is needed.
     */
    private void findView() {
        rlout_head = (RelativeLayout) this.findViewById(R.id.rlout_head);
        rlout_nickname = (RelativeLayout) this.findViewById(R.id.rlout_nickname);
        rlout_birthday = (RelativeLayout) this.findViewById(R.id.rlout_birthday);
        rlout_sex = (RelativeLayout) this.findViewById(R.id.rlout_sex);
        rlout_email = (RelativeLayout) this.findViewById(R.id.rlout_email);
        rlout_region = (RelativeLayout) this.findViewById(R.id.rlout_region);
        rlout_qrcode = (RelativeLayout) this.findViewById(R.id.rlout_qrcode);

        iv_head = (RoundImageView) this.findViewById(R.id.iv_head);
        tv_nick_name = (TextView) this.findViewById(R.id.tv_nick_name);
        tv_birthday = (TextView) this.findViewById(R.id.tv_birthday);
        tv_sex = (TextView) this.findViewById(R.id.tv_sex);
        tv_email = (TextView) this.findViewById(R.id.tv_email);
        tv_region = (TextView) this.findViewById(R.id.tv_region);
        btn_sign_out = (Button) this.findViewById(R.id.btn_sign_out);
        rlout_head.setOnClickListener(this);
        rlout_nickname.setOnClickListener(this);
        rlout_birthday.setOnClickListener(this);
        rlout_sex.setOnClickListener(this);
        rlout_email.setOnClickListener(this);
        rlout_region.setOnClickListener(this);
        btn_sign_out.setOnClickListener(this);
        rlout_qrcode.setOnClickListener(this);
        findViewById(R.id.rlout_gues).setOnClickListener(this);
    }

    /**
     * Sets this activity as the click listener for the nickname row and the sign-out button.
     * setOnClickListener replaces any listener set before.
     */
    private void initEvent() {
        rlout_nickname.setOnClickListener(this);
        btn_sign_out.setOnClickListener(this);
    }

    /**
     * Sets the title, prepares the image files and dialogs, reads the user id and shows the cached
     * head image. onClick and onActivityResult use what is built here.
     */
    private void initView() {
        new TitleBuilder(this).setTitleDesc("个人信息", getResources().getColor(R.color.black))
                .getAddIvEvent(true, false, null);
        // Both files sit at the external storage root with fixed names, so each new capture or
        // crop overwrites the previous one.
        headImageFile = new File(Environment.getExternalStorageDirectory() + "/SuperMarryHeadImg.jpg");
        headImageFile2 = new File(Environment.getExternalStorageDirectory() + "/SuperMarryHeadImg2.jpg");
        initYearMonthDayDialog();
        userId = TextUtil.getString(this, BaseContans.USER_ID);
        setUserHeadImg();
        initCitypicker();
        // Found last. Only onResume reads it, and onResume runs after onCreate.
        mSwitch = (Switch) findViewById(R.id.iv_switch);

    }

    /**
     * Built once by initCitypicker and reused by the region row. showCityDialog replaces it and
     * clears it after a choice.
     */
    CityPicker cityPicker;

    /**
     * Builds the region picker with black text, seven visible items and non-cyclic wheels. It
     * passes 上海市, 上海市 and 宝山区 as the builder's province, city and district. The listener sends a
     * region update as soon as a selection is confirmed.
     */
    private void initCitypicker() {
        cityPicker = new CityPicker.Builder(this)
                .textSize(18)
                .title("地区选择")
                .backgroundPop(0)
                .titleBackgroundColor("#C9CBCA")
                .titleTextColor("#000000")
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province("上海市")
                .city("上海市")
                .district("宝山区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The selection comes as province, city and district in that order. For the
                // builder values it shows "上海市-上海市-宝山区".
                province = citySelected[0];
                city = citySelected[1];
                area = citySelected[2];
                strRegion = province + "-" + city + "-" + area;
                tv_region.setText(strRegion);
                // All three region parts go in one request. The UPDATE_USER_INFO_SUCCESS case then copies the
                // province, city and area fields into the cache and database, using the type set
                // when the region row was tapped.
                Map<String, String> map = new HashMap<String, String>();
                map.put("province", province);
                map.put("city", city);
                map.put("area", area);
                // When offline, showDialog runs and no request is sent, but the row already shows
                // the newly picked region.
                if (TextUtil.isNetworkConnected(PersonalInfoActivity.this)) {
                    showProgressDialog(getString(R.string.base_loading_post));
                    MineNetWork.updateUserInfos(userId, handler, map);
                } else
                    showDialog();

            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Builds a new picker with the same settings as initCitypicker, shows it, and attaches a
     * listener that sends the same region update. The field is cleared after either a choice or a
     * cancel.
     */
    private void showCityDialog() {
        cityPicker = new CityPicker.Builder(this)
                .textSize(18)
                .title("地区选择")
                .backgroundPop(0)
                .titleBackgroundColor("#C9CBCA")
                .titleTextColor("#000000")
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province("上海市")
                .city("上海市")
                .district("宝山区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                province = citySelected[0];
                city = citySelected[1];
                area = citySelected[2];
                strRegion = province + "-" + city + "-" + area;
                tv_region.setText(strRegion);
                Map<String, String> map = new HashMap<String, String>();
                map.put("province", province);
                map.put("city", city);
                map.put("area", area);
                if (TextUtil.isNetworkConnected(PersonalInfoActivity.this)) {
                    showProgressDialog(getString(R.string.base_loading_post));
                    MineNetWork.updateUserInfos(userId, handler, map);
                } else
                    showDialog();
                // Cleared so that the next call builds a fresh picker.
                cityPicker = null;
            }

            @Override
            public void onCancel() {
                cityPicker = null;
            }
        });
    }


    /**
     * Loads the user the same way as onResume. When the head image URL is not empty, it passes the
     * URL to SysCtlUtil.setHeadView for iv_head, along with R.drawable.user_head_icon.
     */
    private void setUserHeadImg() {
        if (BaseCache.isGetUserInfo()) {
            mUserInfo = BaseCache.getUserInfo();
        } else {
            if (DBUtil.getUser(this) != null && DBUtil.getUser(this).size() > 0) {
                mUserInfo = DBUtil.getUser(this).get(0);
            }
        }

        if (mUserInfo != null) {
            if (!TextUtil.isEmptry(mUserInfo.getHead_portrait())) {
                SysCtlUtil.setHeadView(this, iv_head, mUserInfo.getHead_portrait(), R.drawable.user_head_icon);
            }
        }
    }

    /**
     * Stores the callback in the static field before starting the screen, so the handler can
     * report a new image or URL to the caller.
     */
    public static void launch(Context context, IImageChangeCall iImageChangeCall) {
        mImageChangeCall = iImageChangeCall;
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Replaces the shared static callback, which affects every instance.
     */
    public void setmImageChangeCall(IImageChangeCall iImageChangeCall) {
        mImageChangeCall = iImageChangeCall;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Changing the head image needs a network connection, because the crop is uploaded
            // right away.
            case R.id.rlout_head:
                if (TextUtil.isNetworkConnected(this)) {
                    // The dialog's buttons set the field to null. A dialog closed another way
                    // stays non-null and is shown again instead of being rebuilt.
                    if (modifyHeadImgDialog == null) {
                        createAndShowModifyHeadImgDialog();
                    } else {
                        if (!modifyHeadImgDialog.isShowing())
                            modifyHeadImgDialog.show();
                    }

                } else {
                    showDialog();
                }


                break;
            case R.id.rlout_birthday:
                if (TextUtil.isNetworkConnected(this)) {
                    // The wheel dialog is built once in initView and reused on each tap.
                    wheelYearMonthDayDialog.show();
                } else {
                    showDialog();
                }

                break;
            case R.id.rlout_region:
                // type is set before the network check, so the UPDATE_USER_INFO_SUCCESS case handles the region update.
                type = Type.CHANGE_REGION;
                if (TextUtil.isNetworkConnected(this)) {

                    // isShow keeps a second tap from showing the picker built in initCitypicker
                    // twice.
                    if (!cityPicker.isShow()) {
                        cityPicker.show();
                    }
                } else {
                    showDialog();
                }

                break;
            case R.id.rlout_nickname:
                // If the row still shows the placeholder prompt, the editor gets an empty string
                // instead of the prompt text.
                if (getString(R.string.please_fillin_nick_name).equals(tv_nick_name.getText().toString()))
                    context = "";
                else
                    context = tv_nick_name.getText().toString();
                UpdateUserInfoActivity.launch(this, UpdateUserInfoActivity.Type.CHANGE_NICK_NAME, context);
                break;
            case R.id.rlout_qrcode:
                // mUserInfo stays null until the cache or the database gives a user. The QR card
                // reads several fields from it.
                if (mUserInfo != null) {
                    showMyQrcodeDialog();
                } else {
                    Toast.makeText(this, "暂未获取用户信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rlout_sex:

                // The sex dialog's confirm sends a request that the UPDATE_USER_INFO_SUCCESS case handles using this type.
                type = Type.CHANGE_SEX;
                if (TextUtil.isNetworkConnected(this)) {

                    showSexselectDialog();
                } else {
                    showDialog();
                }

                break;
            case R.id.rlout_email:
                if (getString(R.string.please_fillin_email).equals(tv_email.getText().toString()))
                    context = "";
                else
                    context = tv_email.getText().toString();
                UpdateUserInfoActivity.launch(this, UpdateUserInfoActivity.Type.CHANGE_EMAIL, context);
                break;
            case R.id.rlout_gues:


                // isSet is refreshed in onResume, so after a gesture is set up, a later tap opens
                // the reset screen.
                if (!isSet) {

                    SetGuestureActivity.launch(this);
                } else {
                    ResetPwdActivity.launch(this);
                }
                break;

            case R.id.btn_sign_out:
                // Confirmation dialog: the left "no" button only closes it, and the right "yes"
                // button closes it and then signs out.
                CustomDialog.Builder builder = new CustomDialog.Builder()
                        .title(getString(R.string.prompt))
                        .message(getString(R.string.confirm_signout))
                        .leftText(getString(R.string.no))
                        .rightText(getString(R.string.yes))
                        .isCacel(true);
                final CustomDialog customDialog = builder.build(PersonalInfoActivity.this);
                customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
                    @Override
                    public void onClickLeft() {
                        customDialog.cancel();
                    }

                    @Override
                    public void onClickRight() {
                        customDialog.cancel();
                        signOut();
                    }
                });
                customDialog.show();
                break;
        }
    }

    /**
     * Inflated on the first QR request and reused, so values set on its child views stay until
     * they are overwritten.
     */
    View qrCodeView = null;

    private void showMyQrcodeDialog() {
        if (qrCodeView == null) {
            qrCodeView = LayoutInflater.from(this).inflate(R.layout.activity_my_qrcode, null);
        }

        ImageView iv_head = (ImageView) qrCodeView.findViewById(R.id.iv_head);
        ImageView iv_sex = (ImageView) qrCodeView.findViewById(R.id.iv_sex);
        ImageView iv_back = (ImageView) qrCodeView.findViewById(R.id.iv_back);
        ImageView iv_qrcode = (ImageView) qrCodeView.findViewById(R.id.iv_qrcode);
        TextView tv_qrcode__nick_name = (TextView) qrCodeView.findViewById(R.id.tv_qrcode__nick_name);
        TextView tv_address = (TextView) qrCodeView.findViewById(R.id.tv_address);
        // The QR code encodes the app URL with the user id and mobile number as query parameters.
        // For id 42 and number p this gives APPURL?user_id=42&phone_mobile=p.
        String qrCode = HttpURL.APPURL + "?user_id=" + mUserInfo.getUser_id() + "&phone_mobile=" + mUserInfo.getPhone_mobile();
        Bitmap bitmap = TextUtil.getQRCode(qrCode);
        // The old background is cleared before the new QR bitmap is set on the reused view.
        iv_qrcode.setBackgroundDrawable(null);
        iv_qrcode.setBackgroundDrawable(new BitmapDrawable(bitmap));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qrcodeDialog != null && qrcodeDialog.isShowing()) {
                    qrcodeDialog.dismiss();
                }
            }
        });
        if (!TextUtil.isEmptry(mUserInfo.getHead_portrait())) {
            SysCtlUtil.setHeadView(PersonalInfoActivity.this, iv_head, mUserInfo.getHead_portrait(), R.drawable.user_head_icon);
        }
        // Each part after the province is prefixed with "-". Province P, city C and area A give
        // "P-C-A", and when all three are empty the text falls back to not_fill.
        String areaStr = "";
        if (!TextUtil.isEmptry(mUserInfo.getProvince())) areaStr += mUserInfo.getProvince();
        if (!TextUtil.isEmptry(mUserInfo.getCity())) areaStr += "-" + mUserInfo.getCity();
        if (!TextUtil.isEmptry(mUserInfo.getArea())) areaStr += "-" + mUserInfo.getArea();

        if (!TextUtil.isEmptry(areaStr)) {
            tv_address.setText(areaStr);
        } else {
            tv_address.setText(getString(R.string.not_fill));
        }
        if (!TextUtil.isEmptry(mUserInfo.getNick_name())) {
            tv_qrcode__nick_name.setText(mUserInfo.getNick_name());

        } else {
            tv_qrcode__nick_name.setText(getString(R.string.not_fill));

        }
        // Codes other than 1 and 2 set no image, so the reused view keeps whatever image it had
        // before.
        if (mUserInfo.getSex() == 1) {
            iv_sex.setImageResource(R.drawable.qrcode_man);
        } else if (mUserInfo.getSex() == 2) {
            iv_sex.setImageResource(R.drawable.qrcode_women);
        }
        // The dialog is created once around the reused view. Touching outside does not close it;
        // the back icon does.
        if (qrcodeDialog == null) {
            qrcodeDialog = new TransparentDialog(this, 1.0f, Gravity.CENTER);
            qrcodeDialog.setContentView(qrCodeView);
            qrcodeDialog.setCanceledOnTouchOutside(false);
        }
        if (!qrcodeDialog.isShowing()) {

            qrcodeDialog.show();
        }
    }

    /**
     * Builds a new sex dialog on each call. It preselects the current value, tracks the radio
     * choice in `sex`, and sends it on confirm.
     */
    private void showSexselectDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_selectsex_layout, null);
        builder.setView(view);
        sexSelextDialog = builder.create();
        sexSelextDialog.show();

        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);

        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        RadioGroup rg_sex = (RadioGroup) view.findViewById(R.id.rg_sex);

        RadioButton rb_man = (RadioButton) view.findViewById(R.id.rb_man);
        RadioButton rb_women = (RadioButton) view.findViewById(R.id.rb_women);
        // The preset only matches the literal labels "男" and "女". Any other text leaves `sex` at
        // its previous value and no radio button checked.
        if (tv_sex.getText().toString().equals("男")) {
            sex = 1;
            rb_man.setChecked(true);
        } else if (tv_sex.getText().toString().equals("女")) {
            sex = 2;
            rb_women.setChecked(true);
        }

        // Each change of the radio choice updates the shared `sex` field, which the confirm button
        // and the success case both read.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_man:
                        sex = 1;
                        break;
                    case R.id.rb_women:
                        sex = 2;
                        break;

                }
            }
        });


        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes and drops the dialog without a request, so `sex` may hold a choice that
                // was never sent.
                if (sexSelextDialog != null) {
                    if (sexSelextDialog.isShowing()) {
                        sexSelextDialog.dismiss();
                        sexSelextDialog = null;
                    }
                }
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sexSelextDialog != null) {
                    if (sexSelextDialog.isShowing()) {

                        // The sex code goes as a string, so 2 is sent as "2". When offline, only
                        // showDialog runs.
                        if (TextUtil.isNetworkConnected(PersonalInfoActivity.this)) {
                            showProgressDialog(getString(R.string.base_loading_post));
                            MineNetWork.updateUserInfo(userId, "sex", String.valueOf(sex), handler);
                        } else
                            showDialog();

                        // The dialog closes whether or not a request was sent.
                        sexSelextDialog.dismiss();
                        sexSelextDialog = null;
                    }
                }
            }
        });


    }

    /**
     * Clears the stored form data, the user id and "store_id" from preferences, then opens
     * MainActivity with the sign-out action and finishes this screen.
     */
    private void signOut() {

        DBUtil.deleteFormType(this);
        DBUtil.deleteFormDetail(this);
        TextUtil.deleteString(this, BaseContans.USER_ID);
        TextUtil.deleteString(this, "store_id");
        MainActivity.launchForSignOut(this, MainActivity.Action, SignOut);

        finish();

    }

    /**
     * Receives every MineNetWork reply for this screen. It is created with the looper of the
     * thread that builds the activity, so messages are handled on that thread after the current UI
     * event ends.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs first for every message, so the loading dialog shown before each request closes
            // on both success and failure.
            dismissLoadingDialog();
            switch (msg.what) {
                // refreshed user info from the server
                case MineNetWork.GETUSERINFO_SUCCESS:
                    // GETUSERINFO_SUCCESS delivers the user fetched from the server. It replaces
                    // the cache and database copy, and the callback gets the new head image URL.
                    UserInfo userInfo = (UserInfo) msg.obj;
                    BaseCache.setUserInfo(userInfo);
                    DBUtil.updateUserfromInternet(PersonalInfoActivity.this, userInfo);
                    if (mImageChangeCall != null) {
                        mImageChangeCall.getBitmap(userInfo.getHead_portrait());
                    }
                    break;
                // head image uploaded
                case MineNetWork.POST_UPDATA_IMAGE_SUCCESS:
                    // POST_UPDATA_IMAGE_SUCCESS means the cropped head image was uploaded. The
                    // bitmap is shown and passed on, then user info is re-fetched, and that reply
                    // arrives as GETUSERINFO_SUCCESS.
                    iv_head.setImageBitmap(bitmap);
                    if (mImageChangeCall != null) {
                        mImageChangeCall.getBitmap(bitmap);
                    }

                    // The refetch is answered as GETUSERINFO_SUCCESS, which updates the cache, the
                    // database and the callback URL.
                    MineNetWork.getUserInfo(TextUtil.getString(PersonalInfoActivity.this, BaseContans.USER_ID),
                            PersonalInfoActivity.this.handler);
                    // A copy named after the account is saved at the storage root. For account abc
                    // the name is abcSuperMarryHeadImg.jpg.
                    String filepath = Environment.getExternalStorageDirectory() + "/" + TextUtil.getString(PersonalInfoActivity.this, BaseContans.USER_ACCOUNT) + "SuperMarryHeadImg.jpg";
                    SysCtlUtil.saveCropPic(bitmap, new File(filepath));
                    break;
                // messages carrying text to show
                case MineNetWork.BASE_CONNECTION_FAILED:
                case MineNetWork.GETUSERINFO_FAILED:
                case MineNetWork.POST_UPDATA_IMAGE_FAILED:
                case MineNetWork.BASE_RETURN_DATA_NOT_NORM:
                    // For these failure codes, msg.obj carries the message text to show.
                    toast((String) msg.obj);
                    break;
                // single field update accepted
                case MineNetWork.UPDATE_USER_INFO_SUCCESS:
                    // The first stored user is updated, or the cached user when none is stored.
                    // When nothing is cached, the branches below update that same object.
                    List<UserInfo> storedUsers = DBUtil.getUser(PersonalInfoActivity.this);
                    UserInfo info1 = storedUsers != null && storedUsers.size() > 0 ? storedUsers.get(0) : BaseCache.getUserInfo();
                    UserInfo cachedInfo = BaseCache.getUserInfo() != null ? BaseCache.getUserInfo() : info1;
                    // cachedInfo falls back to info1, so once info1 is non-null both are non-null.
                    // With no stored and no cached user, nothing is updated.
                    if (info1 == null) {
                        break;
                    }
                    switch (type) {
                        case CHANGE_BIRTHDAY:

                            // The birthday comes from the TextView, which the wheel's sure button
                            // filled before sending the request.
                            cachedInfo.setBirthday(tv_birthday.getText().toString());
                            info1.setBirthday(tv_birthday.getText().toString());


                            break;
                        case CHANGE_REGION:
                            cachedInfo.setArea(area);
                            cachedInfo.setCity(city);
                            cachedInfo.setProvince(province);

                            info1.setArea(area);

                            info1.setCity(city);
                            info1.setProvince(province);

                            break;
                        case CHANGE_SEX:
                            // Only codes 1 and 2 change the label. The row was already updated for
                            // birthday and region before their requests were sent.
                            if (sex == 1) {
                                tv_sex.setText(getString(R.string.man));
                            } else if (sex == 2) {
                                tv_sex.setText(getString(R.string.woman));
                            }
                            cachedInfo.setSex(sex);
                            info1.setSex(sex);


                            break;
                    }

                    // Only info1 is written to the database. When cachedInfo is a different
                    // object, it is updated in memory only.
                    DBUtil.updateUserfromInternet(PersonalInfoActivity.this, info1);
                    break;


            }
            // Returning false lets the Handler run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * Implemented by the screen that launches this one. The Bitmap overload gets the just-uploaded
     * crop, and the String overload gets the head image URL from the refetched user.
     */
    public interface IImageChangeCall {
        void getBitmap(Bitmap bitmap);

        void getBitmap(String url);
    }



    /**
     * Fills each row from the user, showing a fill-in prompt string for empty values.
     */
    private void refreshView(UserInfo userInfo) {

        if (!TextUtil.isEmptry(userInfo.getNick_name())) {
            tv_nick_name.setText(userInfo.getNick_name());
        } else {
            tv_nick_name.setText(getString(R.string.please_fillin_nick_name));
        }

        if (!TextUtil.isEmptry(userInfo.getBirthday())) {
            tv_birthday.setText(userInfo.getBirthday());
        } else {
            tv_birthday.setText(getString(R.string.please_fillin_birthday));
        }

        // Codes 0, 1 and 2 map to fixed labels. Any other value shows the fill-in prompt.
        switch (userInfo.getSex()) {
            case 0:
                tv_sex.setText("保密");
                break;
            case 1:
                tv_sex.setText("男");
                break;
            case 2:
                tv_sex.setText("女");
                break;
            default:
                tv_sex.setText(getString(R.string.please_fillin_sex));
                break;
        }

        if (!TextUtil.isEmptry(userInfo.getEmail())) {
            tv_email.setText(userInfo.getEmail());
        } else {
            tv_email.setText(getString(R.string.please_fillin_email));
        }

        // The region is built the same way as on the QR card. Province P, city C and area A give
        // "P-C-A".
        String areaStr = "";
        if (!TextUtil.isEmptry(userInfo.getProvince())) areaStr += userInfo.getProvince();
        if (!TextUtil.isEmptry(userInfo.getCity())) areaStr += "-" + userInfo.getCity();
        if (!TextUtil.isEmptry(userInfo.getArea())) areaStr += "-" + userInfo.getArea();

        if (!TextUtil.isEmptry(areaStr)) {
            tv_region.setText(areaStr);
        } else {
            tv_region.setText(getString(R.string.please_fillin_region));
        }
    }

    /**
     * Builds the camera / album / cancel dialog. Each button closes the dialog and sets the field
     * to null. Camera and album check runtime permissions on API 23 and above.
     */
    private void createAndShowModifyHeadImgDialog() {
        this.modifyHeadImgDialog = new TransparentDialog(this);
        View dialogView1 = getLayoutInflater().inflate(R.layout.dialog_upload_headicon, null);

        TextView tv_camera = (TextView) dialogView1.findViewById(R.id.tv_camera);
        TextView tv_file = (TextView) dialogView1.findViewById(R.id.tv_file);
        TextView tv_cancel = (TextView) dialogView1.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyHeadImgDialog.cancel();
                modifyHeadImgDialog = null;
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below API 23, permissions are granted at install, so the camera opens directly.
                if (Build.VERSION.SDK_INT < 23) {

                    openCamera();
                } else {
                    // If either permission is missing, both are requested.
                    // onRequestPermissionsResult opens the camera only if every result is granted.
                    if (!isGranted_(Manifest.permission.CAMERA) || !isGranted_(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA);

                    } else {
                        openCamera();
                    }

                }


                // The dialog closes right away, even while a permission prompt is pending.
                modifyHeadImgDialog.dismiss();
                modifyHeadImgDialog = null;
            }
        });
        tv_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyHeadImgDialog.dismiss();
                modifyHeadImgDialog = null;

                if (Build.VERSION.SDK_INT < 23) {

                    openAlbum();
                } else {
                    // Picking from the album only needs storage access. The result is checked
                    // under REQUEST_EXTERNAL_STORAGE.
                    if (!isGranted_(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);

                    } else {
                        openAlbum();
                    }

                }


            }
        });





        modifyHeadImgDialog.setContentView(dialogView1);

        modifyHeadImgDialog.show();
    }

    /**
     * Starts the image-capture intent with FROM_CAMERA. The capture is written to headImageFile
     * and later cropped from there.
     */
    private void openCamera() {

        Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");


        // "output" is the key of MediaStore.EXTRA_OUTPUT. With it set, the camera writes the full
        // image to the file, which is why the FROM_CAMERA result reads the file instead of the
        // returned intent.
        intent1.putExtra("output", Uri.fromFile(headImageFile));


        intent1.putExtra("camerasensortype", 2);
        intent1.putExtra("autofocus", true);
        intent1.putExtra("fullScreen", false);
        intent1.putExtra("showActionIcons", false);


        startActivityForResult(intent1, FROM_CAMERA);
    }


    /**
     * Picks any image from external media. The result's data Uri goes to the crop step.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(intent, FROM_AlBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, ends the chain with no further step.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FROM_CAMERA:
                    // Size 300 asks for a 300×300 square crop.
                    startPhotoZoom(Uri.fromFile(headImageFile), 300);
                    break;
                case FROM_AlBUM:
                    // Without the returned intent there is no Uri to crop, so nothing happens.
                    if (data != null) {
                        startPhotoZoom(data.getData(), 300);
                    }
                    break;
                case FROM_ZOOM:
                    if (data != null) {
                        setPicToViewAndSave2SDCard(data);
                    }
                    break;


            }
        }

    }

    /**
     * Wraps ActivityCompat.checkSelfPermission and returns true only for PERMISSION_GRANTED.
     */
    private boolean isGranted_(String permission) {
        int checkSelfPermission = ActivityCompat.checkSelfPermission(this, permission);
        return checkSelfPermission == PackageManager.PERMISSION_GRANTED;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the prompt ended without an answer, so neither branch runs.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera request asks for camera and storage, so every result is checked.
            if (allGranted(grantResults)) {
                openCamera();
            } else {
                Toast.makeText(PersonalInfoActivity.this, "请在应用管理中打开相机访问权限！", Toast.LENGTH_LONG)
                        .show();
                TextUtil.getAppDetailSettingIntent(PersonalInfoActivity.this);
            }
        } else if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // This request asks for one permission, so index 0 is its only result.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            } else {
                Toast.makeText(PersonalInfoActivity.this, "请在应用管理中打开文件操作访问权限！", Toast.LENGTH_SHORT)
                        .show();
                TextUtil.getAppDetailSettingIntent(PersonalInfoActivity.this);
            }
        }

    }

    /**
     * Returns false at the first denied result. An empty array would give true, but the caller
     * already returns early on empty.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the crop activity with FROM_ZOOM. It asks for a 1:1 aspect and an output of size×size
     * pixels.
     */
    private void startPhotoZoom(Uri uri, int size) {


        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");


        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);

        // return-data asks for the cropped bitmap in the extras under "data", which
        // setPicToViewAndSave2SDCard reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, FROM_ZOOM);
    }

    /**
     * Takes the cropped bitmap from the crop result, saves and compresses it to the two files, and
     * uploads the compressed file when online.
     */
    private void setPicToViewAndSave2SDCard(Intent intent) {
        Log.i("8888", "返回数据");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The crop result is kept in both fields. The POST_UPDATA_IMAGE_SUCCESS case later displays and saves
            // `bitmap`.
            headImgbitmap = extras.getParcelable("data");
            bitmap = headImgbitmap;
            // compressImage reads headImageFile by path, so the crop has to be saved there first.
            SysCtlUtil.saveCropPic(headImgbitmap, headImageFile);
            SysCtlUtil.compressImage(headImageFile.getAbsolutePath(), headImageFile2.getAbsolutePath());
            if (TextUtil.isNetworkConnected(this)) {
                showProgressDialog(getString(R.string.base_loading_post));
                // Read fresh from preferences into a local that shadows the field of the same
                // name.
                String userId = TextUtil.getString(this, BaseContans.USER_ID);
                // On success the handler receives POST_UPDATA_IMAGE_SUCCESS. Other messages carry text that
                // gets toasted.
                MineNetWork.postUpdataImage(userId, "LOGO", headImageFile2, handler);
            } else
                showDialog();

        }

    }

    /**
     * Builds the birthday wheel dialog once. Its sure button formats the chosen date, shows it,
     * sends it, and marks the update as a birthday change.
     */
    private void initYearMonthDayDialog() {
        getLayoutInflater().inflate(R.layout.item_wheel_time, null);
        wheelYearMonthDayDialog = new WheelYearMonthDayDialogA(PersonalInfoActivity.this);
        // Not cancelable, so only the sure and cancel buttons close it.
        wheelYearMonthDayDialog.setCancelable(false);

        wheelYearMonthDayDialog.getTv_sure().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, and the wheel positions are still read after that.
                wheelYearMonthDayDialog.cancel();
                // The year wheel starts 60 years before getCurYear(): item 0 gives
                // getCurYear()-60, and item 60 gives getCurYear().
                int curYear = wheelYearMonthDayDialog.getCurYear() - 60 + wheelYearMonthDayDialog
                        .getYear().getCurrentItem();
                String month = wheelYearMonthDayDialog.getMonths()[wheelYearMonthDayDialog.getMonth()
                        .getCurrentItem()];
                // Wheel items start at 0, so item 4 is day 5, which is padded to "05". Item 14
                // gives "15".
                int dayOfMonth = wheelYearMonthDayDialog.getDay().getCurrentItem() + 1;
                String day;
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                } else {
                    day = String.valueOf(dayOfMonth);
                }

                // The text becomes year-month-day joined by "-", with the month taken as is from
                // getMonths(). The request below reads the date back from this TextView, and so
                // does the UPDATE_USER_INFO_SUCCESS case.
                tv_birthday.setText(curYear + "-" + month + "-" + day);
                // type is set after the request is sent. This still works because the reply is
                // handled on the handler's thread only after this click handler returns.
                if (TextUtil.isNetworkConnected(PersonalInfoActivity.this)) {
                    showProgressDialog(getString(R.string.base_loading_post));
                    MineNetWork.updateUserInfo(userId, "birthday", tv_birthday.getText().toString(), handler);
                } else
                    showDialog();
                // The UPDATE_USER_INFO_SUCCESS case switches on type to decide which cached and stored field gets
                // updated. This assignment selects the birthday branch.
                type = Type.CHANGE_BIRTHDAY;


            }
        });
        // Closes the dialog without a change. The birthday row keeps its old text and no request
        // is sent.
        wheelYearMonthDayDialog.getTv_cancle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelYearMonthDayDialog.cancel();
            }
        });


    }


}
