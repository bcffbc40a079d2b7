/*
 * A Robolectric smoke test with three checks. The manifest's application boots as BaseApplication,
 * that instance is what BaseApplication.getInstance returns, and HttpURL's login address uses the
 * plain-http development host.
 */
package com.zalteren.supermarry.supermarry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalteren.supermarry.supermarry.base.BaseApplication;
import com.zalteren.supermarry.supermarry.contants.HttpURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The manifest's application class starts, and a debug build's addresses are the plain-http dev hosts. */
    @Test
    public void applicationStartsAsDebugBuild() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertEquals(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        // The URL itself is the failure message, so a wrong host shows up in the report.
        assertTrue(HttpURL.USER_LOGIN, HttpURL.USER_LOGIN.startsWith("http://dev.payhubj."));
    }
}
