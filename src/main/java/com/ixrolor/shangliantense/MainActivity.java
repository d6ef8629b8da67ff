/*
 * Hosts one WebView page loaded from home_url and lets that page reach native code as
 * window.android, where its calls go to AliPay. Each MessageEvent posted on EventBus loads its
 * address into the same WebView. The share button opens ShardPopu, whose two callbacks share the
 * current page's address and title to WeChat through WechatMomentsShare. The activity stays
 * registered with EventBus from onCreate to onDestroy, and ShareSDK is initialised in onCreate
 * before any share can start.
 */
package com.ixrolor.shangliantense;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.ShareSDK;

import com.ixrolor.shangliantense.utils.AliPay;
import com.ixrolor.shangliantense.utils.MessageEvent;
import com.ixrolor.shangliantense.utils.ShardPopu;
import com.ixrolor.shangliantense.utils.WebViewJavaScriptFunction;
import com.ixrolor.shangliantense.utils.WechatMomentsShare;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends Activity implements ShardPopu.ShardPoPu {
    WebView webView;
    ShardPopu shardPopu;
    AliPay aliPay = new AliPay();
    WechatMomentsShare wechatMomentsShare = new WechatMomentsShare();

    /**
     * 网页通过 window.android 调用
     */
    WebViewJavaScriptFunction javaScriptFunction = new WebViewJavaScriptFunction() {
        @JavascriptInterface
        @Override
        public void onJsFunctionCalled(String alipayId) {
            aliPay.starta(alipayId);
        }

        @JavascriptInterface
        public void pay(String body, String subject, String price, String success_url) {
            aliPay.startpay(MainActivity.this, body, subject, price, success_url, webView);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ShareSDK.initSDK(this);
        // Registered here and unregistered in onDestroy; the default EventBus is process-wide, so
        // a destroyed activity left registered would still receive events.
        EventBus.getDefault().register(this);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Added before loadUrl so that the first page already sees window.android.
        webView.addJavascriptInterface(javaScriptFunction, "android");
        webView.loadUrl(getString(R.string.home_url));
        shardPopu = new ShardPopu(this, findViewById(R.id.ll_parent));
        shardPopu.setShardPoPu(this);
        findViewById(R.id.shard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shardPopu.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so loadUrl runs there whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        webView.loadUrl(event.message);
    }

    @Override
    public void wechatmoments() {
        wechatMomentsShare.shard(this, webView.getUrl());
    }

    @Override
    public void wechat() {
        wechatMomentsShare.shareImage(this, webView.getTitle(), null, webView.getUrl(), null, webView.getTitle());
    }
}
