/*
 * Wraps a title bar that is already part of the given Activity's layout: the constructor looks up
 * the back image, the title text and two right-side images by id, and each setter returns the same
 * instance so calls can be chained. The back image gets this object as its click listener, and
 * onClick finishes the Activity for that view. A listener set on the back image elsewhere replaces
 * this default until getBackListening puts it back.
 */
package com.zalteren.supermarry.supermarry.utils.ui;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

/**
 * 标题构造器
 * 
 */
public class TitleBuilder implements View.OnClickListener {
	// 左侧按钮，主标题，右侧按钮
	private ImageView iv_back;
	private TextView tv_desc;
	private ImageView iv_change;
	private ImageView iv_add;

	private Activity activity;

	/**
	 * The Activity's content view must already contain all four ids, because the back image is
	 * used straight away when the listener is set below.
	 */
	public TitleBuilder(Activity context) {
		this.activity = context;
		iv_back = (ImageView) context.findViewById(R.id.iv_back_black);
		tv_desc = (TextView) context.findViewById(R.id.tv_desc);
		iv_change = (ImageView) context.findViewById(R.id.iv_change);
		iv_add = (ImageView) context.findViewById(R.id.iv_add);
		// 设置默认的左侧按钮监听
		iv_back.setOnClickListener(this);
	}

	/**
	 * 重新设置左侧返回按钮的默认监听
	 */
	public TitleBuilder getBackListening() {
		iv_back.setOnClickListener(this);
		return this;
	}

	/**
	 * 设置标题名称及颜色, 颜色为空时使用黑色
	 */
	public TitleBuilder setTitleDesc(String string, @Nullable Integer integer) {
		tv_desc.setText(string);
		// A null colour falls back to the black resource. A non-null Integer is unboxed and used
		// directly as a colour value, not as a resource id.
		tv_desc.setTextColor(integer == null ? activity.getResources().getColor(R.color.black) : integer);
		return this;
	}

	/**
	 * 获得改变ImageView的触发事件
	 */
	public TitleBuilder getChangeIvEvent(boolean isNeedToHiden, boolean isNeedListener, View.OnClickListener listener) {
		// Visibility is set on every call, but the listener is set only when isNeedListener is
		// true, so passing false keeps any earlier listener.
		if (isNeedToHiden) {
			iv_change.setVisibility(View.GONE);
		} else
			iv_change.setVisibility(View.VISIBLE);
		if (isNeedListener)
			iv_change.setOnClickListener(listener);
		return this;
	}

	/**
	 * 获得添加Iamgeview的触发事件
	 */
	public TitleBuilder getAddIvEvent(boolean isNeedToHiden, boolean isNeedListener, View.OnClickListener listener) {
		// Same pattern as the change image, applied to the add image, which getRightIcon also
		// redraws.
		if (isNeedToHiden) {
			iv_add.setVisibility(View.GONE);
		} else
			iv_add.setVisibility(View.VISIBLE);
		if (isNeedListener)
			iv_add.setOnClickListener(listener);
		return this;
	}
	/**
	 * 修改右侧图标
	 */
	public TitleBuilder getRightIcon(int resource){
		iv_add.setImageResource(resource);
		return this;
	}

	/**
	 * 修改左侧图标
	 */
	public TitleBuilder getLeftIcon(int resource){
		iv_back.setImageResource(resource);
		return this;
	}

	/**
	 * 处理默认的触发事件,可被中途替代
	 */
	@Override
	public void onClick(View v) {
		// Only the back image id is handled; a click from any other view this listener is attached
		// to does nothing.
		switch (v.getId()) {
			case R.id.iv_back_black:
				activity.finish();
				break;

			default:
				break;
		}

	}
}
