/*
 * Shows a three-column grid of pictures that the user adds from the camera or the album. Each
 * picture is kept across launches by storing its bitmap as text in SharedPreferences. Tapping the
 * add cell names a target file and opens a choice dialog. The camera or album button checks
 * runtime permissions and starts the matching activity; onActivityResult then turns the result
 * into a file path, appends a grid entry and appends the encoded bitmap to the stored string. At
 * startup, getsharedpreferensebitmap splits that string back into entries before the adapter is
 * built. Tapping a cell opens a full-screen dialog that zooms the picture in.
 */
package com.zalteren.supermarry.supermarry.home.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.home.adapter.CertificatesGrideRCYAdapter;
import com.zalteren.supermarry.supermarry.home.bean.CertificatesBean;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MultiFunctionGridFragment extends Fragment {
    public static final String TAG = "CertificatesGridFragment";
    /**
     * These two codes go to startActivityForResult and are matched in onActivityResult. The next
     * two are permission request codes, matched in onRequestPermissionsResult.
     */
    public static final int FROM_CAMERA = 17;
    public static final int FROM_AlBUM = 18;
    private static final int REQUEST_EXTERNAL_STORAGE = 32;
    private static final int REQUEST_CAMERA = 33;
    /**
     * The file the camera writes to. Its path is saved in the instance state, so a result that
     * arrives after the fragment is recreated can still find the photo.
     */
    File picturefile = null;
    /**
     * Cached choice dialog. Each of its buttons sets it back to null, so the next add builds a new
     * one.
     */
    TransparentDialog selectDialog = null;
    XRecyclerView xrecyclerview;
    List<CertificatesBean> mList;
    CertificatesGrideRCYAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target that onSaveInstanceState stored under the same key.
        if (savedInstanceState != null && savedInstanceState.getString("picturefile") != null) {
            picturefile = new File(savedInstanceState.getString("picturefile"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (picturefile != null) {
            outState.putString("picturefile", picturefile.getAbsolutePath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_certificates_grid, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view lookup must come before initRCY, which sets the adapter on xrecyclerview.
        findView(view);
        initRCY();

    }

    private void findView(View view) {
        xrecyclerview = (XRecyclerView) view.findViewById(R.id.xrecyclerview);
        xrecyclerview.setPullRefreshEnabled(false);
    }

    private void initRCY() {
        // Stored pictures are read into the new list before the adapter is created, so the first
        // layout already shows them.
        mList = new ArrayList<>();

        //读取本地保存的图片用于展示
        getsharedpreferensebitmap();

        mAdapter = new CertificatesGrideRCYAdapter(getActivity(), mList);
        mAdapter.setAddCertificates(new CertificatesGrideRCYAdapter.AddCertificates() {
            @Override
            public void addCertificates() {
                // Each tap gets a new timestamped name. For example, a time value of 123 gives
                // Multifunction123.jpg in the external storage root, so photos do not overwrite
                // each other.
                Date date = new Date();
                String timeLong = String.valueOf(date.getTime());
                picturefile = new File(Environment.getExternalStorageDirectory() + "/" + "Multifunction" + timeLong + ".jpg");
                // The existing dialog is only reused while the reference is still set. Otherwise a
                // new one is built and shown.
                if (selectDialog == null) {
                    createAndShowSelectDialog();
                } else {
                    if (!selectDialog.isShowing()) {
                        selectDialog.show();
                    }
                }

            }
        });

        mAdapter.setSeeCertificates(new CertificatesGrideRCYAdapter.SeeCertificates() {
            @Override
            public void seeCertificates(int position) {
                CertificatesBean bean = mList.get(position);
                showCertificatesDetailDialog(position);
            }
        });


        // Three cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        xrecyclerview.setLayoutManager(gridLayoutManager);
        xrecyclerview.setAdapter(mAdapter);
    }


    private void createAndShowSelectDialog() {

        selectDialog = new TransparentDialog(getActivity());
        View dialogView1 = getActivity().getLayoutInflater().inflate(R.layout.dialog_upload_headicon, null);
        final TextView tv_camera = (TextView) dialogView1.findViewById(R.id.tv_camera);
        final TextView tv_file = (TextView) dialogView1.findViewById(R.id.tv_file);
        final TextView tv_cancel = (TextView) dialogView1.findViewById(R.id.tv_cancel);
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
                // Before API 23, permissions are granted at install time, so the camera opens
                // directly. From API 23 on, a missing CAMERA permission is requested first, and
                // onRequestPermissionsResult opens the camera once it is granted.
                if (Build.VERSION.SDK_INT < 23) {
                    openCamera();
                } else {
                    if (!TextUtil.isGranted(Manifest.permission.CAMERA, getActivity())) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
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
                // Picking from the album depends on WRITE_EXTERNAL_STORAGE, with the same API 23
                // split as the camera button.
                if (Build.VERSION.SDK_INT < 23) {
                    openAlbum();
                } else {
                    if (!TextUtil.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity())) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        openAlbum();
                    }
                }
            }
        });

        selectDialog.setContentView(dialogView1);
        selectDialog.show();

    }

    /**
     * 打开照相机
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype", 2);
        intent.putExtra("autofocus", true); // 自动对焦
        intent.putExtra("fullScreen", false);
        intent.putExtra("showActionIcons", false);
        //将拍照结果保存至picturefile的Uri中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picturefile));
        startActivityForResult(intent, FROM_CAMERA);
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Restricts picking to images in external media. The returned content Uri is turned into a
        // file path in onActivityResult.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, FROM_AlBUM);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Cancelled or failed results are ignored. For an unknown request code, uri stays null and
        // nothing happens.
        if (resultCode == Activity.RESULT_OK) {
            String uri = null;
            switch (requestCode) {
                case FROM_CAMERA:
                    uri = picturefile.getAbsolutePath();
                    Log.i("8888uri+",uri);
                    break;
                case FROM_AlBUM:
                    // If the album result has no data, or the path conversion throws, uri stays
                    // null and nothing is added.
                    if (data != null) {
                        try {
                            Uri dateuri = data.getData();
                            uri = TextUtil.getAbsolutePath(getActivity(), dateuri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;

            }
            // Only a non-empty path adds a grid entry and is stored.
            if (!TextUtil.isEmptry(uri)) {
                mList.add(new CertificatesBean(uri));
                mAdapter.notifyDataSetChanged();

                //将图片存到本地,显示用
                Bitmap bitmap = TextUtil.getBitmapFromFilepath(uri);
                // If the file cannot be decoded, the entry still shows in the grid but is not
                // stored. Otherwise the stored string grows by one encoded bitmap: a stored A plus
                // a new B becomes A, the separator, then B, which is the format
                // getsharedpreferensebitmap splits.
                if (bitmap != null) {
                    String bitmapString = TextUtil.convertBitmap2String(bitmap);
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences(BaseContans.MULTIFUNTION_STR, Activity.MODE_PRIVATE);
                    String sharedstr = sharedPreferences.getString(BaseContans.MULTIFUNTION_STR, "");
                    if (!TextUtil.isEmptry(sharedstr)) {
                        sharedstr = sharedstr + BaseContans.MULTIFUNTION_SPLIT_STR + bitmapString;
                    } else {
                        sharedstr = sharedstr + bitmapString;
                    }

                    // commit writes synchronously, so the string is saved before this method
                    // returns.
                    sharedPreferences.edit().putString(BaseContans.MULTIFUNTION_STR, sharedstr).commit();

                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty grantResults, as after an interrupted request, counts as a denial. A denial
            // shows a toast (duration 1 is long, 0 is short) and then calls
            // TextUtil.getAppDetailSettingIntent.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(getActivity(), "请在应用管理中打开相机访问权限！", 1).show();
                TextUtil.getAppDetailSettingIntent(getActivity());
            }
        } else if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            } else {
                Toast.makeText(getActivity(), "请在应用管理中打开文件操作访问权限！", 0).show();
                TextUtil.getAppDetailSettingIntent(getActivity());
            }
        }
    }


    public void getsharedpreferensebitmap() {
        // Uses the same preferences name and key that onActivityResult writes, so it reads back
        // what was stored there.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(BaseContans.MULTIFUNTION_STR, Context.MODE_APPEND);
        String str = sharedPreferences.getString(BaseContans.MULTIFUNTION_STR, "");
        Log.i("8787", str);
        if (TextUtil.isEmptry(str)) {
            return;
        } else {
            // A string without the separator is a single picture. Otherwise each piece becomes an
            // entry, in the order stored. String.split treats the separator as a regular
            // expression.
            if (!str.contains(BaseContans.MULTIFUNTION_SPLIT_STR)) {
                mList.add(new CertificatesBean("", "", str));
            } else {
                String[] bitmapStrs = str.split(BaseContans.MULTIFUNTION_SPLIT_STR);
                for (int i = 0; i < bitmapStrs.length; i++) {
                    mList.add(new CertificatesBean("","",bitmapStrs[i]));
                }
            }
        }
    }

    public void showCertificatesDetailDialog(int poistion) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_cerfificates_detail, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        CertificatesBean bean = mList.get(poistion);
        // The order is url, then sdCardPath, then bitmapString. A bean with any url shows the
        // bundled driver_license1 drawable, whatever the url holds.
        if (!TextUtils.isEmpty(bean.getUrl())) {
            iv.setImageResource(R.drawable.driver_license1);
        } else if (!TextUtil.isEmptry(bean.getSdCardPath())) {
            iv.setImageBitmap(TextUtil.getBitmapFromFilepath(bean.getSdCardPath()));
        }else if(!TextUtil.isEmptry(bean.getBitmapString())){
            iv.setImageBitmap(TextUtil.convertString2Bitmap(bean.getBitmapString()));
        }
        TransparentDialog dialog = new TransparentDialog(getActivity(), 1.0f, Gravity.CENTER);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();

        // Grows the image from zero to full size around its own center over 500 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        iv.startAnimation(scaleAnimation);
    }
}
