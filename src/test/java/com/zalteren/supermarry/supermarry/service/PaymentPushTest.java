package com.zalteren.supermarry.supermarry.service;

import static com.zalteren.supermarry.supermarry.Harness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.home.view.WalletFragment;
import com.zalteren.supermarry.supermarry.service.bean.PushBean;
import com.zalteren.supermarry.supermarry.service.bean.TakeOutPushBean;
import com.zalteren.supermarry.supermarry.service.utils.PushUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The XMPP push of paid orders and take-out orders, from the push server to the wallet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaymentPushTest.ReadyTextToSpeech.class)
public class PaymentPushTest {

    /** The platform's speech engine answers each new TextToSpeech on the main thread; Robolectric's shadow never does. */
    @Implements(TextToSpeech.class)
    public static class ReadyTextToSpeech extends ShadowTextToSpeech {
        static final List<TextToSpeech> all = new CopyOnWriteArrayList<>();
        @RealObject
        TextToSpeech real;

        @Implementation
        protected int initTts() {
            all.add(real);
            new Handler(Looper.getMainLooper()).post(() -> getOnInitListener().onInit(TextToSpeech.SUCCESS));
            return TextToSpeech.SUCCESS;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Harness.servers();
        ReadyTextToSpeech.all.clear();
        // each test starts as a fresh process: no push connection yet
        ReflectionHelpers.setStaticField(PushUtil.class, "instance", null);
    }

    /** Drops this test's push connection at once (disconnect waits 10 s for the server's closing element). */
    @After
    public void tearDown() {
        PushUtil.getInstance().setConnectionStateListener(null);
        XMPPTCPConnection connection = ReflectionHelpers.getField(PushUtil.getInstance(), "connection");
        if (connection != null) {
            connection.instantShutdown();
        }
    }

    @Test
    public void aPaidOrderAndATakeOutOrderReachTheWallet() throws Exception {
        Harness.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WalletFragment wallet = (WalletFragment) main.getSupportFragmentManager().getFragments().get(0);
        // the system runs the service MainActivity started on the IntentService's worker thread
        runStartedService();
        Harness.until(() -> ReadyTextToSpeech.all.size() > 0);

        // a customer pays a QR order of the store with alice's Alipay wallet
        String orderId = "Q" + System.currentTimeMillis();
        get("http://payment-gateway.example/superpay.web/superpay/pay_code?terminal_code=1001&pay_type=1"
                + "&merchant_code=2088000000001001&orderId=" + orderId + "&total_money=1234");
        assertTrue(get("http://stub.local/customer/pay?qrcode=QR" + orderId + "&wallet=alice").contains("支付成功"));
        View mark = wallet.getView().findViewById(R.id.wallet_data_message_have);
        Harness.until(() -> mark.getVisibility() == View.VISIBLE && notified("收款通知", "支付宝到账12.34元"));
        assertEquals("true", TextUtil.getString(main, BaseContans.IS_HAVE_NEW_MESSAGE));
        Harness.until(() -> spoken().contains("支付宝到账12.34元"));

        // a take-out order 5 s later (the wallet speaks at most once per 5 s, by the wall clock)
        Thread.sleep(5100);
        get("http://stub.local/customer/takeout?store=1001&userName=bob&goods=" + enc("米饭:2:3.5"));
        Harness.until(() -> notified("点餐订单", "您有一笔新订单"));
        Harness.until(() -> spoken().contains("您有一笔新订单"));
    }

    /** Only the subjects WAP and TAKEOUT reach a receiver, each its own; any other subject is dropped. */
    @Test
    public void pushesAreRoutedBySubject() throws Exception {
        List<PushBean> paid = new CopyOnWriteArrayList<>();
        List<TakeOutPushBean> takeOut = new CopyOnWriteArrayList<>();
        assertTrue(PushUtil.getInstance().init(Harness.STORE));
        PushUtil.getInstance().addPushReveiver(paid::add);
        PushUtil.getInstance().addTakeoutReceiver(takeOut::add);
        String user = "zalteren.store." + Harness.STORE;
        Harness.push.send(user, "Zalteren.Server.Message.OTHER", "{\"money\":1,\"payType\":1,\"alert\":\"x\"}");
        Harness.push.send(user, "Zalteren.Server.Message.WAP", "{\"money\":5,\"payType\":12}");
        Harness.push.send(user, "Zalteren.Server.Message.TAKEOUT", "{\"alert\":\"顾客催单\",\"category\":1,\"pushtype\":1}");
        // the server may deliver them in any order
        Harness.until(() -> paid.size() + takeOut.size() == 2);
        Thread.sleep(500);
        assertEquals(1, paid.size());
        assertEquals(5, paid.get(0).getMoney());
        assertEquals(12, paid.get(0).getPayType());
        assertEquals(1, takeOut.size());
        assertEquals("顾客催单", takeOut.get(0).getAlert());
        assertEquals(1, takeOut.get(0).getCategory());
    }

    /** A store the push server refuses: the service ends without a crash, and a later start logs in again. */
    @Test
    public void aFailedLoginEndsTheServiceAndALaterStartLogsIn() throws Exception {
        List<Object> got = new CopyOnWriteArrayList<>();
        PayMonitorService.startActionPushService(app, "1002", got::add, got::add);
        runStartedService();
        PayMonitorService.startActionPushService(app, Harness.STORE, got::add, got::add);
        runStartedService();
        Harness.push.send("zalteren.store." + Harness.STORE, "Zalteren.Server.Message.WAP", "{\"money\":100,\"payType\":2}");
        Harness.until(() -> got.size() == 1);
        assertEquals(100, ((PushBean) got.get(0)).getMoney());
    }

    /** Runs the service the app started as the system does: onStartCommand hands the intent to its worker thread. */
    private void runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PayMonitorService.class.getName(), started.getComponent().getClassName());
        PayMonitorService service = Robolectric.buildIntentService(PayMonitorService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        Harness.until(() -> shadowOf(service).isStoppedBySelf());
    }

    private static List<String> spoken() {
        List<String> texts = new ArrayList<>();
        for (TextToSpeech tts : ReadyTextToSpeech.all) {
            texts.addAll(shadowOf(tts).getSpokenTextList());
        }
        return texts;
    }

    private boolean notified(String title, String text) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    && text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }

    private static String enc(String s) throws Exception {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

}
