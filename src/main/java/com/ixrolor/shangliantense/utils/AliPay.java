/*
 * Starts an Alipay payment and reports its outcome to the rest of the app. startpay builds and
 * signs the order string, stores the activity and return URL in fields, then calls the blocking
 * PayTask.payV2 on a new thread. The result map comes back through mHandler, which shows a toast
 * and posts a MessageEvent carrying the stored URL on the EventBus. starta posts such an event
 * directly, with no payment. Because the handler reads the fields set by the latest startpay call,
 * overlapping payments report against the most recent URL and activity.
 */
package com.ixrolor.shangliantense.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixrolor.shangliantense.utils.alipay.AuthResult;
import com.ixrolor.shangliantense.utils.alipay.OrderInfoUtil2_0;
import com.ixrolor.shangliantense.utils.alipay.PayResult1;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliPay {


    // 支付宝支付业务：入参app_id
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    // 支付宝账户登录授权业务：入参pid值
    public static final String PID = "YOUR_ALIPAY_PID";

    //目标开发者应用ID
    public static final String TARGET_ID = "YOUR_ALIPAY_TARGET_ID";

    // 商户私钥
    public static final String RSA_PRIVATE = "";

    // 商户私钥（RSA2）
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";

    /**
     * Message codes that tell mHandler which kind of result map msg.obj holds.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;
    Activity activity;
    WebView webView;
    String success_url;

    /**
     * Created without a Looper argument, so results from the payment thread arrive on the looper
     * of the thread that constructs AliPay; that thread must therefore have one.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult1 payResult1 = new PayResult1((Map<String, String>) msg.obj);
                    payResult1.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult1.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // The same event is posted in the failure branch too, so subscribers learn
                        // the payment ended whatever its status; only the toast differs.
                        EventBus.getDefault().post(new MessageEvent(success_url));
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new MessageEvent(success_url));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // TextUtils.equals treats a null status or code as unequal, so a result map
                    // missing either key is reported as failed.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(activity, "授权成功" + authResult, Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(activity, "授权失败" + authResult, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    public AliPay() {
    }

    public void starta(String product_orderid) {
        EventBus.getDefault().post(new MessageEvent(product_orderid));
    }

    /**
     * 支付
     *
     * @param activity
     * @param body         商品描述
     * @param subject      商品标题
     * @param price        支付金额
     * @param success_url  支付结束后发送的地址
     * @param webView
     */
    public void startpay(final Activity activity, String body, String subject, String price, String success_url, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.success_url = success_url;
        // RSA2 is used whenever its key is non-empty, otherwise the RSA key; the same flag is
        // passed to both the param builder and the signer.
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(APPID, rsa2, subject, body, price);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        String sign = OrderInfoUtil2_0.getSign(params, rsa2 ? RSA2_PRIVATE : RSA_PRIVATE, rsa2);
        // The signature part is joined after the order params with an ampersand, giving the single
        // string that payV2 receives.
        final String orderInfo = orderParam + "&" + sign;
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the user finishes the Alipay flow, which is why this runs off
                // the calling thread; its result map is handed to mHandler as msg.obj.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
