/*
 * Robolectric tests that drive MainActivity the way a user and its page would. They click the
 * share button and the popup's buttons, call the window.android bridge by reflection, and check
 * toasts, the WebView's address and the Intents started. Each test gets a fresh resumed activity
 * from setUp, and tearDown destroys it.
 */
package com.ixrolor.shangliantense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowApplication application;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        application = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Destroying runs onDestroy, which unregisters from the process-wide EventBus; otherwise
        // later tests' events would also reach this activity.
        controller.destroy();
    }

    @Test
    public void shardShowsThePopupDimmedAndCanelClosesIt() {
        PopupWindow popup = shard();
        assertTrue(popup.isShowing());
        // While shown, the popup dims the window to alpha 0.5; closing it restores 1.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0);
        tap(popup, R.id.canel);
        assertFalse(popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void payWithoutPaymentFailsThenLoadsSuccessUrl() throws Exception {
        callPage("pay", "商品描述", "商品", "0.01", "https://example.com/done");
        // Payment answers asynchronously, so this polls up to 100 times at 20 ms each, about two
        // seconds. Each pass idles the main looper so that posted toasts and events run, and
        // polling stops at the first toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // PayTask here always answers resultStatus 6001, so the payment fails, yet the success
        // address is still loaded.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("https://example.com/done", activity.webView.getUrl());
    }

    @Test
    public void jsFunctionLoadsTheOrdersAddress() throws Exception {
        callPage("onJsFunctionCalled", "https://example.com/order/1");
        assertEquals("https://example.com/order/1", activity.webView.getUrl());
    }

    @Test
    public void sharesToWeChatWhenInstalled() throws Exception {
        // Registers an activity in com.tencent.mm that accepts ACTION_SEND text/plain, so the
        // share Intent resolves.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareUI");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(wechat, filter);

        PopupWindow popup = shard();
        tap(popup, R.id.wechatment);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        assertSentPage();

        // A successful share closed the popup, so it is opened again first.
        tap(shard(), R.id.wechat);
        assertSentPage();
    }

    @Test
    public void withoutWeChatNothingIsShared() {
        tap(shard(), R.id.wechatment);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        tap(shard(), R.id.wechat);
        assertEquals("请到应用市场下载微信app", ShadowToast.getTextOfLatestToast());
        // Without WeChat installed, neither button started an activity.
        assertNull(application.getNextStartedActivity());
    }

    private PopupWindow shard() {
        activity.findViewById(R.id.shard).performClick();
        // The latest popup, which is the one the click just opened.
        return application.getLatestPopupWindow();
    }

    private void tap(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
    }

    private void assertSentPage() {
        // Takes the next started Intent off the queue, so consecutive calls check different
        // shares; the page never navigated, so its address is still home_url.
        Intent sent = application.getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(activity.getString(R.string.home_url), sent.getStringExtra("url"));
    }

    /** Calls the bridge that the WebView holds as window.android, as the page does. */
    private void callPage(String name, String... args) throws Exception {
        // activity.webView is the com.tencent.smtt WebView; getView gives the
        // android.webkit.WebView it wraps, whose shadow keeps added interfaces by name.
        Object bridge = shadowOf((WebView) activity.webView.getView()).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        // Looks up the public method that takes exactly args.length String parameters.
        Method method = bridge.getClass().getMethod(name, types);
        // Without this annotation Android would hide the method from the page.
        assertNotNull(method.getAnnotation(JavascriptInterface.class));
        method.invoke(bridge, (Object[]) args);
    }
}
