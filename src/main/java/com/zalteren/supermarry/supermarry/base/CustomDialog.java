/*
 * Two-button prompt dialog built only through Builder. The builder collects the title, message,
 * button texts and the cancelable and one-button flags, and build() passes them to the private
 * constructor, which inflates base_dialog and binds them at once. Button clicks are forwarded to
 * the onClickRateDialog listener from setMyClickListener; it can be set after construction because
 * the click handlers read the field at click time. show() sizes the window from the screen width
 * each time it runs.
 */
package com.zalteren.supermarry.supermarry.base;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

/**
 * 自定义弹框
 */
public class CustomDialog extends Dialog {


    /**
     * Copied from the Builder once; changing them later has no effect because the views are filled
     * during construction.
     */
    private String mTitle, mMessage, mLeftButton, mRightButton;


    private boolean isCancle;        // 能否 取消

    private onClickRateDialog onClickRateListener;

    private boolean isOnlyButton;   //是否唯一

    /**
     * 通过 Builder 构建
     *
     * @param context
     * @param builder
     */
    private CustomDialog(Context context, Builder builder) {

        // Theme 0 makes Dialog use the default dialog theme from the context.
        this(context, 0);
        mTitle = builder.title;
        mMessage = builder.message;
        mLeftButton = builder.left;
        mRightButton = builder.right;
        isCancle = builder.cancelable;
        isOnlyButton = builder.isOnlyButton;
        // Has to run after the fields above are copied, since it reads them to fill the views.
        setCustomDialog();

    }

    private CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    private void setCustomDialog() {

        // Inflated with a null parent, so the root's layout params are not applied; show() sets
        // the window size instead.
        final View mView = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog, null);
        TextView leftButton = (TextView) mView.findViewById(R.id.base_dialog_cancel);
        TextView title = (TextView) mView.findViewById(R.id.base_dialog_title);
        TextView line= (TextView)mView.findViewById(R.id.textView4);
        TextView message = (TextView) mView.findViewById(R.id.tv_message);
        TextView rightButton = (TextView) mView.findViewById(R.id.base_dialog_setting);
        // One-button mode hides the right button and the divider view, leaving only the left
        // button.
        if(isOnlyButton){
            line.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click with no listener set does nothing, and neither button dismisses the
                    // dialog by itself.
                    if (onClickRateListener != null)
                        onClickRateListener.onClickLeft();
                }
            });
        }


        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickRateListener != null)
                        onClickRateListener.onClickRight();
                }
            });
        }
        // Texts are set even on hidden views; a null text shows as empty.
        leftButton.setText(mLeftButton);
        title.setText(mTitle);
        message.setText(mMessage);
        rightButton.setText(mRightButton);
        setCancelable(isCancle);
        // A transparent window background lets the layout's own background show at its edges.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(mView);
    }


    public void setMyClickListener(onClickRateDialog listener) {
        this.onClickRateListener = listener;
    }

    @Override
    public void show() {
        // Attributes are changed after super.show() so they apply to the window now shown.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

            // On a 1080-pixel-wide screen this gives a width of 810 and a height of (int)(810 *
            // 0.55) = 445.
            lp.width = (int) (screenWidth * 0.75); // 当前分辨率屏幕宽度实际占比例

        lp.height = (int) (lp.width * 0.55);
        dialogWindow.setAttributes(lp);
    }

    //按屏幕全宽显示，并指定位置
    public void show(int gravity) {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
            // Full screen width with the given gravity; on a 1080-pixel screen the height is
            // (int)(1080 * 0.55) = 594.
            lp.width = screenWidth;
        lp.height = (int) (lp.width * 0.55);
        lp.gravity = gravity;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Callback for the two buttons; implementations decide whether to dismiss.
     */
    public interface onClickRateDialog {
        void onClickLeft();

        void onClickRight();
    }

    public static class Builder {


        private String title, message, left, right;

        /**
         * Both default to false, so a dialog built without isCacel(true) ignores the back key and
         * outside touches.
         */
        private boolean cancelable, isOnlyButton;

        public Builder title(String t) {
            title = t;
            return this;
        }

        public Builder message(String t) {
            message = t;
            return this;
        }

        public Builder leftText(String t) {
            left = t;
            return this;
        }

        public Builder rightText(String t) {
            right = t;
            return this;
        }

        public Builder isCacel(boolean is) {

            cancelable = is;
            return this;
        }

        public Builder isOnly(boolean is) {
            isOnlyButton = is;
            return this;
        }

        /**
         * Each call makes a new dialog, so one Builder can build several dialogs with the same
         * settings.
         */
        public CustomDialog build(Context context) {
            return new CustomDialog(context, this);
        }
    }
}
