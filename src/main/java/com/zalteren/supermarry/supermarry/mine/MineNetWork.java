/*
 * Sends the account requests of the "mine" screens (payment and login passwords, profile fields,
 * real-name data, user info and file upload) through the shared OkHttp helpers. Each method except
 * getTest reports its outcome to the caller's Handler as a Message. Each request method builds a
 * list of OkHttpParam, hashing password fields with TextUtil.Md5 where needed, and hands it to
 * OkHttpUtil together with a callback. That callback parses the body with Gson and sends one of
 * the success or failure what-codes defined here. If the request fails or the body cannot be
 * parsed, it uses the shared connection-failed or unparsable-data helpers at the bottom instead.
 * Callers supply a non-null Handler and switch on Message.what.
 */
package com.zalteren.supermarry.supermarry.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.mine.bean.BaseResult;
import com.zalteren.supermarry.supermarry.mine.bean.DataResult;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Has only static members. Each request method starts one request, and its result arrives later as
 * a Message on the Handler that was passed in.
 */
public class MineNetWork {

    /**
     * The what-code for every failure that OkHttpUtil reports through onRequestFail. Its obj is
     * the localized connection-error string, so a receiver can show obj directly.
     */
    public static final int BASE_CONNECTION_FAILED = 0;
    /**
     * Sent when Gson parsing, or reading fields from the parsed result, throws, for example on an
     * HTML error page or truncated JSON. Its obj is a localized error string.
     */
    public static final int BASE_RETURN_DATA_NOT_NORM = 273;//data数据没有按照格式返回

    /**
     * Codes come in success/failure pairs where failure is success plus one (1/2, 17/18 and so on
     * up to 97/98). No two request kinds share a pair, and none collides with 0 or 273, so one
     * Handler can serve several requests.
     */
    public static final int UPDATE_LOGIN_PWD_SUCCESS = 1;//更新登录密码
    public static final int UPDATE_LOGIN_PWD_FAILED = 2;
    public static final int SETPAYPWD_SUCCESS = 17;//设置支付密码
    public static final int SETPAYPWD_FAILED = 18;
    public static final int UPDATE_PAY_PWD_SUCCESS = 33;//更新支付密码
    public static final int UPDATE_PAY_PWD_FAILED = 34;
    public static final int UPDATE_USER_INFO_SUCCESS = 49;//更新用户信息
    public static final int UPDATE_USER_INFO_FAILED = 50;
    public static final int UPLOAD_REALNAME_SUCCESS = 65;//更新实名信息
    public static final int UPLOAD_REALNAME_FAILED = 66;
    public static final int GETUSERINFO_SUCCESS = 81;//得到用户所有信息
    public static final int GETUSERINFO_FAILED = 82;
    public static final int POST_UPDATA_IMAGE_SUCCESS = 97;//上传图片
    public static final int POST_UPDATA_IMAGE_FAILED = 98;

    /**
     * 设置支付密码
     * @param user_id 用户id
     * @param password 登录密码的md5结果
     * @param pay_password 支付密码的明文
     * @param handler
     */
    public static void setPayPwdMD5(String user_id,String password,String pay_password,Handler handler){
        // The tag is the fully qualified class name with "setPayPwd" appended without a separator,
        // e.g. "...mine.MineNetWorksetPayPwd". It goes to OkHttpUtil and is reused as the log tag
        // on failure.
        final String HTTP_TAG = MineNetWork.class.getName() + "setPayPwd";

        List<OkHttpParam> list = new ArrayList<OkHttpParam>();
        list.add(new OkHttpParam("user_id",user_id));
        // "password" is forwarded exactly as given, so callers must already pass the MD5 of the
        // login password. Only the payment password is hashed here, while setPayPwd hashes both.
        list.add(new OkHttpParam("password",password));
        list.add(new OkHttpParam("pay_password", TextUtil.Md5(pay_password)));

        OkHttpUtil.okHttpGet(HttpURL.URL_SET_PAY_PWD, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String res) {
                // The raw body is logged under tag "8888" before parsing, so bodies that later
                // fail to parse still show up in the log.
                Log.i("8888",res);
                try {
                    BaseResult result = new Gson().fromJson(res, BaseResult.class);
                    // Status 1 means success. Any other status sends SETPAYPWD_FAILED with the
                    // server's message text as obj instead of a resource string.
                    if (result.getStatus() == 1){
                        handler.sendEmptyMessage(SETPAYPWD_SUCCESS);
                    }else {
                        sendFailedMessage(SETPAYPWD_FAILED,result.getMessage(),handler);
                    }
                }catch (Exception e){
                    // Covers both a malformed body and a body that Gson maps to null, such as an
                    // empty response, because getStatus then throws. Both report
                    // BASE_RETURN_DATA_NOT_NORM rather than letting the exception escape the
                    // callback.
                    sendReturnDataNotNormMessage(handler);
                }
            }

            @Override
            public void onRequestFail(String reqString) {
                // The Handler always receives BASE_CONNECTION_FAILED here. The failure text itself
                // is only logged and never reaches the UI.
                sendConnectionFailedMessage(handler);
                if (reqString != null)
                    Log.i(HTTP_TAG, reqString);
            }
        });
    }

    /**
     * 设置支付密码 （无需登录密码的MD5）
     * @param user_id 用户id
     * @param password 登录密码的明文
     * @param pay_password 支付密码的明文
     * @param handler
     */
    public static void setPayPwd(String user_id,String password,String pay_password,Handler handler){
        final String HTTP_TAG = MineNetWork.class.getName() + "setPayPwd";

        List<OkHttpParam> list = new ArrayList<OkHttpParam>();
        list.add(new OkHttpParam("user_id",user_id));
        // Both passwords are hashed here, so this variant takes plain text. It shares the
        // endpoint, tag and result codes with setPayPwdMD5, so a receiver cannot tell which of the
        // two produced a SETPAYPWD message.
        list.add(new OkHttpParam("password",TextUtil.Md5(password)));
        list.add(new OkHttpParam("pay_password",TextUtil.Md5(pay_password)));

        OkHttpUtil.okHttpGet(HttpURL.URL_SET_PAY_PWD, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String res) {
                Log.i("8888",res);
                try {
                    BaseResult result = new Gson().fromJson(res, BaseResult.class);
                    if (result.getStatus() == 1){
                        handler.sendEmptyMessage(SETPAYPWD_SUCCESS);
                    }else {
                        sendFailedMessage(SETPAYPWD_FAILED,result.getMessage(),handler);
                    }
                }catch (Exception e){
                    sendReturnDataNotNormMessage(handler);
                }
            }

            @Override
            public void onRequestFail(String reqString) {
                sendConnectionFailedMessage(handler);
                if (reqString != null)
                    Log.i(HTTP_TAG, reqString);
            }
        });

    }

    /**
     * 更改登陆密码
     * @param user_id 用户Id
     * @param old_password 旧登录密码
     * @param new_password 新登陆密码
     * @param handler
     */
    @Deprecated
    public static void updateLoginPwd(String user_id,String old_password,String new_password,Handler handler){
        final String HTTP_TAG = MineNetWork.class.getName() + "updateLoginPwd";

        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("user_id",user_id));
        // Old and new passwords are both sent as MD5 hashes, so plain passwords are not put into
        // the request.
        list.add(new OkHttpParam("old_password",TextUtil.Md5(old_password)));
        list.add(new OkHttpParam("new_password",TextUtil.Md5(new_password)));

        // Targets URL_UPDATE_PWD keyed by user_id and reports with the UPDATE_LOGIN_PWD codes.
        OkHttpUtil.okHttpGet(HttpURL.URL_UPDATE_PWD, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String res) {
                Log.i("8888",res);
                try {
                    BaseResult result = new Gson().fromJson(res, BaseResult.class);
                    if (result.getStatus() == 1){
                        handler.sendEmptyMessage(UPDATE_LOGIN_PWD_SUCCESS);
                    }else {
                        sendFailedMessage(UPDATE_LOGIN_PWD_FAILED,result.getMessage(),handler);
                    }
                }catch (Exception e){
                    sendReturnDataNotNormMessage(handler);
                }
            }

            @Override
            public void onRequestFail(String reqString) {
                sendConnectionFailedMessage(handler);
                if (reqString != null)
                    Log.i(HTTP_TAG, reqString);
            }
        });
    }
    /**
     * 修改商户登录密码
     * @param store_admin 用户Id
     * @param old_password 旧登录密码
     * @param new_password 新登陆密码
     * @param handler
     */
    public static void updateStoreLoginPwd(String store_admin,String old_password,String new_password,Handler handler){
        // Reuses the "updateLoginPwd" tag and the UPDATE_LOGIN_PWD codes. It differs from
        // updateLoginPwd by identifying the account with store_admin and calling the store
        // endpoint.
        final String HTTP_TAG = MineNetWork.class.getName() + "updateLoginPwd";

        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("store_admin",store_admin));
        list.add(new OkHttpParam("old_password",TextUtil.Md5(old_password)));
        list.add(new OkHttpParam("new_password",TextUtil.Md5(new_password)));

        OkHttpUtil.okHttpGet(HttpURL.URL_UPDATE_STORE_PWD, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String res) {
                Log.i("8888",res);
                try {
                    // This endpoint's body is treated as JSON wrapped in a quoted string: every
                    // backslash is removed, then the first and last characters are dropped. For
                    // example, the body "{\"code\":200}" with its outer quotes becomes
                    // {"code":200}, which Gson parses. A body shorter than two characters makes
                    // substring throw and ends in BASE_RETURN_DATA_NOT_NORM.
                    String s=res.replace("\\","");
                    String s1=s.substring(1,s.length()-1);
                    BaseResult result = new Gson().fromJson(s1, BaseResult.class);
                    // Either field is enough for success, so a body with code 200 counts as
                    // success whatever its status value.
                    if (result.getStatus() == 1 || result.getCode() == 200){
                        handler.sendEmptyMessage(UPDATE_LOGIN_PWD_SUCCESS);
                    }else {
                        sendFailedMessage(UPDATE_LOGIN_PWD_FAILED,result.getMessage(),handler);
                    }
                }catch (Exception e){
                    sendReturnDataNotNormMessage(handler);
                }
            }

            @Override
            public void onRequestFail(String reqString) {
                sendConnectionFailedMessage(handler);
                if (reqString != null)
                    Log.i(HTTP_TAG, reqString);
            }
        });
    }

    /**
     * 重设支付密码
     * @param user_id 用户Id
     * @param new_pay_password 新支付密码
     * @param old_pay_password 旧支付密码
     * @param handler
     */
    public static void updatePayPwd(String user_id,String new_pay_password,String old_pay_password,Handler handler){
        final String HTTP_TAG = MineNetWork.class.getName() + "updatePayPwd";

        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("user_id",user_id));
        // The signature takes the new payment password before the old one, and the params are
        // added in that same order, each hashed before sending.
        list.add(new OkHttpParam("new_pay_password",TextUtil.Md5(new_pay_password)));
        list.add(new OkHttpParam("old_pay_password",TextUtil.Md5(old_pay_password)));

        OkHttpUtil.okHttpGet(HttpURL.URL_UPDATE_PAY_PWD, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String res) {
                Log.i("8888",res);
                try {
                    BaseResult result = new Gson().fromJson(res, BaseResult.class);
                    if (result.getStatus() == 1){
                        handler.sendEmptyMessage(UPDATE_PAY_PWD_SUCCESS);
                    }else {
                        sendFailedMessage(UPDATE_PAY_PWD_FAILED,result.getMessage(),handler);
                    }
                }catch (Exception e){
                    sendReturnDataNotNormMessage(handler);
                }
            }

            @Override
            public void onRequestFail(String reqString) {
                sendConnectionFailedMessage(handler);
                if (reqString != null)
                    Log.i(HTTP_TAG, reqString);
            }
        });
    }

    /**
     * 更改用户信息
     * @param user_id
     * @param handler
     * @param infomaps
     */
    public static void updateUserInfos(String user_id,Handler handler,Map<String,String> infomaps){
        final String HTTP_TAG = MineNetWork.class.getName() + "updateUserInfo";
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("user_id",user_id));
        // Each map entry becomes one extra parameter after user_id, in the map's own iteration
        // order. An empty map sends only user_id. A "user_id" key in the map adds a second user_id
        // parameter rather than replacing the first.
        Iterator<String> iterator = infomaps.keySet().iterator();
        String infoKey;//更新信息的键
        String infoValue;//更新信息的值
        while (iterator.hasNext()){
            infoKey = iterator.next();
            infoValue = infomaps.get(infoKey);
            list.add(new OkHttpParam(infoKey,infoValue));
        }

        // Uses the same endpoint and codes as updateUserInfo, so a whole batch of fields succeeds
        // or fails as one request.
        OkHttpUtil.okHttpGet(HttpURL.URL_SUPPLY_USER_INFO, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String res) {
                Log.i("8888",res);
                try {
                    BaseResult result = new Gson().fromJson(res, BaseResult.class);
                    if (result.getStatus() == 1){
                        handler.sendEmptyMessage(UPDATE_USER_INFO_SUCCESS);
                    }else {
                        sendFailedMessage(UPDATE_USER_INFO_FAILED,result.getMessage(),handler);
                    }
                }catch (Exception e){
                    sendReturnDataNotNormMessage(handler);
                }
            }

            @Override
            public void onRequestFail(String reqString) {
                sendConnectionFailedMessage(handler);
                if (reqString != null)
                    Log.i(HTTP_TAG, reqString);
            }
        });
    }

    /**
     * 更改用户信息
     * @param user_id
     * @param key
     * @param values
     * @param handler
     */
    public static void updateUserInfo(String user_id,String key,String values,Handler handler){
        final String HTTP_TAG = MineNetWork.class.getName() + "updateUserInfo";

        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("user_id",user_id));
        // key is used verbatim as the parameter name, so it must match a field the
        // URL_SUPPLY_USER_INFO endpoint accepts.
        list.add(new OkHttpParam(key,values));

        OkHttpUtil.okHttpGet(HttpURL.URL_SUPPLY_USER_INFO, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String res) {
                Log.i("8888",res);
                try {
                    BaseResult result = new Gson().fromJson(res, BaseResult.class);
                    if (result.getStatus() == 1){
                        handler.sendEmptyMessage(UPDATE_USER_INFO_SUCCESS);
                    }else {
                        sendFailedMessage(UPDATE_USER_INFO_FAILED,result.getMessage(),handler);
                    }
                }catch (Exception e){
                    sendReturnDataNotNormMessage(handler);
                }
            }

            @Override
            public void onRequestFail(String reqString) {
                sendConnectionFailedMessage(handler);
                if (reqString != null)
                    Log.i(HTTP_TAG, reqString);
            }
        });
    }

    /**
     * 上传实名信息
     * @param user_id
     * @param name
     * @param id_card
     * @param handler
     */
    public static void uploadRealname(String user_id,String name,String id_card,Handler handler){
        final String HTTP_TAG = MineNetWork.class.getName() + "uploadRealname";

        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("user_id",user_id));
        list.add(new OkHttpParam("name",name));
        // The name and ID card number are sent as given, without hashing.
        list.add(new OkHttpParam("id_card",id_card));

        OkHttpUtil.okHttpGet(HttpURL.URL_UPLOAD_REALNAME, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String res) {
                Log.i("8888",res);
                try {
                    BaseResult result = new Gson().fromJson(res, BaseResult.class);
                    if (result.getStatus() == 1){
                        handler.sendEmptyMessage(UPLOAD_REALNAME_SUCCESS);
                    }else {
                        sendFailedMessage(UPLOAD_REALNAME_FAILED,result.getMessage(),handler);
                    }
                }catch (Exception e){
                    sendReturnDataNotNormMessage(handler);
                }
            }

            @Override
            public void onRequestFail(String reqString) {
                sendConnectionFailedMessage(handler);
                if (reqString != null)
                    Log.i(HTTP_TAG, reqString);
            }
        });
    }

    /**
     * 上传实名信息 (POST)
     * @param user_id
     * @param name
     * @param id_card
     * @param handler
     */
    public static void postUploadRealname(String user_id,String name,String id_card,Handler handler){
        final String HTTP_TAG = MineNetWork.class.getName() + "uploadRealname";

        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("user_id",user_id));
        list.add(new OkHttpParam("name",name));
        list.add(new OkHttpParam("id_card",id_card));

        // Uses the same URL, parameters, tag and result codes as uploadRealname; only the HTTP
        // method differs, through okHttpPost.
        OkHttpUtil.okHttpPost(HttpURL.URL_UPLOAD_REALNAME, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String res) {
                Log.i("8888",res);
                try {
                    BaseResult result = new Gson().fromJson(res, BaseResult.class);
                    if (result.getStatus() == 1){
                        handler.sendEmptyMessage(UPLOAD_REALNAME_SUCCESS);
                    }else {
                        sendFailedMessage(UPLOAD_REALNAME_FAILED,result.getMessage(),handler);
                    }
                }catch (Exception e){
                    sendReturnDataNotNormMessage(handler);
                }
            }

            @Override
            public void onRequestFail(String reqString) {
                sendConnectionFailedMessage(handler);
                if (reqString != null)
                    Log.i(HTTP_TAG, reqString);
            }
        });
    }
    /**
     * 获取用户所有信息
     * @param user_id
     * @param handler
     */
    public static void getUserInfo(String user_id, final Handler handler){
        final String HTTP_TAG = MineNetWork.class.getName() + "getUserInfo";

        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("user_id",user_id));

        OkHttpUtil.okHttpGet(HttpURL.USER_USER_INFO, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String res) {
                Log.i("8888",res);
                try {
                    new Gson();
                    // The anonymous TypeToken subclass keeps the UserInfo type argument at
                    // runtime. Gson needs it to build data as a UserInfo rather than as a generic
                    // map.
                    Type dataresultType = new TypeToken<DataResult<UserInfo>>(){}.getType();
                    DataResult<UserInfo> result = new Gson().fromJson(res, dataresultType);
                    if (result.getStatus() == 1){
                        // On success obj carries result.data, the parsed UserInfo, so the receiver
                        // casts obj to UserInfo only for GETUSERINFO_SUCCESS. On failure obj is
                        // the server message string.
                        Message message = new Message();
                        message.what = GETUSERINFO_SUCCESS;
                        message.obj = result.data;
                        handler.sendMessage(message);
                    }else {
                        sendFailedMessage(GETUSERINFO_FAILED,result.getMessage(),handler);
                    }
                }catch (Exception e){
                    sendReturnDataNotNormMessage(handler);
                }
            }

            @Override
            public void onRequestFail(String reqString) {
                sendConnectionFailedMessage(handler);
                if (reqString != null)
                    Log.i(HTTP_TAG, reqString);
            }
        });

    }

    /**
     * 上传文件
     * @param user_id
     * @param file_type 文件类型
     * @param file 文件源文件
     * @param handler
     */
    public static void postUpdataImage(String user_id, String file_type, File file, final Handler handler){
        final String HTTP_TAG = MineNetWork.class.getName() + "postUpdataImage";

        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("user_id",user_id));
        // user_id and file_type travel as ordinary parameters next to the file, and
        // OkHttpUtil.postFile sends them in the same request.
        list.add(new OkHttpParam("file_type",file_type));

        OkHttpUtil.postFile(HttpURL.URL_UPDATA_IMAGE, HTTP_TAG, list, file, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String res) {
                Log.i("8888",res);
                try {
                    BaseResult result = new Gson().fromJson(res, BaseResult.class);
                    if (result.getStatus() == 1){
                        // The success message carries no obj, so nothing from the server's reply
                        // is passed on.
                        handler.sendEmptyMessage(POST_UPDATA_IMAGE_SUCCESS);
                    }else {
                        sendFailedMessage(POST_UPDATA_IMAGE_FAILED,result.getMessage(),handler);
                    }
                }catch (Exception e){
                    sendReturnDataNotNormMessage(handler);
                }
            }

            @Override
            public void onRequestFail(String reqString) {
                sendConnectionFailedMessage(handler);
                if (reqString != null)
                    Log.i(HTTP_TAG, reqString);
            }
        });
    }

    /**
     * 测试接口：查询卡信息，结果只写日志
     */
    public static void getTest(){
        // Sends a fixed card number to a fixed endpoint. No Handler is involved, so neither
        // success nor failure reaches the UI; the outcome is only visible in the log.
        final String HTTP_TAG = MineNetWork.class.getName() + "getTest";

        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("card_no","10000002000001"));

        OkHttpUtil.okHttpGet("http://dev.api.example/v1/card/search_user_card_info", HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String res) {
                Log.i("8888",res);
                try {
                    new Gson();
                    Type dataresultType = new TypeToken<DataResult<UserInfo>>(){}.getType();
                    DataResult<UserInfo> result = new Gson().fromJson(res, dataresultType);
                    if (result.getStatus() == 1){
                        Message message = new Message();
                        message.what = GETUSERINFO_SUCCESS;
                        message.obj = result.data;
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onRequestFail(String reqString) {
                if (reqString != null)
                    Log.i(HTTP_TAG, reqString);
            }
        });
    }

    /**
     * 将错误信息告诉界面
     * @param handler
     */
    public static void sendConnectionFailedMessage(Handler handler){
        // Public, so every class that reports connection failures gives its receiver the same
        // shape. obj is the text of R.string.connetcion_error, looked up through TextUtil.
        Message message = new Message();
        message.what = BASE_CONNECTION_FAILED;
        message.obj = TextUtil.getString(R.string.connetcion_error);
        // sendMessage queues the Message on the Handler's Looper, so the receiver handles it on
        // that thread whichever thread ran the network callback.
        handler.sendMessage(message);
    }

    /**
     * 返回数据无法解析的情况
     * @param handler
     */
    public static void sendReturnDataNotNormMessage(Handler handler) {
        // Gives parse failures the same shape as connection failures, but with
        // BASE_RETURN_DATA_NOT_NORM and the R.string.i_get_code_error text.
        Message message = new Message();
        message.what = BASE_RETURN_DATA_NOT_NORM;
        message.obj = TextUtil.getString(R.string.i_get_code_error);
        handler.sendMessage(message);
    }

    /**
     * The caller chooses what, and obj is the server-supplied message. Being private, it is used
     * only by the request callbacks in this class.
     */
    private static void sendFailedMessage(int what,String messagestr,Handler handler){
        Message message = new Message();
        message.what = what;
        message.obj = messagestr;
        handler.sendMessage(message);
    }

}
