/*
 * Builds a confirmation dialog with a title, a message, an agreement checkbox and one or two
 * buttons, all filled from a fluent Builder. The Builder only gathers strings and flags. The
 * private constructor copies them and at once inflates and wires the layout, so the content is
 * fixed once the dialog is built. Click handlers read the listener fields at tap time, so
 * listeners can be set after building. The checkbox state is kept in a field and handed to the
 * left-button callback, and show() resizes the window once it appears.
 */
package com.zalteren.supermarry.supermarry.base;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

/**
 * 实现自定义提示弹窗
 */

public class CustomDialog2 extends Dialog {

    /**
     * 代理弹窗按钮监听
     **/
    private onClickRateDialog onClickRateListener;
    /**
     * Optional. While this is null, taps on the agreement text do nothing.
     */
    private OnAgreementClickListener mOnAgreementClickListener;
    private String mTitle;
    private String mMessage;
    private String mLeftButton;
    private String mRightButton;
    private boolean isCancle;
    private boolean isOnlyButton;
    /**
     * Starts true and follows the checkbox only after the box's first change. This is the value
     * passed to onClickLeft.
     */
    private boolean isCheck = true;

    public interface onClickRateDialog {

        /**
         * Receives the checkbox state as it stands at the moment of the tap.
         */
        public void onClickLeft(boolean isCheck);

        public void onClickRight();

    }

    public interface OnAgreementClickListener {
        void onAgreementClick();
    }

    /**
     * Any field left unset stays null or false, so the default dialog is not cancelable and keeps
     * both buttons.
     */
    public static class Builder {
        private String title;
        private String message;
        private String left;
        private String right;
        private boolean is;
        private boolean isOnlyButton;


        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder leftText(String left) {
            this.left = left;
            return this;
        }

        public Builder rightText(String right) {
            this.right = right;
            return this;
        }

        /**
         * Stored as the dialog's cancelable flag. False stops the back key from cancelling the
         * dialog.
         */
        public Builder isCacel(boolean is) {
            this.is = is;
            return this;
        }
        public Builder isOnly(boolean is) {
            this.isOnlyButton = is;
            return this;
        }

        /**
         * Each call creates a new dialog whose views are already inflated and filled from this
         * builder's current values.
         */
        public CustomDialog2 build(Context context) {
            return new CustomDialog2(context, this);
        }
    }

    private CustomDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    private CustomDialog2(Context context, Builder builder) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
        mTitle = builder.title;
        mMessage = builder.message;
        mLeftButton = builder.left;
        mRightButton = builder.right;
        isCancle = builder.is;
        isOnlyButton = builder.isOnlyButton;
        // Runs last so that all copied fields are set before the views are filled from them.
        setCustomDialog();

    }

    private void setCustomDialog() {

        View mView = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog2, null);


        final TextView leftButton = (TextView) mView.findViewById(R.id.base_dialog_cancel);
        TextView title = (TextView) mView.findViewById(R.id.base_dialog_title);
        final TextView line = (TextView) mView.findViewById(R.id.textView4);
        final TextView view = (TextView) mView.findViewById(R.id.tv_message);
        final TextView rightButton = (TextView) mView.findViewById(R.id.base_dialog_setting);
        final TextView tv_vipcard_agreement = (TextView) mView.findViewById(R.id.tv_vipcard_agreement);
        CheckBox cb_receive_vipcard = (CheckBox) mView.findViewById(R.id.cb_receive_vipcard);
        // This listener fires only on changes, so isCheck and the text's clickability keep their
        // starting state until the user first toggles the box.
        cb_receive_vipcard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
                if (isChecked) {
                    tv_vipcard_agreement.setClickable(true);
                } else {
                    tv_vipcard_agreement.setClickable(false);
                }
            }
        });
        // Registering a click listener also makes the view clickable, so the agreement text
        // responds even before the checkbox is first toggled.
        tv_vipcard_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAgreementClickListener != null) {
                    mOnAgreementClickListener.onAgreementClick();
                }
            }
        });

        // Hides the right button together with the view held as line, leaving only the left button
        // visible.
        if (isOnlyButton) {
            line.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }




        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickRateListener != null) {
                        onClickRateListener.onClickLeft(isCheck);
                    }

                }
            });
        }


        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickRateListener != null) {
                        onClickRateListener.onClickRight();

                    }

                }
            });
        }
        leftButton.setText(mLeftButton);
        title.setText(mTitle);
        // A null message leaves whatever text the layout already defines.
        if (mMessage != null) {
            view.setText(mMessage);
        }
        rightButton.setText(mRightButton);
        this.setCancelable(isCancle);
        // A transparent window background lets the inflated layout's own background define the
        // visible shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Android requires window features to be requested before content is set and throws
        // otherwise, so this call must precede setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(mView);


    }

    // 给布局按钮添加接口
    public void setMyClickListener(onClickRateDialog listener) {
        this.onClickRateListener = listener;
    }

    // 供外部调用的接口方法
    public void setOnAgreementClickListener(OnAgreementClickListener onAgreementClickListener) {
        mOnAgreementClickListener = onAgreementClickListener;
    }

    @Override
    public void show() {
        super.show();
        // 对话框显示出来之后，修改显示大小
        Window dialogWindow = getWindow();
        // The size is applied after super.show() so that it replaces the layout parameters set
        // when the window was attached.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Example: on a screen 1080 pixels wide, the width is 810. The height is then 810 × 0.55 =
        // 445.5, which the cast truncates to 445.
        lp.width = (int) (screenWidth * 0.75); // 设置宽度为屏幕的0.75
        // Height is derived from width rather than screen height, so the dialog keeps the same
        // proportions on every device.
        lp.height = (int) (lp.width * 0.55);
        dialogWindow.setAttributes(lp);
    }
}
