/*
 * Runs the store-admin sign-in screen: it checks the typed account and password, sends them to the
 * login endpoint, saves the returned store fields as keyed strings through TextUtil, then fetches
 * the user profile before opening MainActivity and closing itself. A drop-down of past logins is
 * read from the local database each time it is opened, and picking an entry fills both input
 * fields. The login and profile requests run in a fixed chain: loginHttp starts getUserInfo only
 * after a successful login response. Its handler also records the login locally. addLayoutListener
 * can shift a view so its content stays above the soft keyboard.
 */
package com.zalteren.supermarry.supermarry.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.login.adapter.LoginDropDownAdapter;
import com.zalteren.supermarry.supermarry.login.bean.StoreInfoBean;
import com.zalteren.supermarry.supermarry.mine.MineNetWork;
import com.zalteren.supermarry.supermarry.mine.bean.UserInfoHttp;
import com.zalteren.supermarry.supermarry.model.Feedback;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.LoginRecord;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.ClearEditText;
import com.zalteren.supermarry.supermarry.utils.ui.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the login button, the register and find-password links, and the drop-down
 * toggle row through one onClick switch on the view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String HTTP_TAG = "LoginActivity.class";
    private ClearEditText mUserName;
    private ClearEditText mPass;
    private LinearLayout linearLayout;
    private LinearLayout ll_show_list;
    private Button button;
    private RoundImageView iv_head;
    /**
     * The overlap, in pixels, measured the first time the keyboard appears. Later layout passes
     * reuse it, so the scroll offset stays fixed after the first measurement.
     */
    private int hight1;
    private int hight2;
    /**
     * True until the first layout pass that sees the keyboard open. That pass sets hight1 and then
     * clears this flag.
     */
    private boolean isFirst = true;
    private LoginDropDownAdapter loginAdapter;
    private ListView lv_user;
    /**
     * Starts as null when the adapter is built. It is filled only when the drop-down is opened,
     * and item clicks index into it, so it must always be the same list the adapter was last
     * given.
     */
    private List<LoginRecord> recordList;

    /**
     * 启动登录界面
     *
     * @param context
     */
    public static void launch(Context context) {
        // Has no extra flags, so the new screen goes on top of the caller's task.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login_);
        // Stores "0" under the key "firstTime" every time this screen is created, before any view
        // is set up.
        TextUtil.setString(LoginActivity.this, "firstTime", "0");
        initView();

        //启用StrictMode，检测到磁盘读写和网络访问时写日志
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
    }

    /**
     * Keeps scroll visible when the keyboard covers the window by scrolling main. For example,
     * with a 1920 px root and a visible frame bottom of 1100, 820 px are hidden. If scroll sits at
     * y=900 with a height of 400, its bottom is 1300, so it needs 1300-1100=200 px. The first pass
     * stores 200 and scrolls main up by 200, and later passes scroll by the stored 200 again.
     */
    public void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().
                addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Rect rect = new Rect();
                                main.getWindowVisibleDisplayFrame(rect);
                                // The root height minus the bottom of the visible frame gives the
                                // pixels covered at the bottom of the window, mostly by the
                                // keyboard.
                                int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                                //被遮挡高度大于100时视为软键盘已弹出
                                if (mainInvisibleHeight > 100) {
                                    int[] location = new int[2];
                                    scroll.getLocationInWindow(location);
                                    // A positive value is how far scroll's bottom edge lies below
                                    // the visible area. A negative value means it already fits.
                                    int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;

                                    if (isFirst) {
                                        hight1 = srollHeight;
                                    }
                                    // On the first pass hight1 was just set equal to srollHeight,
                                    // so both branches give the same offset. On later passes the
                                    // stored hight1 is used.
                                    main.scrollTo(0, isFirst && hight1 >= 0 ? srollHeight : hight1);

                                    lg("addLayoutListener1,isFirst=" + isFirst + ",hight1=" + hight1 + ",srollHeight=" + srollHeight);
                                    isFirst = false;
                                } else {
                                    //软键盘未显示时复位
                                    lg("addLayoutListener2,mainInvisibleHeight=" + mainInvisibleHeight);
                                    // Resetting to 0 undoes any earlier shift once the covered
                                    // height drops back to the threshold or below.
                                    main.scrollTo(0, 0);
                                }
                            }
                        });
    }


    private void initView() {
        // getView is a thin wrapper over findViewById; the cast requires these ids to be
        // ClearEditText widgets in the layout.
        mUserName = (ClearEditText) getView(R.id.edit_login_name);
        mPass = (ClearEditText) getView(R.id.edit_login_pass);
        linearLayout = (LinearLayout) findViewById(R.id.ll_login);
        button = (Button) findViewById(R.id.btn_login_login);
        iv_head = (RoundImageView) findViewById(R.id.iv_head);
        setOnclick(R.id.btn_login_login);
        setOnclick(R.id.textview_register);
        setOnclick(R.id.textview_findpass);

        // recordList is still null here. Real data only reaches the adapter through notifyData
        // when the drop-down is opened.
        loginAdapter = new LoginDropDownAdapter(LoginActivity.this, recordList);
        lv_user = (ListView) findViewById(R.id.lv_user);
        lv_user.setAdapter(loginAdapter);
        lv_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the position i captured from the click to read the same record the
                        // row showed. The stored password is passed through TextUtil.convertMD5
                        // before it is put in the password field.
                        mUserName.setText(recordList.get(i).getStore());
                        String pwd = TextUtil.convertMD5(recordList.get(i).getPassword());
                        mPass.setText(pwd);
                        // Hides the list after a pick, so the next tap on ll_show_list reloads it
                        // from the database.
                        lv_user.setVisibility(View.GONE);
                    }
                });

            }
        });
        //显示选择的列表
        ll_show_list = (LinearLayout) findViewById(R.id.ll_show_list);
        ll_show_list.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_show_list:           //显示下拉列表
                // The toggle works on visibility. Opening always re-queries the database, so new
                // logins saved since the last opening show up.
                if (lv_user.getVisibility() == View.VISIBLE) {
                    lv_user.setVisibility(View.GONE);
                } else {
                    recordList = DBUtil.queryAllLoginRecord(this);
                    loginAdapter.notifyData(recordList);
                    lv_user.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_login_login:         //登录网络请求
                login();
                break;
            case R.id.textview_findpass:      //找回密码
                ForgetPwdGetCodeActivity.launch(LoginActivity.this);
                break;
            case R.id.textview_register:     //注册
                NewRegisterActivity.launch(LoginActivity.this);
                break;
        }
    }

    /**
     * Stores the account as typed (trimmed only) with the password passed through
     * TextUtil.convertMD5 and the current time in milliseconds, one row per successful login.
     */
    private void saveLoginRecordToDb(String usr, String pwd) {
        LoginRecord loginRecord = new LoginRecord();
        loginRecord.setStore(usr);
        loginRecord.setPassword(TextUtil.convertMD5(pwd));
        loginRecord.setLoginTime(System.currentTimeMillis());
        DBUtil.insertLoginRecord(loginRecord, LoginActivity.this);
    }

    /**
     * 登录请求
     */
    private void login() {
        final String user = mUserName.getText().toString().trim();
        final String pwd = mPass.getText().toString().trim();
        // Checks the account first, so an empty account is reported even when the password is
        // empty too. Nothing is sent until both fields pass and the network check succeeds.
        if (TextUtil.isEmptry(user)) {
            toast(getString(R.string.i_mobile_number_));
            mUserName.setAnimator(mUserName);
        } else if (TextUtil.isEmptry(pwd)) {
            //密码不可为空
            mPass.setAnimator(mPass);
            toast(getString(R.string.in_password_null));
        } else {
            //判断网络
            boolean isConnect = TextUtil.isNetworkConnected(LoginActivity.this);
            if (isConnect) {
                loginHttp(user, pwd);
            } else {
                // Without a connection no request is made, and only showDialog from the base class
                // is shown.
                showDialog();
            }
        }
    }

    /**
     * Sends the account with all spaces removed and the TextUtil.Md5 digest of the password as GET
     * parameters. For example, "138 0000" is sent as "1380000". The raw pwd is kept for
     * saveLoginRecordToDb, and the digest is saved as USER_PWD.
     */
    private void loginHttp(final String usr, final String pwd) {
        showProgressDialog("登录中，请耐心等待");
        List<OkHttpParam> okHttpParams = new ArrayList<>();
        okHttpParams.add(new OkHttpParam("store_admin", usr.replace(" ", "")));
        final String passMd5 = TextUtil.Md5(pwd);
        okHttpParams.add(new OkHttpParam("password", passMd5));
        OkHttpUtil.okHttpGet(HttpURL.USER_LOGIN, HTTP_TAG, okHttpParams, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                Log.i("8888", success);
                // Any body without the text "status" is treated as a failure, without parsing.
                if (success.contains("status")) {
                    //去掉 ‘\’和首尾的‘"’
                    try {
                        // The server returns the JSON object encoded as a JSON string. Decoding it
                        // to String unwraps one level, so a body of "{\"code\":200}" in quotes
                        // becomes {"code":200}, which JSONObject can then parse.
                        success = new Gson().fromJson(success, String.class);
                        Log.i("Http", "登录返回：" + success);
                        JSONObject jsonObject = new JSONObject(success);
                        int code = jsonObject.getInt("code");
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Both code 200 and status 1 are required. Any other pair shows the
                        // server's message and stops the chain.
                        if (code == 200 && status == 1) {
                            // Every getString below throws JSONException if its key is missing,
                            // which jumps to the catch block. Values written before the missing
                            // key stay saved, and no login record is stored.
                            String store_id = jsonObject.getJSONObject("data").getString("id");
                            TextUtil.setString(LoginActivity.this, "store_id", store_id);
                            TextUtil.setString(LoginActivity.this, BaseContans.USER_ID, store_id);
                            TextUtil.setString(LoginActivity.this, BaseContans.USER_PWD, passMd5);
                            TextUtil.setString(LoginActivity.this, BaseContans.USER_ACCOUNT, usr.replace(" ", ""));
                            TextUtil.setString(LoginActivity.this, BaseContans.INFO_STORE_ID, jsonObject.getJSONObject("data").getString("id"));
                            TextUtil.setString(LoginActivity.this, BaseContans.INFO_STORE_NAME, jsonObject.getJSONObject("data").getString("store_name"));
                            TextUtil.setString(LoginActivity.this, BaseContans.INFO_COMPANY_TEL, jsonObject.getJSONObject("data").getString("company_tel"));
                            TextUtil.setString(LoginActivity.this, BaseContans.INFO_BUSINESS_CONTACTS, jsonObject.getJSONObject("data").getString("legal_person_name"));
                            TextUtil.setString(LoginActivity.this, BaseContans.INFO_SHOP_TYPE, jsonObject.getJSONObject("data").getString("store_type"));
                            TextUtil.setString(LoginActivity.this, BaseContans.INFO_COMPANY_PROFILE, jsonObject.getJSONObject("data").getString("company_profile"));
                            TextUtil.setString(LoginActivity.this, BaseContans.INFO_REG_ADDRESS, jsonObject.getJSONObject("data").getString("parent_store"));
                            TextUtil.setString(LoginActivity.this, BaseContans.INFO_ACTUAL_ADDRESS, jsonObject.getJSONObject("data").getString("actual_address"));
                            TextUtil.setString(LoginActivity.this, BaseContans.INFO_STORE_HEADIMAGE, jsonObject.getJSONObject("data").getString("logo_path"));
                            // Reads a nested object, so data must also contain store_openfunction
                            // with an isopensalesorder field.
                            TextUtil.setString(LoginActivity.this, BaseContans.IS_OPEN_SALES_ORDER, jsonObject.getJSONObject("data").getJSONObject("store_openfunction").getString("isopensalesorder"));

                            saveLoginRecordToDb(usr, pwd);
                            dismissLoadingDialog();
                            // The profile request runs only after the record is saved and the
                            // progress dialog is closed. That request is what opens MainActivity.
                            getUserInfo(store_id);
                        } else {
                            dismissLoadingDialog();
                            TextUtil.toast(LoginActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        TextUtil.toast(LoginActivity.this, getString(R.string.i_get_code_error));
                    }
                } else {
                    dismissLoadingDialog();
                    TextUtil.toast(LoginActivity.this, getString(R.string.i_get_code_error));
                }
                // Runs on every success path, logging the body after the Gson unwrap when that
                // step ran.
                lg("loginHttp" + HTTP_TAG + success);
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                TextUtil.toast(LoginActivity.this, getString(R.string.i_get_code_error));
                lg("loginHttp:fail" + response);
            }
        });
    }

    /**
     * Loads store details by id and overwrites the same INFO_* keys that the login response sets.
     * It also writes "无" for shop type and organization code, and opens MainActivity when data is
     * present.
     */
    private void getStoreInfo(String storeId) {
        String GET_STORE_INFO_TAG = MineNetWork.class.getName() + ".getstoreinfo";
        List<OkHttpParam> okHttpParams = new ArrayList<>();
        okHttpParams.add(new OkHttpParam("id", storeId));
        OkHttpUtil.okHttpGet(HttpURL.URL_GET_STORE_INFO, GET_STORE_INFO_TAG, okHttpParams, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                // An empty body, or a response whose data is null, ends here without closing the
                // dialog or opening another screen.
                if (!TextUtils.isEmpty(success)) {
                    //去掉 ‘\’和首尾的‘"’
                    String newResult = new Gson().fromJson(success, String.class);
                    Log.e("8888", newResult);
                    Gson gson = new Gson();
                    Feedback<StoreInfoBean> feedback =
                            gson.fromJson(newResult, new TypeToken<Feedback<StoreInfoBean>>() {
                            }.getType());
                    if (feedback.getData() != null) {
                        StoreInfoBean infoBean = feedback.getData();
                        TextUtil.setString(LoginActivity.this, BaseContans.INFO_STORE_ID, "" + infoBean.getId());
                        TextUtil.setString(LoginActivity.this, BaseContans.INFO_STORE_NAME, infoBean.getStore_name());
                        TextUtil.setString(LoginActivity.this, BaseContans.INFO_REG_ADDRESS, infoBean.getReg_address());
                        TextUtil.setString(LoginActivity.this, BaseContans.INFO_COMPANY_TEL, infoBean.getCompany_tel());
                        TextUtil.setString(LoginActivity.this, BaseContans.INFO_ACTUAL_ADDRESS, infoBean.getActual_address());
                        TextUtil.setString(LoginActivity.this, BaseContans.INFO_BUSINESS_CONTACTS, infoBean.getBusiness_contacts());
                        TextUtil.setString(LoginActivity.this, BaseContans.INFO_SHOP_TYPE, "无");
                        TextUtil.setString(LoginActivity.this, BaseContans.INFO_ORGANIZATION_CODE, "无");
                        dismissLoadingDialog();
                        MainActivity.launch(LoginActivity.this);
                    }
                }
            }

            @Override
            public void onRequestFail(String response) {

            }
        });
    }

    /**
     * 个人消息请求
     */
    private void getUserInfo(String user_id) {
        List<OkHttpParam> okHttpParams = new ArrayList<>();
        okHttpParams.add(new OkHttpParam("user_id", user_id));
        OkHttpUtil.okHttpGet(HttpURL.USER_USER_INFO, HTTP_TAG, okHttpParams, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                // As with login, the presence of "status" is the only success test, and the body
                // is mapped directly without the string unwrap step.
                if (success.contains("status")) {
                    UserInfoHttp registerInfo = JsonUtil.toJavaBean(success, UserInfoHttp.class);
                    // Saves the profile to the local database and the in-memory BaseCache. It also
                    // sets the fetched flag, so other screens can tell the profile is loaded.
                    DBUtil.addUser(LoginActivity.this, registerInfo.getData());
                    MainActivity.launch(LoginActivity.this);
                    BaseCache.setUserInfo(registerInfo.getData());
                    BaseCache.setIsGetUserInfo(true);
                    // Finishing removes this screen from the back stack, so going back from
                    // MainActivity does not return to the login form.
                    finish();
                    lg("registerInfo:" + registerInfo.toString());
                } else {
                    TextUtil.toast(LoginActivity.this, getString(R.string.i_get_code_error));
                }
                lg("loginHttp" + success);
            }

            @Override
            public void onRequestFail(String response) {
                // On failure the user stays on this screen, already logged in by the saved
                // preferences but without a cached profile.
                TextUtil.toast(LoginActivity.this, getString(R.string.i_get_code_error));
                lg("loginHttp:fail" + response);
            }
        });
    }

    private View getView(int id) {
        View view = findViewById(id);
        return view;
    }

    /**
     * 按钮添加点击事件
     *
     * @param id
     */
    private void setOnclick(int id) {
        View view = findViewById(id);
        // Requires the id to exist in the current layout. The activity itself handles the click in
        // onClick.
        view.setOnClickListener(this);

    }


}
