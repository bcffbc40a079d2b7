/*
 * Runs the login screen. It checks the phone number and password the user typed, sends a login
 * request with the MD5 hash of the password, and on success saves the store id and credentials. It
 * then fetches that store's details before opening MainActivity. Views are looked up in onStart
 * from the layout kept in mContentView, so onCreateView must run first. A text watcher on the name
 * field swaps the head image for a saved picture when a stored flag for that name is "true". A
 * separate layout listener scrolls a container up while the soft keyboard covers part of the
 * window.
 */
package com.zalteren.supermarry.supermarry.login.view;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.login.bean.StoreInfo;
import com.zalteren.supermarry.supermarry.mine.bean.UserInfoHttp;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.ClearEditText;
import com.zalteren.supermarry.supermarry.utils.ui.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Passed to each request as its tag and used as a prefix in log lines.
     */
    private static final String HTTP_TAG = "LoginFragment.class";
    private ClearEditText mUserName, mPass;
    private android.widget.LinearLayout linearLayout;
    private android.widget.Button button;
    private View mContentView;
    /**
     * Stays true until the first layout pass that sees the keyboard; after that hight1 is frozen
     * for the fragment's lifetime.
     */
    private boolean isFirst =true;
    private int hight1,hight2;
    private RoundImageView iv_head;
    /**
     * Kept so that a repeated onStart can detach the previous watcher before adding a new one.
     */
    private TextWatcher mNameWatcher;
    /**
     * 初始化ContentView
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every later lookup goes through this root view.
        mContentView = inflater.inflate(R.layout.activity_new_login_, container, false);
        return mContentView;
    }

    /**
     * 代码运行的开始：在这里进行初始化
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times for one view, so initView has to tolerate being called
        // again.
        initView();
    }

    /**
     * 进行UI初始化
     */
    private void initView() {
        mUserName = (ClearEditText) getView(R.id.edit_login_name);
        mPass = (ClearEditText) getView(R.id.edit_login_pass);
        linearLayout = (LinearLayout) mContentView.findViewById(R.id.ll_login);
        button = (Button) mContentView.findViewById(R.id.btn_login_login);
        iv_head = (RoundImageView) mContentView.findViewById(R.id.iv_head);
        setOnclick(R.id.btn_login_login);
        setOnclick(R.id.textview_register);
        setOnclick(R.id.textview_findpass);

        // Without this removal, each return to the fragment would stack another watcher on the
        // name field.
        if (mNameWatcher != null) {
            mUserName.removeTextChangedListener(mNameWatcher);
        }
        mUserName.addTextChangedListener(mNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("8888",editable.toString());
                // Spaces are stripped so that a formatted number like "138 0000 0000" maps to the
                // same preference key and file name as the stored account.
                String name = editable.toString().replace(" ","");
                // Only names whose stored flag equals "true" may show a saved picture; any other
                // value falls back to the default image.
                if (TextUtil.getString(getActivity(),name).equals("true")){
                    // The picture path is the external storage root plus the name and a fixed
                    // suffix, for example "<root>/13800000000SuperMarryHeadImg.jpg".
                    File  file = new File(Environment.getExternalStorageDirectory() + "/" + name + "SuperMarryHeadImg.jpg");
                    Log.i("8888",file.getAbsolutePath());
                    if (file.exists()) {
                        Log.i("8888",  "文件存在");
                        //注意：Bitmap不要吃吃太大的图片，如果decodeFile获得一个比较大图片的时候回抛出一个OOM
                        iv_head.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(file.getAbsolutePath())));
                        //实现头像渐变动画，原图渐变后的大小
                        AlphaAnimation alphaAnimation=new AlphaAnimation(0, 1);
                        // The scale pivots on the view's centre (0.5 of its own width and height),
                        // so the image grows from half size to full size in place.
                        ScaleAnimation scaleAnimation=new ScaleAnimation(0.5f, 1f,0.5f,1f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setInterpolator(new BounceInterpolator());
                        // Passing false lets each child keep its own interpolator, so only the
                        // scale bounces while the fade stays linear.
                        AnimationSet animationSet=new AnimationSet(false);
                        animationSet.addAnimation(alphaAnimation);
                        animationSet.addAnimation(scaleAnimation);
                        // This sets one 500 ms duration on the set, which applies to both the fade
                        // and the scale.
                        animationSet.setDuration(500);
                        iv_head.startAnimation(animationSet);
                    } else {
                        iv_head.setImageResource(R.drawable.login_image);
                    }
                }else {
                    //如果图片未找到则使用本地默认图片
                    iv_head.setImageResource(R.drawable.login_image);
                }

            }
        });
    }

    /**
     * 点击事件的回调
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_login://登录
                login();
                break;
            case R.id.textview_findpass://忘记密码
                ForgetPwdGetCodeActivity.launch(getActivity());
                break;
            case R.id.textview_register://快速注册
                NewRegisterActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // The name is only trimmed here; inner spaces are removed later, when the request
        // parameters are built.
        String name = mUserName.getText().toString().trim();
        String pass = mPass.getText().toString().trim();

        // The checks run in order and stop at the first failure: empty number, invalid mobile
        // format, empty password, then no network, which shows a dialog instead of sending.
        if (TextUtil.isEmptry(name)) {
            toast(getString(R.string.i_mobile_number_));
            mUserName.setAnimator(mUserName);
        } else if (!TextUtil.isMobileNO(name)) {
            mUserName.setAnimator(mUserName);
            toast(getString(R.string.i_mobile_number_no));
        } else if (TextUtil.isEmptry(pass)) {
            mPass.setAnimator(mPass);
            toast(getString(R.string.in_password_null));
        } else if (TextUtil.isNetworkConnected(getActivity())) {
            loginHttp(name, pass);
        } else {
            showDialog();
        }
    }

    /***
     * 登录接口
     *
     * @param name
     * @param pass
     */
    private void loginHttp(final String name, String pass) {
        // The dialog stays open through the store-info request on success; the error paths below
        // close it.
        showProgressDialog("登录中。。");

        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("store_admin", name.replace(" ", "")));
        // Only the MD5 hash is sent and saved; the plain password is never stored.
        final String passnew = TextUtil.Md5(pass);
        list.add(new OkHttpParam("password", passnew));

        OkHttpUtil.okHttpGet(HttpURL.USER_LOGIN, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                // Returns early if the fragment has been detached while the request was in flight,
                // because every later step needs the activity.
                if (getActivity() == null) {
                    return;
                }
                String store_id;
                // A body without "status" is treated as an error without parsing.
                if (success.contains("status")) {
                    try {
                        // The body is read as a JSON-encoded string; its content is then parsed as
                        // the actual object with code, status, message and data.
                        success = new Gson().fromJson(success, String.class);
                        JSONObject object = new JSONObject(success);
                        int code = object.getInt("code");
                        int status = object.getInt("status");
                        String message = object.getString("message");
                        // Both code 200 and status 1 are required; any other pair shows the
                        // server's message.
                        if (code == 200 && status == 1) {
                            store_id = object.getJSONObject("data").getString("store");
                            TextUtil.setString(getActivity(), "store_id", store_id);
                            TextUtil.setString(getActivity(), BaseContans.USER_PWD, passnew);
                            TextUtil.setString(getActivity(), BaseContans.USER_ACCOUNT, name.replace(" ", ""));

                            // On this path the progress dialog is not dismissed here; getStoreInfo
                            // closes it or leaves the screen.
                            getStoreInfo(store_id);
                        } else {
                            dismissLoadingDialog();
                            TextUtil.toast(getActivity(), message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        TextUtil.toast(getActivity(), getString(R.string.i_get_code_error));
                    }

                } else {
                    dismissLoadingDialog();
                    TextUtil.toast(getActivity(), getString(R.string.i_get_code_error));
                }

                // Logs the unwrapped text when unwrapping happened, otherwise the raw body.
                lg("loginHttp" + HTTP_TAG + success);
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                TextUtil.toast(getActivity(), getString(R.string.i_get_code_error));
                lg("loginHttp:fail" + response);
            }
        });
    }

    /**
     * The second login step. It loads the store's information by id; when status is 1 and data is
     * present, it caches the data, opens MainActivity and finishes the hosting activity.
     */
    private void getStoreInfo(String store_id) {
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("store", store_id));
        OkHttpUtil.okHttpGet(HttpURL.SELECT_STORE_INFO, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                if (getActivity() == null) {
                    return;
                }

                 if (success.contains("status")) {
                    // Uses the same string-wrapped body format as the login response.
                    success = new Gson().fromJson(success, String.class);
                     StoreInfo registerInfo = JsonUtil.toJavaBean(success, StoreInfo.class);
                     if (1 == registerInfo.status) {
                         if (null != registerInfo.data) {
                             BaseCache.setListStoreData(registerInfo.data);
                             MainActivity.launch(getActivity());
                             getActivity().finish();
                         }else {
                             dismissLoadingDialog();
                             TextUtil.toast(getActivity(), getString(R.string.i_get_code_error));
                         }

                     } else if (registerInfo.status == 0) {
                        dismissLoadingDialog();
                         TextUtil.toast(getActivity(), registerInfo.message);

                    }

                } else {
                     dismissLoadingDialog();
                     TextUtil.toast(getActivity(), getString(R.string.i_get_code_error));

                 }

                lg("getStoreInfoHttp" + success);
            }

            @Override
            public void onRequestFail(String response) {
                // On network failure this only closes the dialog and logs; no toast is shown.
                dismissLoadingDialog();
                lg("getStoreInfoHttp:fail" + response);
            }
        });

    }

    /**
     * Fetches a user's profile, saves it to the local database and to BaseCache, marks it as
     * loaded and opens MainActivity. The body is parsed directly, without the string unwrapping
     * used by the other requests.
     */
    private void getUserInfo(String user_id) {

        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("user_id", user_id));
        OkHttpUtil.okHttpGet(HttpURL.USER_USER_INFO, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {

                if (success.contains("status")) {
                    UserInfoHttp registerInfo = JsonUtil.toJavaBean(success, UserInfoHttp.class);
                    DBUtil.addUser(getActivity(), registerInfo.getData());
                    BaseCache.setUserInfo(registerInfo.getData());
                     BaseCache.setIsGetUserInfo(true);
                    MainActivity.launch(getActivity());
                    lg("registerInfo:" + registerInfo.toString());
                }
                lg("loginHttp" + success);
            }

            @Override
            public void onRequestFail(String response) {
                lg("loginHttp:fail" + response);
            }
        });
    }


    /**
     * 获得View
     *
     * @param id view的ID
     * @return
     */
    private View getView(int id) {
        // Searches only inside the fragment's inflated layout, so the id must belong to
        // R.layout.activity_new_login_.
        View view = mContentView.findViewById(id);
        return view;
    }

    /**
     * 给控件设置点击事件
     *
     * @param id
     */
    private void setOnclick(int id) {
        // The id must exist in the layout, because the result is used without a null check.
        View view = mContentView.findViewById(id);
        view.setOnClickListener(this);
    }


    /**
     * Scrolls main so that the bottom of scroll stays above the soft keyboard, and scrolls back to
     * the top when the keyboard hides. It relies on the isFirst and hight1 fields.
     */
    public void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                main.getWindowVisibleDisplayFrame(rect);
                // The window height hidden below the visible frame. For example, a 1920 px root
                // with a visible bottom of 1100 leaves 820 px hidden, which counts as the keyboard
                // being shown.
                int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                // Below 100 px the hidden area is treated as system bars rather than a keyboard.
                if (mainInvisibleHeight > 100) {
                    int[] location = new int[2];
                    scroll.getLocationInWindow(location);
                    // How far the bottom of scroll sits below the visible area. For example, a top
                    // of 1000 with a height of 300 against a visible bottom of 1100 gives 200 px
                    // to scroll.
                    int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                    if (isFirst) {
                        // The first measurement is kept because later layout passes run after the
                        // content has already moved; reusing hight1 stops the offset from
                        // changing.
                        hight1 = srollHeight;
                    }
                    // On the first pass hight1 equals srollHeight, so the scroll amount is the
                    // first measured offset in every case.
                    main.scrollTo(0, isFirst && hight1 >= 0 ? srollHeight : hight1);
                    lg("addLayoutListener1,isFirst="+isFirst+",hight1="+hight1+",srollHeight="+srollHeight);
                    isFirst = false;
                } else {
                    //键盘没有弹起来
                    lg("addLayoutListener2,mainInvisibleHeight="+mainInvisibleHeight);
                    // Resets to the top whenever the keyboard is hidden.
                    main.scrollTo(0, 0);
                }
            }
        });
    }
}
