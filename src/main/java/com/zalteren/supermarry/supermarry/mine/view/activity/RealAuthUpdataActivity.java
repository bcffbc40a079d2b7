/*
 * Collects a real name, an ID number and photos of both sides of an ID card, then submits them in
 * two stages. A tap on either card image records which side is being filled in typeFromIv and
 * opens a camera/album chooser dialog. The captured or picked file is decoded into that side's
 * image view, and the side is marked as filled. Commit validates the inputs and sends only the
 * name and number. After the server reports success, the handler uploads both card files, and the
 * counters shared by onClick and the handler decide when the progress dialog closes and when
 * success is stored and the screen finishes.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.mine.MineNetWork;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Description:      实名认证上传界面
 */
public class RealAuthUpdataActivity extends BaseActivity implements View.OnClickListener{
    public static final String TAG = "RealAuthUpdataActivity";
    Button btn_commit;
    EditText et_real_updata_name;
    EditText et_real_updata_card;
    ImageView iv_idcard_zheng;
    ImageView iv_idcard_fan;
    TextView tv_add_zheng;
    TextView tv_add_fan;
    /**
     * Chooser dialog, created lazily on the first image tap. It is set back to null whenever a
     * choice is made or it is cancelled, so the next tap builds a fresh one.
     */
    TransparentDialog modifyHeadImgDialog=null;
    /**
     * Permission request codes, matched in onRequestPermissionsResult to reopen the camera or
     * album once access is granted.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 32;
    private static final int REQUEST_CAMERA = 33;
    /**
     * Side the current pick targets: 1 for front, 2 for back. openCamera and onActivityResult both
     * read it, so it must be set before the chooser opens; any other value makes them ignore the
     * pick.
     */
    int typeFromIv = 1;
    /**
     * Request codes passed to startActivityForResult and switched on in onActivityResult.
     */
    public static final int FROM_CAMERA = 17;
    public static final int FROM_AlBUM = 18;
    /**
     * Front-side file that is uploaded. It starts as the camera output path and is replaced by
     * whatever path the latest successful pick resolved to.
     */
    private File idcardZhengFile = null;
    private File idcardFanFile = null;
    /**
     * These flags only ever turn true here, and commit is refused until both are set.
     */
    public boolean isIvIdCardZhengFillIn = false;//身份证正面是否填写了
    public boolean isIvIdCardFanFillIn = false;//身份证反面是否填写了
    /**
     * Counts image uploads that succeeded; reaching 2 means both sides arrived and the
     * verification is recorded.
     */
    public int upLodePictureSuccessNumber=0;//上传图片成功的数量
    /**
     * Counts replies in the current stage. Commit sets it to 1, so one realname failure makes it 2
     * and closes the dialog. A realname success resets it to 0, and then the two image replies
     * bring it to 2 whatever their outcome.
     */
    public int upLodePictureNumber= 0;//总共上传图片的数量
    /**
     * 用以启动本activity
     */
    public static void launch(Context context) {
        Intent starter = new Intent(context, RealAuthUpdataActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_auth_updata);
        // findView must run first because initEvent dereferences the image view fields it assigns.
        findView();
        initView();
        initEvent();
    }

    /**
     * 查找到所有的view
     */
    private void findView() {
        et_real_updata_name  = (EditText) findViewById(R.id.et_real_updata_name);
        et_real_updata_card  = (EditText) findViewById(R.id.et_real_updata_card);
        iv_idcard_zheng  = (ImageView) findViewById(R.id.iv_idcard_zheng);
        iv_idcard_fan = (ImageView) findViewById(R.id.iv_idcard_fan);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        tv_add_zheng = (TextView) findViewById(R.id.tv_add_zheng);
        tv_add_fan = (TextView) findViewById(R.id.tv_add_fan);

    }

    /**
     *绑定所有的点击事件
     */
    private void initEvent() {
        // Only the card images are wired here; the back and commit buttons are wired in initView
        // through setOnclick.
        iv_idcard_zheng.setOnClickListener(this);
        iv_idcard_fan.setOnClickListener(this);

    }

    /**
     * 设置title
     */
    private void initView() {
        TextView tv = (TextView) getView(R.id.tv_desc);
        tv.setText(getString(R.string.s_realname_renz));
        getView(R.id.iv_add).setVisibility(View.GONE);
        setOnclick(R.id.iv_back_black);
        setOnclick(R.id.btn_commit);
        // Default targets; openCamera writes to the same two paths and onActivityResult reads them
        // back.
        idcardZhengFile = new File(Environment.getExternalStorageDirectory() + "/idcardZhengImg.jpg");
        idcardFanFile = new File(Environment.getExternalStorageDirectory() + "/idcardFanImg.jpg");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_idcard_zheng:
                // The side is stored before the dialog appears, so the later result lands in the
                // front view.
                typeFromIv = 1;
                // An existing dialog is only reshown if hidden; a null one is built and shown in
                // one step.
                if (modifyHeadImgDialog == null) {
                    createAndShowModifyHeadImgDialog();
                }else if(!modifyHeadImgDialog.isShowing()){
                    modifyHeadImgDialog.show();
                }
                break;
            case R.id.iv_idcard_fan:
                typeFromIv = 2;
                if (modifyHeadImgDialog == null) {
                    createAndShowModifyHeadImgDialog();
                }else if(!modifyHeadImgDialog.isShowing()){
                    modifyHeadImgDialog.show();
                }
                break;
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.btn_commit://提交
                // Both counters restart on every commit so replies from an earlier attempt don't
                // carry over.
                upLodePictureSuccessNumber = 0;
                upLodePictureNumber = 1;//实名信息失败时只有一条回复，也要关闭进度框
                //先判断姓名身份证号码是否填写了
                if(TextUtil.isEmptry(et_real_updata_name.getText().toString())){
                    Toast.makeText(this,R.string.please_input_realname,Toast.LENGTH_SHORT).show();
                //判断能否是身份证类型
                }else if(!TextUtil.validateIdCard(et_real_updata_card.getText().toString())){
                    Toast.makeText(this,R.string.please_input_realidcard,Toast.LENGTH_SHORT).show();
                //判断是否身份证图片填写了
                }else if(!isIvIdCardZhengFillIn||!isIvIdCardFanFillIn){
                    Toast.makeText(this,R.string.please_input_idcard,Toast.LENGTH_SHORT).show();
                }else if(TextUtil.isNetworkConnected(this)){
                    String userId = TextUtil.getString(this, BaseContans.USER_ID);
                    showProgressDialog(getString(R.string.base_loading_post));
                    MineNetWork.uploadRealname(userId,
                            et_real_updata_name.getText().toString(),
                            et_real_updata_card.getText().toString(), handler);
                }else {
                    showDialog();
                }
                break;
        }
    }

    /**
     * 通过viewid找到view
     * @param id view的id
     * @return  view
     */
    private View getView(int id) {
        View view = findViewById(id);
        return view;
    }
    /**
     * 为view 设置点击事件
     * @param id view的id
     */
    private void setOnclick(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
    }
    /**
     * 创建并展示选择图片来源(相机/相册)的dialog
     */
    private void createAndShowModifyHeadImgDialog(){
        // The dialog is owned by this field and used by the three listeners below, which each
        // clear it when done.
        modifyHeadImgDialog = new TransparentDialog(RealAuthUpdataActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_upload_headicon,null);
        TextView tv_camera = (TextView) dialogView.findViewById(R.id.tv_camera);
        TextView tv_file = (TextView)dialogView.findViewById(R.id.tv_file);
        TextView tv_cancel = (TextView)dialogView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nulling the field after cancel makes the next image tap rebuild the dialog
                // instead of reshowing this one.
                modifyHeadImgDialog.cancel();
                modifyHeadImgDialog = null;
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 permissions are granted at install time, so no runtime check is
                // needed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    //6.0以下版本直接打开相机
                    openCamera();
                }else {
                    //先判断相机权限
                    boolean isGrantedCamera = isGranted_(android.Manifest.permission.CAMERA);
                    if (!isGrantedCamera) {
                        // The camera opens later, from onRequestPermissionsResult, if the user
                        // grants access.
                        requestPermissions(new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    }else {
                        openCamera();//6.0以上已授权直接打开相机
                    }
                }
                // The dialog closes whether the camera opened or a permission prompt is pending.
                modifyHeadImgDialog.dismiss();
                modifyHeadImgDialog = null;
            }
        });
        tv_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog is closed before the permission check, with the same end state
                // as the camera branch.
                modifyHeadImgDialog.dismiss();
                modifyHeadImgDialog = null;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    //6.0以下版本直接打开相册
                    openAlbum();
                }else {
                    //先判断文件权限
                    boolean isGrantedExternalStorage = isGranted_(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!isGrantedExternalStorage) {
                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                    }else {
                        openAlbum();//6.0以上已授权直接打开相册
                    }
                }
            }
        });
        modifyHeadImgDialog.setContentView(dialogView);
        modifyHeadImgDialog.show();
    }
    /**
     * 打开相机
     */
    private void openCamera() {
        // Only EXTRA_OUTPUT is a MediaStore-defined extra; the other keys take effect only if the
        // camera app reads them.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //打开后置摄像头
        intent.putExtra("camerasensortype", 2);
        //自动对焦
        intent.putExtra("autofocus", true);
        //不全屏
        intent.putExtra("fullScreen", false);
        //隐藏下面一排Icon
        intent.putExtra("showActionIcons", false);
        //输出修改图片的file
        if (typeFromIv == 1) {
            // With EXTRA_OUTPUT the camera writes the photo to this file, which is why
            // onActivityResult rebuilds the path from typeFromIv instead of reading the returned
            // data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/idcardZhengImg.jpg")));
        }else if (typeFromIv == 2) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/idcardFanImg.jpg")));
        }
        startActivityForResult(intent, FROM_CAMERA);
    }
    /**
     * 打开相册
     */
    private void openAlbum() {
        // ACTION_PICK on the images collection returns a content URI, which getAbsolutePath turns
        // into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, FROM_AlBUM);
    }

    /**
     * 处理返回数据
     * @param requestCode 要求代码
     * @param resultCode  结果代码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves the current picture, file and flags unchanged.
        if (resultCode == RESULT_OK) {
            String uri = null;
            switch (requestCode) {
                case FROM_CAMERA://拍照的文件在固定路径
                    if (typeFromIv == 1) {
                        uri = new File(Environment.getExternalStorageDirectory() + "/idcardZhengImg.jpg").getAbsolutePath();
                    }else if (typeFromIv == 2) {
                        uri = new File(Environment.getExternalStorageDirectory() + "/idcardFanImg.jpg").getAbsolutePath();
                    }
                    Log.i("8888uri+" , uri);
                    break;
                case FROM_AlBUM://相册使用uri转绝对路径
                    try {
                        // A null intent leaves uri null, so the block below skips any update.
                        if (data != null) {
                            Uri dateuri = data.getData();
                            uri = getAbsolutePath(this, dateuri);
                        }
                    } catch (Exception e) {
                        // Any failure while resolving the path is logged and swallowed, leaving
                        // uri null.
                        e.printStackTrace();
                    }
                    break;
            }
            // An empty or unresolved path changes nothing.
            if (!TextUtil.isEmptry(uri)) {
                if (typeFromIv == 1) {
                    FileInputStream is = null;
                    // The stream opens before any state changes, so a missing file returns early
                    // and keeps the previous picture and file.
                    try {
                        is = new FileInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The upload file is swapped only after the path proved readable.
                    idcardZhengFile = new File(uri);
                    //设置身份证正面图片
                    iv_idcard_zheng.setImageBitmap(BitmapFactory.decodeStream(is,null, TextUtil.getDecodeoptions()));
                    // Closed after decoding because decodeStream reads the stream through to
                    // produce the bitmap.
                    closeStream(is);
                    // Hiding the "add" hint and setting the flag happen only after a successful
                    // open.
                    isIvIdCardZhengFillIn = true;
                    tv_add_zheng.setVisibility(View.GONE);
                }else if (typeFromIv == 2) {
                    FileInputStream is = null;
                    try {
                        is = new FileInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    idcardFanFile = new File(uri);
                    //设置身份证反面图片
                    iv_idcard_fan.setImageBitmap(BitmapFactory.decodeStream(is,null, TextUtil.getDecodeoptions()));
                    closeStream(is);
                    tv_add_fan.setVisibility(View.GONE);
                    isIvIdCardFanFillIn = true;
                }
            }
        }
    }
    /**
     * 处理申请权限
     * @param requestCode  要求代码
     * @param permissions  权限
     * @param grantResults 授予结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array is treated the same as a denial.
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }else {
                Toast.makeText(this, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG).show();
                TextUtil.getAppDetailSettingIntent(this);
            }
        }else if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            }else {
                Toast.makeText(this, "请在应用管理中打开文件操作访问权限！", Toast.LENGTH_SHORT).show();
                TextUtil.getAppDetailSettingIntent(this);
            }
        }
    }
    /**
     * 关闭输入流
     * @param is 输入流
     */
    private void closeStream(FileInputStream is) {
        try {
            // Callers pass only streams that opened successfully; a close failure is logged and
            // ignored.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**判断是否已授予权限
     * @param permission 权限
     * @return 是否已授予
     */
    private boolean isGranted_(String permission) {
        // checkSelfPermission returns either PERMISSION_GRANTED or PERMISSION_DENIED, so this
        // reduces to a boolean.
        int checkSelfPermission = ActivityCompat.checkSelfPermission(this, permission);
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
    /**
     *  uri 转 绝对路径
     * @param context 上下文
     * @param uri uri
     */
    public String getAbsolutePath(Context context, Uri uri) {
        String path = null;

        // A null URI yields a null path, which onActivityResult treats as no selection.
        if(uri == null) {
            return path;
        }
        String scheme = uri.getScheme();
        // URIs with no scheme and file URIs both carry the path directly.
        if(scheme == null) {//相对路径
            path = uri.getPath();
        }else if(ContentResolver.SCHEME_FILE.equals(scheme)){//uri转绝对路径
            path = uri.getPath();
        }else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {//文件内容提供器
            // Content URIs are resolved by querying the MediaStore DATA column.
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            // A null cursor, an empty result or a missing column each leave the path null.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (column_index > -1) {
                        path = cursor.getString(column_index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }
    /**
     * 用来接收网络通信消息的handler到UI线程的
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MineNetWork.POST_UPDATA_IMAGE_SUCCESS://身份证图片上传成功
                    upLodePictureSuccessNumber++;
                    upLodePictureNumber++;
                    // Both images uploaded: the real-name status is saved to the cache and the
                    // local database, then the screen closes.
                    if(upLodePictureSuccessNumber==2){
                        dismissLoadingDialog();
                        toast(getString(R.string.update_idcard_picturesuccess));
                        BaseCache.getUserInfo().setIs_real_register(1);
                        UserInfo mUserinfo = DBUtil.getUserByUserId(RealAuthUpdataActivity.this,TextUtil.getString(RealAuthUpdataActivity.this, BaseContans.USER_ID));
                        mUserinfo.setIs_real_register(1);
                        DBUtil.updateUser(RealAuthUpdataActivity.this, mUserinfo);
                        RealAuthUpdataActivity.this.finish();
                    }else{
                        // One success and one failure: the second reply closes the dialog without
                        // finishing.
                        if(upLodePictureNumber==2){
                            dismissLoadingDialog();
                        }
                    }
                    break;
                // These codes handle failures from either stage; msg.obj carries the text that is
                // shown.
                case MineNetWork.BASE_CONNECTION_FAILED:
                case MineNetWork.UPLOAD_REALNAME_FAILED:
                case MineNetWork.POST_UPDATA_IMAGE_FAILED:
                case MineNetWork.BASE_RETURN_DATA_NOT_NORM://上传失败或请求出错，提示信息
                    toast((String)msg.obj);
                    upLodePictureNumber++;
                    // Example: a failed realname request makes the count go from 1 to 2, or an
                    // image failure after one success makes it go from 1 to 2.
                    if(upLodePictureNumber==2){
                        dismissLoadingDialog();
                    }
                    break;
                case MineNetWork.UPLOAD_REALNAME_SUCCESS://上传身份证正反面图片
                    // The upload stage starts its reply count at 0; the success count is still 0
                    // from commit.
                    upLodePictureNumber = 0;
                    if(TextUtil.isNetworkConnected(RealAuthUpdataActivity.this)) {
                        String userId = TextUtil.getString(RealAuthUpdataActivity.this, BaseContans.USER_ID);
                        // Both sides are sent with the same "SFZ" type, and their replies may
                        // arrive in either order.
                        MineNetWork.postUpdataImage(userId,"SFZ",idcardZhengFile,handler);
                        MineNetWork.postUpdataImage(userId,"SFZ",idcardFanFile,handler);
                    }else {
                        // Without a network no replies will come, so the progress dialog is closed
                        // here.
                        dismissLoadingDialog();
                        showDialog();
                    }
                    break;
            }
            // Returning false lets Handler's own handleMessage also run after this callback.
            return false;
        }
    });

}
