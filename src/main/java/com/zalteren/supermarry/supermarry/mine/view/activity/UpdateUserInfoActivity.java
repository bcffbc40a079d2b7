/*
 * Edits one field of the signed-in user's profile and sends the change to the server: head image,
 * nickname, birthday, sex, email or region, chosen by the Type extra that launch puts in the
 * intent. onCreate runs findView, initIntent, initView and initEvent in that order, because
 * initView switches on the type, content and sex that initIntent reads. The save button checks the
 * field and calls MineNetWork with the shared handler. On success the handler copies the new value
 * into BaseCache and the stored UserInfo, then finishes. For a head image, a camera or album
 * result goes through a crop screen, is written to headImageFile and uploaded; a follow-up user
 * info request then brings back the new portrait.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.mine.MineNetWork;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.RoundImageView;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;
import com.zalteren.supermarry.supermarry.utils.ui.WheelYearMonthDayDialogA;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UpdateUserInfoActivity extends BaseActivity {

	/**
	 * Permission request codes; onRequestPermissionsResult matches them to reopen the camera or
	 * the album once access is granted.
	 */
	private static final int REQUEST_CAMERA = 33;
	private static final int REQUEST_EXTERNAL_STORAGE = 32;
	Button btn_save;
	EditText et_nickname, et_select_birthday, et_select_region;
	EditText et_birthday, et_email, et_region;
	TextView tv_region;
	RelativeLayout rlout_birthday, rlout_head, rlout_region;
	RoundImageView iv_head;
	// 性别的二个按钮
	RadioGroup rg_sex;
	RadioButton rb_0, rb_man, rb_women;

	/**
	 * Request codes for startActivityForResult. Camera and album results both go on to the crop
	 * screen, and only the FROM_ZOOM result carries the final bitmap.
	 */
	public static final int FROM_CAMERA = 17; // 从照相机来
	public static final int FROM_AlBUM = 18; // 从相册来
	public static final int FROM_ZOOM = 19; // 来自缩放

	/**
	 * Used when the intent carries no CHANGE_TYPE extra.
	 */
	Type type = Type.CHANGE_NICK_NAME;

	/**
	 * Set only by the city picker's onSelected; saving a region is refused while province, city or
	 * area is still null.
	 */
	private String strRegion;
	private String city;
	private String province;
	private String area;
	public static final String TAG = "MineFragment";
	/**
	 * Keys sent to MineNetWork.updateUserInfo to name the changed value; SEX is also the intent
	 * extra key used by the sex launch.
	 */
	public static final String EMAIL = "email";
	public static final String SEX = "sex";
	public static final String CSEX = "sex";
	public static final String BIRTHDAY = "birthday";
	public static final String NICK_NAMA = "nick_name";
	String title;
	/**
	 * The caller's current value for the field, shown as the editor's starting text.
	 */
	String content;
	String userId;
	private WheelYearMonthDayDialogA wheelYearMonthDayDialog;
	/**
	 * Created and set only in CHANGE_BIRTHDAY mode, to the parsed birthday or to now; it stays
	 * null in every other mode.
	 */
	public Calendar calendar;// 日历对象
	/** 性别 0:保密 1:男 2:女 **/
	private int sex;
	private TextView tv_w_day;
	private TextView tv_w_date;

	// 选择生日
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	// 弹出对话框
	TransparentDialog modifyHeadImgDialog = null;

	/**
	 * Intent extra keys written by launch and read back by initIntent.
	 */
	public static final String CHANGE_TYPE = "change_type";
	public static final String CONTENT = "cpntent";

	/**
	 * The order matters: views must be bound before initView uses them, and the intent must be
	 * read before initView switches on type.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user_info);
		findView();
		initIntent();
		initView();
		initEvent();
	}

	/**
	 * Binds every editor for every type; initView then makes visible only the section that matches
	 * the current type.
	 */
	private void findView() {
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_birthday = (EditText) findViewById(R.id.et_birthday);
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		et_email = (EditText) findViewById(R.id.et_email);
		btn_save = (Button) findViewById(R.id.btn_save);
		rb_0 = (RadioButton) findViewById(R.id.rb_0);
		rb_man = (RadioButton) findViewById(R.id.rb_man);
		rb_women = (RadioButton) findViewById(R.id.rb_women);

		rlout_birthday = (RelativeLayout) findViewById(R.id.rlout_birthday);
		et_select_birthday = (EditText) findViewById(R.id.et_select_birthday);
		rlout_head = (RelativeLayout) findViewById(R.id.rlout_head);
		iv_head = (RoundImageView) findViewById(R.id.iv_head);

		rlout_region = (RelativeLayout) findViewById(R.id.rlout_region);
		et_select_region = (EditText) findViewById(R.id.et_select_region);
		tv_region = (TextView) findViewById(R.id.tv_region);

	}

	/**
	 * type and content are overwritten only when the extras are present. sex falls back to 0 when
	 * absent, which checks rb_0 in sex mode.
	 */
	private void initIntent() {
		if (getIntent().getSerializableExtra(CHANGE_TYPE) != null)
			type = (Type) getIntent().getSerializableExtra(CHANGE_TYPE);
		if (getIntent().getStringExtra(CONTENT) != null)
			content = getIntent().getStringExtra(CONTENT);
		sex = getIntent().getIntExtra(SEX, 0);
	}

	/**
	 * Passed through the intent as a Serializable extra, which works because Java enums are
	 * serializable.
	 */
	enum Type {
		CHANGE_HEADICON, CHANGE_NICK_NAME, CHANGE_BIRTHDAY, CHANGE_SEX, CHANGE_EMAIL, CHANGE_REGION
	}

	/**
	 * 界面控制
	 */
	private void initView() {
		// Read once here and reused by the save handler for every field except the head image,
		// which reads it again.
		userId = TextUtil.getString(this, BaseContans.USER_ID);
		switch (type) {
		case CHANGE_HEADICON:
			// 修改头像
			title = getString(R.string.change_head);
			rlout_head.setVisibility(View.VISIBLE);
			// 头像的初始化
			if (BaseCache.isGetUserInfo()) {
				if (!TextUtil.isEmptry(BaseCache.getUserInfo().getHead_portrait())) {
					SysCtlUtil.setHeadView(this, iv_head, BaseCache.getUserInfo().getHead_portrait(),
							R.drawable.user_head_icon);
				} else
					iv_head.setImageResource(R.drawable.user_head_icon);
			} else {
				iv_head.setImageResource(R.drawable.user_head_icon);
			}

			break;
		case CHANGE_NICK_NAME:
			// 昵称
			title = getString(R.string.change_nick_name);
			et_nickname.setVisibility(View.VISIBLE);
			et_nickname.setText(content);
			// Places the cursor after the prefilled text.
			et_nickname.setSelection(et_nickname.getText().toString().length());
			break;
		case CHANGE_BIRTHDAY:
			// 生日
			calendar = Calendar.getInstance();
			title = getString(R.string.change_birthday);
			rlout_birthday.setVisibility(View.VISIBLE);
			et_birthday.setText(content);
			Date date = null;

			// The "not filled" placeholder, or content that fails to parse, starts the calendar at
			// the current date.
			if (getString(R.string.not_fill).equals(content))
				date = new Date();
			else {
				try {
					date = sdf.parse(content);
				} catch (ParseException e) {
					e.printStackTrace();
					date = new Date();
				}
			}
			calendar.setTime(date);
			break;
		case CHANGE_SEX:
			// 性别
			title = getString(R.string.change_sex);
			rg_sex.setVisibility(View.VISIBLE);
			// Maps the passed code to a radio button; 0 and 4 both check rb_0, and any other value
			// checks none, so sex keeps its value until the user picks.
			switch (sex) {
			case 1:
				rb_man.setChecked(true);
				break;
			case 0:
			case 4:
				rb_0.setChecked(true);
				break;
			case 2:
				rb_women.setChecked(true);
				break;

			}
			break;
		case CHANGE_EMAIL:
			// 邮箱
			title = getString(R.string.change_email);
			et_email.setVisibility(View.VISIBLE);
			et_email.setText(content);
			et_email.setSelection(et_email.getText().toString().length());
			break;
		case CHANGE_REGION:
			// 地区
			title = getString(R.string.change_region);
			rlout_region.setVisibility(View.VISIBLE);
			tv_region.setText(content);
			break;
		}

		// The title comes from whichever case ran above.
		new TitleBuilder(this).setTitleDesc(title, getResources().getColor(R.color.black))
				.getAddIvEvent(true, false, null);

		// The birthday wheel dialog is built in every mode, though only the birthday field opens
		// it.
		initYearMonthDayDialog();

		// 相机
		headImageFile = new File(Environment.getExternalStorageDirectory() + "/SuperMarryHeadImg.jpg");

	}

	private void initEvent() {
		// The progress dialog is shown before validation, so each rejecting branch must dismiss it
		// itself. Requests that do go out have it dismissed by the handler, which does so on every
		// reply.
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtil.isNetworkConnected(UpdateUserInfoActivity.this)) {
					showDialog();
				} else {
					UpdateUserInfoActivity.this.showProgressDialog(UpdateUserInfoActivity.this.getString(R.string.base_loading_post));
					switch (type) {
					case CHANGE_HEADICON: {

						// Set only after a crop result arrives, and reset to null if writing the
						// file failed, so the upload never sends a missing image.
						if (headImgbitmap == null) {
							toast(getString(R.string.please_select_img));
							dismissLoadingDialog();
							break;
						}

						String userId = TextUtil.getString(UpdateUserInfoActivity.this, BaseContans.USER_ID);

						// Uploads the file saveCropPic wrote; the reply comes back to the handler
						// as POST_UPDATA_IMAGE_SUCCESS or one of the failure codes.
						MineNetWork.postUpdataImage(userId, "LOGO", headImageFile, handler);
						break;
					}
					case CHANGE_REGION:

						if (province == null || city == null || area == null) {
							Toast.makeText(UpdateUserInfoActivity.this, R.string.please_input_region, Toast.LENGTH_SHORT).show();
							dismissLoadingDialog();
							break;
						}
						// All three region parts go to the server together in one call.
						Map<String, String> map = new HashMap<>();
						map.put("province", province);
						map.put("city", city);
						map.put("area", area);
						MineNetWork.updateUserInfos(userId, handler, map);
						break;
					case CHANGE_NICK_NAME:

						if (TextUtil.isEmptry(et_nickname.getText().toString())) {
							Toast.makeText(UpdateUserInfoActivity.this, R.string.please_input_nick_name, Toast.LENGTH_SHORT).show();
							dismissLoadingDialog();
							break;
						}

						MineNetWork.updateUserInfo(userId, NICK_NAMA, et_nickname.getText().toString(), handler);

						break;
					case CHANGE_EMAIL:

						if (!TextUtil.isEmail(et_email.getText().toString())) {
							Toast.makeText(UpdateUserInfoActivity.this, R.string.please_input_email, Toast.LENGTH_SHORT).show();
							dismissLoadingDialog();
							break;
						}

						MineNetWork.updateUserInfo(userId, EMAIL, et_email.getText().toString(), handler);

						break;
					case CHANGE_SEX:

						// Only 1 or 2 is sent; choosing rb_0, which sets sex to 0, shows the
						// prompt to pick a sex instead.
						if ((sex == 1 || sex == 2))
							MineNetWork.updateUserInfo(userId, SEX, String.valueOf(sex), handler);
						else {
							toast(getString(R.string.please_select_sex));
							dismissLoadingDialog();
							break;
						}

						break;
					case CHANGE_BIRTHDAY:

						// The placeholder text is rejected first. A date later than now, or text
						// that fails to parse as yyyy-MM-dd, is then rejected the same way.
						if (getString(R.string.not_fill).equals(et_birthday.getText().toString())) {
							Toast.makeText(UpdateUserInfoActivity.this, R.string.please_input_birthday, Toast.LENGTH_SHORT).show();
							dismissLoadingDialog();
							break;
						} else {

							try {
								if (sdf.parse(et_birthday.getText().toString()).getTime() > new Date().getTime()) {
									Toast.makeText(UpdateUserInfoActivity.this, R.string.please_input_birthday, Toast.LENGTH_SHORT).show();
									dismissLoadingDialog();
									break;
								}
							} catch (ParseException e) {
								e.printStackTrace();
								Toast.makeText(UpdateUserInfoActivity.this, R.string.please_input_birthday, Toast.LENGTH_SHORT).show();
								dismissLoadingDialog();
								break;
							}

						}

						MineNetWork.updateUserInfo(userId, BIRTHDAY, et_birthday.getText().toString(), handler);
						break;
					}
				}

			}
		});

		// The three radio listeners keep sex in step with the checked button, which the save and
		// success paths then read.
		rb_0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					sex = 0;
			}
		});
		rb_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					sex = 1;
			}
		});
		rb_women.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					sex = 2;
			}
		});

		et_select_birthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wheelYearMonthDayDialog.show();
			}
		});

		// Reuses an existing dialog if one is still held, and shows it only when it is not already
		// showing.
		iv_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 头像的监听
				if (modifyHeadImgDialog == null) {
					createAndShowModifyHeadImgDialog();
				} else {
					if (!modifyHeadImgDialog.isShowing()) {
						modifyHeadImgDialog.show();
					}
				}
			}
		});

		et_select_region.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showCityDialog();
			}
		});

	}

	/**
	 * Used for every type other than sex; content becomes the editor's starting text.
	 */
	public static void launch(Context context, Type type, String content) {
		Intent intent = new Intent(context, UpdateUserInfoActivity.class);
		intent.putExtra(CHANGE_TYPE, type);
		intent.putExtra(CONTENT, content);
		context.startActivity(intent);
	}

	/**
	 * Sex mode takes an int code instead of text, so no CONTENT extra is put.
	 */
	public static void launch(Context context, int sex) {
		Intent intent = new Intent(context, UpdateUserInfoActivity.class);
		intent.putExtra(CHANGE_TYPE, Type.CHANGE_SEX);
		intent.putExtra(SEX, sex);
		context.startActivity(intent);
	}

	/**
	 * Every reply, success or failure, first dismisses the loading dialog that the save click
	 * opened. UPDATE_USER_INFO_SUCCESS is a field update, GETUSERINFO_SUCCESS is the head image
	 * upload, POST_UPDATA_IMAGE_SUCCESS asks to reload the user info, and the listed failure codes
	 * carry a String message in obj.
	 */
	public Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			dismissLoadingDialog();
			switch (msg.what) {
			// 失败时提示返回的信息
			case MineNetWork.BASE_CONNECTION_FAILED:
			case MineNetWork.UPDATE_USER_INFO_FAILED:
			case MineNetWork.GETUSERINFO_FAILED:
			case MineNetWork.POST_UPDATA_IMAGE_FAILED:
			case MineNetWork.BASE_RETURN_DATA_NOT_NORM:
				UpdateUserInfoActivity.this.toast((String) msg.obj);
				break;

			case MineNetWork.UPDATE_USER_INFO_SUCCESS:
				// 资料修改成功，同步缓存和数据库
				UserInfo dbUserinfo = DBUtil.getUser(UpdateUserInfoActivity.this).get(0);
				switch (type) {
				case CHANGE_NICK_NAME:
					BaseCache.getUserInfo().setNick_name(et_nickname.getText().toString());
					dbUserinfo.setNick_name(et_nickname.getText().toString());
					getString(R.string.update_nickname_success);
					break;
				case CHANGE_BIRTHDAY:
					BaseCache.getUserInfo().setBirthday(et_birthday.getText().toString());
					dbUserinfo.setBirthday(et_birthday.getText().toString());
					getString(R.string.update_birthday_success);
					break;
				case CHANGE_SEX:
					BaseCache.getUserInfo().setSex(sex);
					dbUserinfo.setSex(sex);
					getString(R.string.update_sex_success);
					break;
				case CHANGE_EMAIL:
					BaseCache.getUserInfo().setEmail(et_email.getText().toString());
					dbUserinfo.setEmail(et_email.getText().toString());
					getString(R.string.update_email_success);
					break;
				case CHANGE_REGION:
					BaseCache.getUserInfo().setArea(area);
					BaseCache.getUserInfo().setCity(city);
					BaseCache.getUserInfo().setProvince(province);
					dbUserinfo.setArea(area);
					dbUserinfo.setCity(city);
					dbUserinfo.setProvince(province);
					getString(R.string.update_region_success);
					break;
                default:
                    break;
				}

				// Writes the changed record back to the database before closing the screen.
				DBUtil.updateUserfromInternet(UpdateUserInfoActivity.this, dbUserinfo);
				finish();
				break;

			case MineNetWork.GETUSERINFO_SUCCESS:
				// 头像上传成功
				UserInfo userInfo = (UserInfo) msg.obj;

				// Only the portrait is copied from the fetched UserInfo into the cache before the
				// screen closes.
				BaseCache.getUserInfo().setHead_portrait(userInfo.getHead_portrait());
				finish();

				break;
			case MineNetWork.POST_UPDATA_IMAGE_SUCCESS:
				// 重新请求用户信息
				if (TextUtil.isNetworkConnected(UpdateUserInfoActivity.this)) {
					UpdateUserInfoActivity.this.showProgressDialog();

					String user_id = TextUtil.getString(UpdateUserInfoActivity.this, BaseContans.USER_ID);
					MineNetWork.getUserInfo(user_id, handler);
				} else {
					UpdateUserInfoActivity.this.showDialog();
				}
				break;
			}

			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}

	});

	private void initYearMonthDayDialog() {
		getLayoutInflater().inflate(R.layout.item_wheel_time, null);
		wheelYearMonthDayDialog = new WheelYearMonthDayDialogA(this);
		wheelYearMonthDayDialog.setCancelable(false);
		wheelYearMonthDayDialog.getTv_sure().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wheelYearMonthDayDialog.cancel();
				// Year item 0 is 60 years before the dialog's current year, so with current year
				// Y, item 0 gives Y-60 and item 60 gives Y.
				int year = wheelYearMonthDayDialog.getCurYear() - 60
						+ wheelYearMonthDayDialog.getYear().getCurrentItem();
				String month = wheelYearMonthDayDialog.getMonths()[wheelYearMonthDayDialog.getMonth().getCurrentItem()];
				// Item indexes start at 0, hence the +1; single digits are padded, so item 4 gives
				// "05" and item 14 gives "15".
				int day1 = wheelYearMonthDayDialog.getDay().getCurrentItem() + 1;
				String day = "";
				if (day1 < 10) {
					day = "0" + day1;
				} else {
					day = String.valueOf(day1);
				}
				// Only the text field changes; the save check parses this string back with sdf.
				et_birthday.setText(year + "-" + month + "-" + day);
			}
		});
		wheelYearMonthDayDialog.getTv_cancle().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wheelYearMonthDayDialog.cancel();
			}
		});
	}

	/**
	 * Builds the choice dialog with camera, album and cancel buttons, each of which releases the
	 * dialog reference.
	 */
	private void createAndShowModifyHeadImgDialog() {
		modifyHeadImgDialog = new TransparentDialog(this);

		View dialogView = getLayoutInflater().inflate(R.layout.dialog_upload_headicon, null);
		TextView tv_camera = (TextView) dialogView.findViewById(R.id.tv_camera);
		TextView tv_file = (TextView) dialogView.findViewById(R.id.tv_file);
		TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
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
				// Below API 23 permissions are granted at install, so the camera opens directly.
				// Otherwise a missing CAMERA permission is requested, and
				// onRequestPermissionsResult continues the flow.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					openCamera();
				} else {
					if (!isGranted_(Manifest.permission.CAMERA)) {
						requestPermissions(
								new String[]{Manifest.permission.CAMERA},
								REQUEST_CAMERA);
					} else {
						openCamera();
					}
				}
				// The dialog closes whichever path ran, including while the permission request is
				// pending.
				modifyHeadImgDialog.dismiss();
				modifyHeadImgDialog = null;
			}
		});

		tv_file.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modifyHeadImgDialog.dismiss();
				modifyHeadImgDialog = null;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					//打开相册
					openAlbum();
				} else {
					// The album path is gated on WRITE_EXTERNAL_STORAGE, and its grant result
					// reopens the album.
					if (!isGranted_(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						requestPermissions(
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								REQUEST_EXTERNAL_STORAGE);
					} else {
						openAlbum();
					}
				}

			}
		});
		modifyHeadImgDialog.setContentView(dialogView);
		modifyHeadImgDialog.show();
	}

	private void openCamera() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("camerasensortype", 2);
		intent.putExtra("autofocus", true);
		// 自动对焦
		intent.putExtra("fullScreen", false);
		// 全屏
		intent.putExtra("showActionIcons", false);

		// With EXTRA_OUTPUT the camera writes the photo to headImageFile. onActivityResult
		// therefore crops from that file's URI and ignores the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(headImageFile));
		// 指定调用相机拍照后照片的储存路径

		startActivityForResult(intent, FROM_CAMERA);
	}

	/**
	 * 打开相册
	 */
	private void openAlbum() {
		// The pick result carries the chosen image's content URI in data.
		Intent wallpaperPickerIntent = new Intent(Intent.ACTION_PICK, null);
		wallpaperPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(wallpaperPickerIntent, FROM_AlBUM);
	}

	/**
	 * Results other than RESULT_OK, such as a cancel, are ignored. Camera and album images are
	 * both sent to a 300-pixel square crop.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("8888", "回来" + requestCode);
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case FROM_CAMERA:
				startPhotoZoom(Uri.fromFile(headImageFile), 300);
				break;
			case FROM_AlBUM:
				if (data != null)
					startPhotoZoom(data.getData(), 300);
				break;
			case FROM_ZOOM:
				if (data != null)
					// 拿到图片设置
					setPicToViewAndSave2SDCard(data);
				break;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array, as when the request is interrupted, is ignored. A denial shows a
		// toast and opens the app's settings page through TextUtil.
		if (grantResults.length == 0)
			return;
		if (requestCode == REQUEST_CAMERA) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				//权限被授予，打开相机
				openCamera();
			} else {
				//权限被拒绝，弹出提示框
				Toast.makeText(this, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG).show();
				//跳转到权限设置页
				TextUtil.getAppDetailSettingIntent(this);
			}
		}else if(requestCode == REQUEST_EXTERNAL_STORAGE){
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				//权限被授予，打开相册
				openAlbum();
			} else {
				//权限被拒绝，弹出提示框
				Toast.makeText(this, "请在应用管理中打开文件操作访问权限！", Toast.LENGTH_SHORT).show();
				TextUtil.getAppDetailSettingIntent(this);
			}
		}
	}

	/**
	 * 保存裁剪的头像并显示出来
	 */
	private void setPicToViewAndSave2SDCard(Intent picdata) {
		Toast.makeText(this, "设置头像", Toast.LENGTH_SHORT).show();
		Log.i("8888", "返回数据");
		// The bitmap is read from the "data" extra, present because startPhotoZoom asked for
		// return-data. It is saved first, so a failed save clears headImgbitmap and the preview is
		// skipped.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");

			headImgbitmap = photo;

			saveCropPic(headImgbitmap, headImageFile);

			if (headImgbitmap != null)
				iv_head.setImageBitmap(headImgbitmap);

		}
	}

	private File headImageFile = null;

	public Bitmap headImgbitmap = null;

	/**
	 * Compresses the bitmap to PNG in memory and writes the bytes to f; PNG is lossless, so the
	 * quality argument has no effect. A write failure clears headImgbitmap, and both streams are
	 * closed in finally.
	 */
	private void saveCropPic(Bitmap bm, File f) {

		ByteArrayOutputStream baos = null;
		FileOutputStream fos = null;

		try {
			baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			try {
				fos = new FileOutputStream(f);
				fos.write(baos.toByteArray());
				fos.flush();

			} catch (Exception e) {
				e.printStackTrace();
				headImgbitmap = null;
			}
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 */
	private void startPhotoZoom(Uri uri, int outputSize) {

		// Asks a crop activity for a 1:1 square of outputSize pixels, returned as a bitmap in the
		// result extras. The result arrives as FROM_ZOOM.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", outputSize);
		intent.putExtra("outputY", outputSize);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, FROM_ZOOM);
	}

	private boolean isGranted_(String permission) {
		int checkSelfPermission = ActivityCompat.checkSelfPermission(this, permission);
		if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Opens a three-level picker with a preset default selection. onSelected receives province,
	 * city and district in that order and shows them joined with dashes, so parts A, B and C
	 * display as "A-B-C"; cancelling leaves the earlier values.
	 */
	private void showCityDialog() {
		CityPicker cityPicker = new CityPicker.Builder(this)
							.textSize(18)
							.title("地区选择")
							.backgroundPop(0)
							.titleBackgroundColor("#C9CBCA") //背景
							.titleTextColor("#000000")  //字体颜色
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
				//省份
				province = citySelected[0];
				//城市
				city = citySelected[1];
				//区县
				area = citySelected[2];

				strRegion = province + "-" + city + "-" + area;

				tv_region.setText(strRegion);
			}

			@Override
			public void onCancel() {

			}
		});
	}

}
