/*
 * A settings screen that turns the gesture password on or off and toggles whether the gesture line
 * is drawn, keeping both settings in preferences through PreferenceOperator. The views are looked
 * up and the switches are rebuilt from preferences in onResume instead of onCreate, so coming back
 * from the gesture setup or reset screens re-reads the stored password. The "change gesture" and
 * "gesture line" rows are shown only while a gesture password exists.
 */
package com.zalteren.supermarry.supermarry;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.BaseFragmentActivity;
import com.zalteren.supermarry.supermarry.utils.gesture.ResetPwdActivity;
import com.zalteren.supermarry.supermarry.utils.gesture.SetGuestureActivity;
import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;

/**
 * 更改手势，和取消手势设置
 *
 */
public class GesSureActivity extends BaseFragmentActivity {

    private CheckBox checkBox_gesture;
    private CheckBox checkBox_gestureLine;
    private RelativeLayout rl_gestureLine;
    private RelativeLayout rl_change_gesture;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds any content to the
        // window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ges_sure);


        // Makes the status and navigation bars translucent, so the layout draws behind the system
        // bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
        initData();

    }

    private void initView() {
        checkBox_gesture = (CheckBox) findViewById(R.id.checkBox_gesture);
        checkBox_gestureLine = (CheckBox) findViewById(R.id.checkBox_gestureLine);
        rl_gestureLine = (RelativeLayout) findViewById(R.id.rl_gestureLine);
        rl_change_gesture = (RelativeLayout) findViewById(R.id.rl_change_gesture);
    }

    private void initData() {
        // An empty GUESTURE_PASS value means no gesture password is stored, and the switch shows off.
        checkBox_gesture.setOnCheckedChangeListener(null);
        if (PreferenceOperator.getContent(GesSureActivity.this, BaseContans.GUESTURE_PASS).equals("")) {
            checkBox_gesture.setChecked(false);
        } else {
            checkBox_gesture.setChecked(true);
        }

        // The listener is attached only after the initial state has been set, so the programmatic
        // setChecked above neither opens the setup screen nor clears the password.
        checkBox_gesture.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Turning the switch on only opens the setup screen; when this screen resumes,
                // initData resets the switch from whether a password was actually stored.
                if (arg1) {
                    Intent intent = new Intent(GesSureActivity.this, SetGuestureActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(GesSureActivity.this, "手势密码已取消", Toast.LENGTH_SHORT).show();
                    // Removing the stored password also hides the two rows that only make sense
                    // while a gesture is set.
                    PreferenceOperator.clearPreference(GesSureActivity.this, BaseContans.GUESTURE_PASS, null);
                    rl_gestureLine.setVisibility(View.GONE);
                    rl_change_gesture.setVisibility(View.GONE);
                }
            }
        });

        // The stored value "0" or an empty value means the gesture line is shown (switch on); the
        // listener below writes "1" for off.
        if (PreferenceOperator.getContent(GesSureActivity.this, "GestureLine").equals("0") || PreferenceOperator.getContent(GesSureActivity.this, "GestureLine") == null
                || PreferenceOperator.getContent(GesSureActivity.this, "GestureLine").equals("")) {
            checkBox_gestureLine.setChecked(true);
        } else {
            checkBox_gestureLine.setChecked(false);
        }

        checkBox_gestureLine.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    PreferenceOperator.putContent(GesSureActivity.this, "GestureLine", "0");
                } else {
                    PreferenceOperator.putContent(GesSureActivity.this, "GestureLine", "1");
                }
            }
        });

        // The row visibility follows the gesture switch as just restored from preferences.
        if (checkBox_gesture.isChecked()) {
            rl_gestureLine.setVisibility(View.VISIBLE);
            rl_change_gesture.setVisibility(View.VISIBLE);
        } else {
            rl_gestureLine.setVisibility(View.GONE);
            rl_change_gesture.setVisibility(View.GONE);
        }

        // Opens the reset screen for changing an existing gesture; this row is visible only while
        // a password is stored.
        rl_change_gesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GesSureActivity.this, ResetPwdActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ges_sure, menu);
        return true;
    }
}
