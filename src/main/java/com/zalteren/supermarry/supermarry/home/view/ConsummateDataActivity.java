/*
 * Collects four pictures, one for each of the four tap targets, and uploads them together. A tap
 * records the slot number in typeFromIv and opens a chooser dialog; the dialog asks for any needed
 * runtime permission and then starts either a camera capture that writes to a fixed file in
 * external storage or a gallery picker. onActivityResult turns the result into a file path, shows
 * the decoded image in that slot's preview, stores the File and sets the slot's filled flag. The
 * confirm button runs only when all four flags are set, and then posts four uploads. MyHandler
 * counts their replies and, after four successes, updates the stored user record and closes the
 * screen.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.Manifest;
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
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ConsummateDataActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = ConsummateDataActivity.class.getSimpleName();
    /**
     * Preview views for the four slots; each is set to visible once a picture for its slot has
     * loaded.
     */
    ImageView iv_idcard_zheng, iv_idcard_fan, iv_picture_man, iv_picture_women;
    /**
     * Tap targets for the four slots; each click opens the camera/album chooser for its slot.
     */
    ImageView iv_idcard_zheng_background, iv_idcard_fan_background, iv_picture_man_background, iv_picture_women_background;
    Button btn_confirm;

    /**
     * 保存身份证图片文件
     */
    private File idcardZhengFile = null;

    /**
     * 保存身份证图片文件
     */
    private File idcardFanFile = null;

    /**
     * 保存图片文件
     */
    private File pictureManFile = null;

    /**
     * 保存图片文件
     */
    private File pictureWomenFile = null;

    /**
     * Permission request codes; onRequestPermissionsResult uses them to tell a camera grant from a
     * storage grant.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 32;
    private static final int REQUEST_CAMERA = 33;
    TransparentDialog selectDialog = null;
    /**
     * Activity request codes; onActivityResult uses them to tell a camera result from a gallery
     * result.
     */
    public static final int FROM_CAMERA = 17;//从相机中选取照片
    public static final int FROM_AlBUM = 18;//从相册中选取相应的图片
    /**
     * Slot number from 1 to 4, set on each tap and read again in openCamera and onActivityResult,
     * so it must not change between starting a picker and getting its result.
     */
    int typeFromIv = 1;//区分来源的imageview

    /**
     * Set only after a picture for that slot has been opened and decoded; confirm needs all four
     * to be true.
     */
    private boolean isIvIdCardZhengFillIn = false;
    private boolean isIvIdCardFanFillIn = false;
    private boolean isPictureManFillIn = false;
    private boolean isPictureWomenFillIn = false;
    /**
     * Reset to zero by commit and counted up by MyHandler: the first counts successful uploads,
     * the second counts every reply.
     */
    public int upLodePictureSuccessNumber = 0;
    public int upLodePictureNumber = 0;

    /**
     * Upload replies arrive here; the handler holds this activity only through a weak reference.
     */
    public MyHandler handler = new ConsummateDataActivity.MyHandler(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consummate_data);
        // findView must run before initView, because initView attaches listeners to the views it
        // finds.
        findView();
        initView();
        initDate();
    }



    /**
     * Points each slot at the same fixed external-storage path that openCamera writes to;
     * onActivityResult replaces a slot's File with the path actually chosen.
     */
    private void initDate() {
        idcardZhengFile = new File(Environment.getExternalStorageDirectory() + "/idcardZhengImg.jpg");//图片存放的位置，名字
        idcardFanFile = new File(Environment.getExternalStorageDirectory() + "/idcardFanImg.jpg");//图片存放的位置，名字
        pictureManFile = new File(Environment.getExternalStorageDirectory() + "/pictureManImg.jpg");//图片存放的位置，名字
        pictureWomenFile = new File(Environment.getExternalStorageDirectory() + "/pictureWomenImg.jpg");//图片存放的位置，名字
    }

    private void findView() {
        iv_idcard_zheng = (ImageView) findViewById(R.id.iv_idcard_zheng);
        iv_idcard_fan = (ImageView) findViewById(R.id.iv_idcard_fan);
        iv_picture_man = (ImageView) findViewById(R.id.iv_picture_man);
        iv_picture_women = (ImageView) findViewById(R.id.iv_picture_women);

        iv_idcard_zheng_background = (ImageView) findViewById(R.id.iv_idcard_zheng_background);
        iv_idcard_fan_background = (ImageView) findViewById(R.id.iv_idcard_fan_background);
        iv_picture_man_background = (ImageView) findViewById(R.id.iv_picture_man_background);
        iv_picture_women_background = (ImageView) findViewById(R.id.iv_picture_women_background);

        btn_confirm = (Button) findViewById(R.id.btn_confirm);
    }

    private void initView() {
        TitleBuilder tb = new TitleBuilder(this);
        // Sets the title text in black through TitleBuilder.
        tb.setTitleDesc("\u5b8c\u5584\u8d44\u6599", getResources().getColor(R.color.black)).getAddIvEvent(true, false, null);
        iv_idcard_zheng_background.setOnClickListener(this);
        iv_idcard_fan_background.setOnClickListener(this);
        iv_picture_man_background.setOnClickListener(this);
        iv_picture_women_background.setOnClickListener(this);

        btn_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Every slot case records its number, then reuses a dialog that is still open or builds a
        // new one; the dialog's buttons clear selectDialog, so a later tap usually builds a fresh
        // dialog.
        switch (view.getId()) {
            case R.id.iv_idcard_zheng_background:
                typeFromIv = 1;
                if (selectDialog == null) {
                    createAndShowModifyHeadImgDialog();
                } else {
                    if (!selectDialog.isShowing()) {
                        selectDialog.show();
                    }
                }
                break;
            case R.id.iv_idcard_fan_background:
                typeFromIv = 2;
                if (selectDialog == null) {
                    createAndShowModifyHeadImgDialog();
                } else {
                    if (!selectDialog.isShowing()) {
                        selectDialog.show();
                    }
                }
                break;
            case R.id.iv_picture_man_background:
                typeFromIv = 3;
                if (selectDialog == null) {
                    createAndShowModifyHeadImgDialog();
                } else {
                    if (!selectDialog.isShowing()) {
                        selectDialog.show();
                    }
                }
                break;
            case R.id.iv_picture_women_background:
                typeFromIv = 4;
                if (selectDialog == null) {
                    createAndShowModifyHeadImgDialog();
                } else {
                    if (!selectDialog.isShowing()) {
                        selectDialog.show();
                    }
                }
                break;

            case R.id.btn_confirm:
                // Uploads start only when all four slots hold a picture; otherwise a toast asks
                // for the missing ones.
                if (isIvIdCardFanFillIn && isIvIdCardZhengFillIn && isPictureManFillIn && isPictureWomenFillIn) {
                    commit();
                } else {
                    Toast.makeText(this, getString(R.string.please_fillin_picture), Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * Resets both counters and drops queued handler messages, so replies left over from an earlier
     * attempt are not counted toward this one.
     */
    private void commit() {
        upLodePictureSuccessNumber = 0;
        upLodePictureNumber = 0;

        handler.removeCallbacksAndMessages(null);

        // The user id is read through TextUtil under the BaseContans.USER_ID key and sent with
        // each upload.
        String userId = TextUtil.getString(this, BaseContans.USER_ID);
        if (TextUtil.isNetworkConnected(this)) {
            showProgressDialog(getString(R.string.base_loading_post));

            // Four independent uploads, each replying to the handler: the first two use the "SFZ"
            // tag and the last two use "JHZ".
            MineNetWork.postUpdataImage(userId, "SFZ", idcardZhengFile, handler);
            MineNetWork.postUpdataImage(userId, "SFZ", idcardFanFile, handler);
            MineNetWork.postUpdataImage(userId, "JHZ", pictureManFile, handler);
            MineNetWork.postUpdataImage(userId, "JHZ", pictureWomenFile, handler);
        } else {
            // When offline, nothing is posted and the counters stay at zero.
            showDialog();
        }
    }

    /**
     * Builds the chooser with camera, album and cancel actions; each action clears selectDialog
     * after closing it.
     */
    private void createAndShowModifyHeadImgDialog() {
        selectDialog = new TransparentDialog(this);
        View dialogView1 = getLayoutInflater().inflate(R.layout.dialog_upload_headicon, null);
        TextView tv_camera = (TextView) dialogView1.findViewById(R.id.tv_camera);
        TextView tv_file = (TextView) dialogView1.findViewById(R.id.tv_file);
        TextView tv_cancel = (TextView) dialogView1.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
                selectDialog = null;
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 permissions are granted at install time, so the camera opens at
                // once; on newer versions a missing permission is requested first and
                // onRequestPermissionsResult opens the camera if it is granted.
                if (Build.VERSION.SDK_INT < 23) {
                    openCamera();
                } else {
                    if (!isGranted_(Manifest.permission.CAMERA)) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA},
                                REQUEST_CAMERA);
                    } else {
                        openCamera();
                    }
                }
                // The dialog closes whether the camera opened or a permission request is still
                // pending.
                selectDialog.dismiss();
                selectDialog = null;
            }
        });
        tv_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                selectDialog = null;
                if (Build.VERSION.SDK_INT < 23) {
                    openAlbum();
                } else {
                    // The gallery path needs external-storage permission before the picker opens;
                    // a grant later reaches openAlbum through onRequestPermissionsResult.
                    if (!isGranted_(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_EXTERNAL_STORAGE);
                    } else {
                        openAlbum();
                    }
                }
            }
        });
        selectDialog.setContentView(dialogView1);
        selectDialog.show();
    }


    private boolean isGranted_(String permission) {
        int checkSelfPermission = ActivityCompat.checkSelfPermission(
                ConsummateDataActivity.this, permission);
        return checkSelfPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts an image capture and passes an "output" Uri so the full picture is written to the
     * slot's fixed file, the same path onActivityResult rebuilds afterwards.
     */
    private void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");//跳转到相机Activity

        intent.putExtra("camerasensortype", 2);
        intent.putExtra("autofocus", true);
        intent.putExtra("fullScreen", false);
        intent.putExtra("showActionIcons", false);
        // If typeFromIv is outside 1 to 4, no "output" extra is set.
        if (typeFromIv == 1) {
            intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/idcardZhengImg.jpg")));
        } else if (typeFromIv == 2) {
            intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/idcardFanImg.jpg")));
        } else if (typeFromIv == 3) {
            intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/pictureManImg.jpg")));
        } else if (typeFromIv == 4) {
            intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/pictureWomenImg.jpg")));
        }
        startActivityForResult(intent, FROM_CAMERA);
    }

    /**
     * Opens a picker over the MediaStore images collection; the chosen item comes back as the
     * result Intent's data Uri.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, FROM_AlBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String uri = null;

        // A result that is not RESULT_OK, such as a cancelled picker, leaves the slot unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FROM_CAMERA:
                    // A capture that was given an output file is read back from that file, so its
                    // path is rebuilt from typeFromIv instead of being taken from the result
                    // Intent.
                    if (typeFromIv == 1) {
                        uri = new File(Environment.getExternalStorageDirectory() + "/idcardZhengImg.jpg").getAbsolutePath();
                    } else if (typeFromIv == 2) {
                        uri = new File(Environment.getExternalStorageDirectory() + "/idcardFanImg.jpg").getAbsolutePath();
                    } else if (typeFromIv == 3) {
                        uri = new File(Environment.getExternalStorageDirectory() + "/pictureManImg.jpg").getAbsolutePath();
                    } else if (typeFromIv == 4) {
                        uri = new File(Environment.getExternalStorageDirectory() + "/pictureWomenImg.jpg").getAbsolutePath();
                    }
                    Log.i("8888uri+", uri);
                    break;
                case FROM_AlBUM:
                    if (data != null) {
                        try {
                            Uri dateuri = data.getData();
                            // Any exception while resolving the Uri is caught and uri stays null,
                            // so no slot is updated.
                            uri = getAbsolutePath(this, dateuri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }

            // A null or empty path skips every slot update below.
            if (!TextUtil.isEmptry(uri)) {
                if (typeFromIv == 1) {
                    FileInputStream is = null;
                    // Opening the stream first checks that the file can be read; if it cannot, the
                    // method returns before the slot's File and flag are changed.
                    try {
                        is = new FileInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // This File is what commit uploads; for a gallery pick it is the picked
                    // image's own path, not the fixed path.
                    idcardZhengFile = new File(uri);
                    // The bitmap is decoded with options from TextUtil and shown in the preview.
                    iv_idcard_zheng.setImageBitmap(BitmapFactory.decodeStream(is, null, TextUtil.getDecodeoptions()));
                    closeStream(is);
                    isIvIdCardZhengFillIn = true;
                    iv_idcard_zheng.setVisibility(View.VISIBLE);
                } else if (typeFromIv == 2) {
                    FileInputStream is = null;
                    try {
                        is = new FileInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    idcardFanFile = new File(uri);
                    iv_idcard_fan.setImageBitmap(BitmapFactory.decodeStream(is, null, TextUtil.getDecodeoptions()));
                    closeStream(is);
                    isIvIdCardFanFillIn = true;
                    iv_idcard_fan.setVisibility(View.VISIBLE);
                } else if (typeFromIv == 3) {
                    FileInputStream is = null;
                    try {
                        is = new FileInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    pictureManFile = new File(uri);
                    iv_picture_man.setImageBitmap(BitmapFactory.decodeStream(is, null, TextUtil.getDecodeoptions()));
                    closeStream(is);
                    isPictureManFillIn = true;
                    iv_picture_man.setVisibility(View.VISIBLE);
                } else if (typeFromIv == 4) {
                    FileInputStream is = null;
                    try {
                        is = new FileInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    pictureWomenFile = new File(uri);
                    iv_picture_women.setImageBitmap(BitmapFactory.decodeStream(is, null, TextUtil.getDecodeoptions()));
                    closeStream(is);
                    isPictureWomenFillIn = true;
                    iv_picture_women.setVisibility(View.VISIBLE);
                }


            }
        }
    }


    public String getAbsolutePath(Context context, Uri uri) {
        String data = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                data = uri.getPath();
            } else if ("file".equals(scheme)) {
                data = uri.getPath();
            } else if ("content".equals(scheme)) {
                // Asks for the DATA column only.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        // getColumnIndex returns -1 when the column is not in the result, and then
                        // data stays null.
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return data;
    }

    /**
     * Starts this screen with no extras; it reads none from its Intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ConsummateDataActivity.class);
        context.startActivity(intent);
    }


    /**
     * 消息处理
     *
     */
    public static class MyHandler extends Handler {
        /**
         * Because the reference is weak, the activity can be collected while uploads are still
         * pending; messages that arrive after that are ignored.
         */
        private final WeakReference<ConsummateDataActivity> mActivity;

        public MyHandler(ConsummateDataActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Each reply adds one to upLodePictureNumber, and a success also adds one to
         * upLodePictureSuccessNumber. For example, three successes and one failure end at 3 and 4:
         * the loading dialog is dismissed and the screen stays open so the user can retry. Four
         * successes end at 4 and 4, and the screen closes.
         */
        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            if (mActivity.get() != null) {
                switch (msg.what) {
                    case MineNetWork.POST_UPDATA_IMAGE_SUCCESS:
                        mActivity.get().upLodePictureNumber++;
                        mActivity.get().upLodePictureSuccessNumber++;

                        if (mActivity.get().upLodePictureSuccessNumber == 4) {
                            mActivity.get().dismissLoadingDialog();
                            mActivity.get().toast(mActivity.get().getString(R.string.update_idcard_picturesuccess));
                            // Marks the user as registered both in the in-memory cache and in the
                            // database row looked up by the stored user id.
                            BaseCache.getUserInfo().setIs_real_register(1);
                            UserInfo mUserinfo = DBUtil.getUserByUserId(mActivity.get(), TextUtil.getString(mActivity.get(), BaseContans.USER_ID));
                            mUserinfo.setIs_real_register(1);
                            DBUtil.updateUser(mActivity.get(), mUserinfo);
                            mActivity.get().finish();
                        } else if (mActivity.get().upLodePictureNumber == 4) {
                            mActivity.get().dismissLoadingDialog();
                        }
                        break;
                    case MineNetWork.BASE_CONNECTION_FAILED:
                    case MineNetWork.POST_UPDATA_IMAGE_FAILED:
                    case MineNetWork.BASE_RETURN_DATA_NOT_NORM:
                        // On these failure codes msg.obj is cast to String and shown as a toast.
                        mActivity.get().toast((String) msg.obj);
                        mActivity.get().upLodePictureNumber++;
                        if (mActivity.get().upLodePictureNumber == 4) {
                            mActivity.get().dismissLoadingDialog();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Closes the stream, and only logs a close failure, so the caller goes on to mark the slot as
     * filled.
     */
    private void closeStream(FileInputStream is) {
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request asks for one permission, so only the first result is checked; a denial, or
        // an empty result from an interrupted request, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CAMERA) {
                openCamera();
            } else if (requestCode == REQUEST_EXTERNAL_STORAGE) {
                openAlbum();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued upload replies so none are handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
