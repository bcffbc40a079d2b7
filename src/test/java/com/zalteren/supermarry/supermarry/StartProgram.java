/*
 * Robolectric tests of the start flow from SplashActivity. With no stored store it opens
 * LoginActivity. With Harness.loggedIn's stored ids it opens MainActivity, whose first fragment is
 * a WalletFragment. With a gesture password also stored it opens GuestureLockActivity.
 * Harness.next checks which activity the app started and builds it from that intent, and
 * Harness.show saves each screen as a PNG and prints its texts.
 */
package com.zalteren.supermarry.supermarry;

import static org.junit.Assert.assertTrue;

import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.home.view.WalletFragment;
import com.zalteren.supermarry.supermarry.login.view.LoginActivity;
import com.zalteren.supermarry.supermarry.login.view.SplashActivity;
import com.zalteren.supermarry.supermarry.utils.gesture.GuestureLockActivity;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start: the stand-ins on loopback, then the manifest's launcher activity, followed screen by
 * screen. Each screen is saved under target/screens and its texts are printed.
 * Run alone: mvn -B test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Before
    public void setUp() throws Exception {
        Harness.servers();
    }

    @Test
    public void withNoStoreTheSplashLeadsToLogin() throws Exception {
        Harness.show(Robolectric.buildActivity(SplashActivity.class).setup().get(), "splash");
        LoginActivity login = Harness.next(LoginActivity.class);
        assertTrue(Harness.show(login, "login").size() > 0);
    }

    @Test
    public void withAStoredStoreTheSplashLeadsToTheWallet() throws Exception {
        Harness.loggedIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Harness.next(MainActivity.class);
        // Fragments may not be attached yet when setup returns. The looper therefore runs until at
        // least one exists, before index 0 is read.
        Harness.until(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof WalletFragment);
        Harness.show(main, "main-wallet");
    }

    @Test
    public void withAGestureStoredTheSplashLeadsToTheLock() throws Exception {
        Harness.loggedIn();
        TextUtil.setString(RuntimeEnvironment.getApplication(), BaseContans.GUESTURE_PASS, "12369");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Harness.show(Harness.next(GuestureLockActivity.class), "gesture-lock");
    }
}
