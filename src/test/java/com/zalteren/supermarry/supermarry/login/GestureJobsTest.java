package com.zalteren.supermarry.supermarry.login;

import static com.zalteren.supermarry.supermarry.login.LoginJobsTest.noActivityStarted;
import static com.zalteren.supermarry.supermarry.login.LoginJobsTest.pref;
import static com.zalteren.supermarry.supermarry.Harness.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zalteren.supermarry.supermarry.GesSureActivity;
import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.login.view.LoginActivity;
import com.zalteren.supermarry.supermarry.utils.gesture.Drawl;
import com.zalteren.supermarry.supermarry.utils.gesture.GuestureLockActivity;
import com.zalteren.supermarry.supermarry.utils.gesture.ResetPwdActivity;
import com.zalteren.supermarry.supermarry.utils.gesture.SetGuestureActivity;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The gesture lock: set it from the gesture settings, change it, unlock with it; and its mismatch rules.
 * The gestures are drawn with touch events over Drawl's 3x3 points (1 to 9, row by row from the top left).
 */
@RunWith(RobolectricTestRunner.class)
public class GestureJobsTest {

    @Before
    public void setUp() throws Exception {
        Harness.servers();
        Harness.loggedIn();
    }

    /** Draws through the given points on the pattern the screen shows now. */
    static void draw(Activity a, int... points) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup frame = a.findViewById(R.id.framelayout);
        View drawl = ((ViewGroup) frame.getChildAt(frame.getChildCount() - 1)).getChildAt(0);
        assertTrue(drawl instanceof Drawl);
        int w = drawl.getWidth(), h = drawl.getHeight();
        float cell = Math.min(w, h) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= points.length; i++) {
            int p = points[Math.min(i, points.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = (w - cell * 3) / 2 + cell * (p % 3 + 0.5f), y = (h - cell * 3) / 2 + cell * (p / 3 + 0.5f);
            drawl.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setChangeAndUnlock() {
        ActivityController<GesSureActivity> settings = Robolectric.buildActivity(GesSureActivity.class).setup();
        CheckBox gesture = settings.get().findViewById(R.id.checkBox_gesture);
        assertFalse(gesture.isChecked());
        assertEquals(View.GONE, settings.get().findViewById(R.id.rl_change_gesture).getVisibility());

        // the switch opens the set screen: drawn twice, stored
        gesture.performClick();
        SetGuestureActivity set = Harness.next(SetGuestureActivity.class);
        draw(set, 1, 2, 3, 5, 7);
        toast("请再次输入密码");
        draw(set, 1, 2, 3, 5, 7);
        toast("密码设置成功");
        assertTrue(set.isFinishing());
        assertEquals("12357", pref(BaseContans.GUESTURE_PASS));

        // back on the settings: on, and "change" opens the reset screen
        settings.pause().resume();
        assertTrue(gesture.isChecked());
        settings.get().findViewById(R.id.rl_change_gesture).performClick();
        ResetPwdActivity reset = Harness.next(ResetPwdActivity.class);
        draw(reset, 1, 2, 3, 5, 7);
        draw(reset, 1, 5, 9);
        draw(reset, 1, 5, 9);
        toast("手势密码修改成功");
        assertEquals("159", pref(BaseContans.GUESTURE_PASS));

        // the lock opens the main screen with the new gesture
        GuestureLockActivity.launch(RuntimeEnvironment.getApplication());
        GuestureLockActivity lock = Harness.next(GuestureLockActivity.class);
        draw(lock, 1, 5, 9);
        Harness.next(MainActivity.class);
        assertTrue(lock.isFinishing());

        // switched off, the gesture is gone
        gesture.performClick();
        toast("手势密码已取消");
        assertEquals("", pref(BaseContans.GUESTURE_PASS));
        assertEquals(View.GONE, settings.get().findViewById(R.id.rl_change_gesture).getVisibility());
    }

    @Test
    public void mismatches() {
        // setting: a second drawing unlike the first is refused, and nothing is stored until one matches
        SetGuestureActivity set = Robolectric.buildActivity(SetGuestureActivity.class).setup().get();
        draw(set, 1, 2, 3);
        draw(set, 4, 5, 6);
        toast("两次密码不一样");
        assertFalse(set.isFinishing());
        assertEquals("", pref(BaseContans.GUESTURE_PASS));
        draw(set, 1, 2, 3);
        assertEquals("123", pref(BaseContans.GUESTURE_PASS));

        // changing: the old gesture must match first
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        draw(reset, 4, 5, 6);
        toast("原手势密码错误");
        draw(reset, 1, 2, 3);
        draw(reset, 7, 8, 9);
        draw(reset, 7, 8);
        toast("两次密码不一样");
        assertEquals("123", pref(BaseContans.GUESTURE_PASS));

        // unlocking: two failures stay, the third leads to login and leaves the lock
        GuestureLockActivity lock = Robolectric.buildActivity(GuestureLockActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            draw(lock, 3, 2, 1);
            toast("密码错误");
            noActivityStarted();
        }
        draw(lock, 3, 2, 1);
        toast("密码错误超过3次，请重新登录");
        Harness.next(LoginActivity.class);
        assertTrue(lock.isFinishing());
        assertEquals("123", TextUtil.getString(lock, BaseContans.GUESTURE_PASS));
    }
}
