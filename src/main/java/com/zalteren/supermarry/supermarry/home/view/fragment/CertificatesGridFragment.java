/*
 * Shows a three-column grid of certificate images restored from preferences, with one adapter
 * callback for adding and one for viewing. Adding opens a chooser dialog for camera or album. On
 * API 23 and above, each choice first checks its runtime permission; if the permission is missing,
 * it requests it and continues in onRequestPermissionsResult. The path from either source is
 * appended to the grid, and the image is encoded by TextUtil into a string appended to a single
 * preference value, joined by a separator. Viewing opens a full-screen dialog that zooms the image
 * in.
 */
package com.zalteren.supermarry.supermarry.home.view.fragment;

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
import android.view.animation.Animation;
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

/**
 * desc   : 证照网格
 */

public class CertificatesGridFragment extends Fragment {
    public static final String TAG = "CertificatesGridFragment";
    XRecyclerView xrecyclerview;
    List<CertificatesBean> mList;
    CertificatesGrideRCYAdapter mAdapter;
    /**
     * Target file for the camera capture. It is set before the chooser shows and read back in
     * onActivityResult, so it is saved and restored across recreation.
     */
    File picturefile = null;
    /**
     * Reset to null whenever a choice is made or cancelled, so the next add tap builds a fresh
     * dialog.
     */
    TransparentDialog selectDialog = null;
    /**
     * Request codes for runtime permissions, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 32;
    private static final int REQUEST_CAMERA = 33;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    public static final int FROM_CAMERA = 17;
    public static final int FROM_AlBUM = 18;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture path so that a camera result arriving after the activity was
        // recreated can still find its file.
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
        return inflater.inflate(R.layout.fragment_certificates_grid,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView( view);
        initRCY();
    }

    private void findView(View view){
        xrecyclerview = (XRecyclerView) view.findViewById(R.id.xrecyclerview);
        // The grid is filled only from preferences and picker results, so pull-to-refresh is
        // turned off.
        xrecyclerview.setPullRefreshEnabled(false);
    }

    private void initRCY() {
        mList = new ArrayList<>();
        // Fills mList from the stored strings before the adapter is created around the same list,
        // so saved certificates appear on first layout.
        getsharedpreferensebitmap();
        mAdapter = new CertificatesGrideRCYAdapter(getActivity(), mList);
        mAdapter.setAddCertificates(new CertificatesGrideRCYAdapter.AddCertificates() {
            @Override
            public void addCertificates() {
                Date date = new Date();
                String timeLong = String.valueOf(date.getTime());
                // Each add tap names a new file with the current time in milliseconds. For
                // example, a tap at 1500000000000 gives certificates1500000000000.jpg in the
                // external storage root, so captures do not overwrite each other.
                picturefile = new File(Environment.getExternalStorageDirectory() + "/certificates" + timeLong +  ".jpg");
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

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        xrecyclerview.setLayoutManager(gridLayoutManager);
        xrecyclerview.setAdapter(mAdapter);
    }

    private void createAndShowSelectDialog() {
        selectDialog = new TransparentDialog(getActivity());
        View dialogView1 = getActivity().getLayoutInflater().inflate(R.layout.dialog_upload_headicon, null);
        TextView tv_camera = (TextView) dialogView1.findViewById(R.id.tv_camera);
        TextView tv_file = (TextView) dialogView1.findViewById(R.id.tv_file);
        TextView tv_cancel = (TextView) dialogView1.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                selectDialog.cancel();
                selectDialog = null;

            }
        });

        tv_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {//  打开相机
                // From API 23 the camera permission is checked at runtime; when it is missing, the
                // permission result later calls openCamera from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!TextUtil.isGranted("android.permission.CAMERA", getActivity())) {
                        requestPermissions(
                                new String[]{android.Manifest.permission.CAMERA},
                                REQUEST_CAMERA);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
                // The dialog is dismissed and dropped after this choice, whether the camera opened
                // now or waits for the permission result.
                selectDialog.dismiss();
                selectDialog = null;
            }
        });

        tv_file.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {//  打开相册
                selectDialog.dismiss();
                selectDialog = null;
                if (Build.VERSION.SDK_INT >= 23) {
                    // The album path needs storage access, so the same request-then-continue
                    // pattern uses WRITE_EXTERNAL_STORAGE and REQUEST_EXTERNAL_STORAGE.
                    if (!TextUtil.isGranted("android.permission.WRITE_EXTERNAL_STORAGE", getActivity())) {
                        requestPermissions(
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_EXTERNAL_STORAGE);
                    } else {
                        openAlbum();
                    }
                } else {
                    openAlbum();
                }

            }
        });

        selectDialog.setContentView(dialogView1);
        selectDialog.show();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype", 2);
        intent.putExtra("autofocus", true);// 自动对焦
        intent.putExtra("fullScreen", false);
        intent.putExtra("showActionIcons", false);
        // EXTRA_OUTPUT makes the camera write the full image into picturefile, so onActivityResult
        // reads that file path rather than image data from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picturefile));
        startActivityForResult(intent, FROM_CAMERA);
    }


    private void openAlbum() {
        // ACTION_PICK on the external images content URI lets the user choose one image, whose
        // content URI comes back in the result intent.
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, FROM_AlBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera or picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            String uri = null;
            switch (requestCode) {
                case FROM_CAMERA:
                    uri = picturefile.getAbsolutePath();
                    Log.i("8888uri+",uri);
                    break;
                case FROM_AlBUM:
                    if (null != data) {
                        try {
                            Uri dateuri = data.getData();
                            // The content URI is resolved to a file path; any failure is logged
                            // and leaves uri null, so nothing is added.
                            uri = TextUtil.getAbsolutePath(getActivity(), dateuri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }
            // The new entry is built from the path alone, while the stored form is the encoded
            // bitmap string, which getsharedpreferensebitmap later turns back into entries.
            if(!TextUtil.isEmptry(uri)) {
                mList.add(new CertificatesBean(uri));
                mAdapter.notifyDataSetChanged();
                Bitmap bitmap = TextUtil.getBitmapFromFilepath(uri);
                if(bitmap != null) {
                    String s = TextUtil.convertBitmap2String(bitmap);
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences(BaseContans.CERTIFICATES_STR, 0);
                    String sharedstr = sharedPreferences.getString(BaseContans.CERTIFICATES_STR, "");
                    // The separator goes only between entries, so the stored value reads A,
                    // separator, B with no leading separator.
                    if (!TextUtil.isEmptry(sharedstr)) {
                        sharedstr = sharedstr + BaseContans.CERTIFICATES_SPLIT_STR + s;
                    } else {
                        sharedstr = sharedstr + s;
                    }
                    // commit writes synchronously, so the value is on disk before this method
                    // returns.
                    sharedPreferences.edit().putString(BaseContans.CERTIFICATES_STR, sharedstr).commit();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so neither branch runs.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // Only the first result is checked because each request asks for exactly one
            // permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(getActivity(), "请在应用管理中打开相机访问权限！",
                        Toast.LENGTH_LONG).show();
                // On denial the user is told to grant the permission in app management, and the
                // app's detail settings are opened through TextUtil.
                TextUtil.getAppDetailSettingIntent(getActivity());
            }
        }else if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            } else {
                Toast.makeText(getActivity(), "请在应用管理中打开文件操作访问权限！",
                        Toast.LENGTH_SHORT).show();
                TextUtil.getAppDetailSettingIntent(getActivity());
            }
        }
    }

    /**
     * Rebuilds mList from the stored value. With no separator the whole string is one entry;
     * otherwise each split piece becomes an entry whose only filled field is the encoded bitmap.
     */
    public void getsharedpreferensebitmap(){
        SharedPreferences sp = getActivity().getSharedPreferences(BaseContans.CERTIFICATES_STR, Context.MODE_APPEND);
        String sharedstr = sp.getString(BaseContans.CERTIFICATES_STR, "");
        Log.i("8787",sharedstr);
        if(!TextUtil.isEmptry(sharedstr)) {
            if(!sharedstr.contains(BaseContans.CERTIFICATES_SPLIT_STR)){
                mList.add(new CertificatesBean("","",sharedstr));
            }else {
                String[] bitmapStrs = sharedstr.split(BaseContans.CERTIFICATES_SPLIT_STR);
                for(int i=0; i<bitmapStrs.length; i++){
                    mList.add(new CertificatesBean("","",bitmapStrs[i]));
                }
            }
        }
    }

    public void showCertificatesDetailDialog(int poistion){
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_cerfificates_detail, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        CertificatesBean bean = mList.get(poistion);
        // The image comes from the first non-empty source, in order: a URL shows a fixed drawable,
        // a file path is decoded from disk, and a stored string is decoded back into a bitmap.
        if(!TextUtils.isEmpty(bean.getUrl())) {
            imageView.setImageResource(R.drawable.driver_license1);
        }else if(!TextUtil.isEmptry(bean.getSdCardPath())){
            imageView.setImageBitmap(TextUtil.getBitmapFromFilepath(bean.getSdCardPath()));
        }else if(!TextUtil.isEmptry(bean.getBitmapString())){
            imageView.setImageBitmap(TextUtil.convertString2Bitmap(bean.getBitmapString()));
        }
        TransparentDialog dialog = new TransparentDialog(getActivity(),1f, Gravity.CENTER);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        // Scales from zero to full size about the image centre over 500 ms, so the preview grows
        // out from the middle.
        ScaleAnimation scaleAnimation=new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        imageView.startAnimation(scaleAnimation);
    }
}
