/*
 * Builds and signs an Alipay app payment order. buildOrderParamMap fills the common parameters and
 * a JSON biz_content. buildOrderParam turns that map into a URL-encoded query string, while
 * getSign signs the raw, unencoded values in key order and returns a URL-encoded sign= pair. The
 * signature covers the map's values, so getSign must be given the same map that buildOrderParam
 * encodes.
 */
package com.ixrolor.shangliantense.utils.alipay;

import android.util.Base64;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 支付宝 app 支付的订单（alipay.trade.app.pay）
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(String app_id, boolean rsa2, String subject, String body, String price) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", app_id);
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("charset", "utf-8");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Formatted in the device's time zone; Locale.US keeps the digits ASCII.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        keyValues.put("version", "1.0");
        Map<String, String> biz = new HashMap<>();
        biz.put("subject", subject);
        biz.put("body", body);
        biz.put("total_amount", price);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        biz.put("timeout_express", "30m");
        // A random UUID without dashes is 32 hex characters, so every call gives a new order
        // number.
        biz.put("out_trade_no", UUID.randomUUID().toString().replace("-", ""));
        // JSONObject escapes quotes and backslashes in subject and body, so such text comes back
        // unchanged when parsed.
        keyValues.put("biz_content", new JSONObject(biz).toString());
        return keyValues;
    }

    public static String buildOrderParam(Map<String, String> map) {
        // Values are URL-encoded and appear in HashMap order, which is unspecified; only the
        // signature needs sorted keys.
        return join(map, true);
    }

    /**
     * 按 key 排序后对原值签名
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        // TreeMap sorts by key, giving for example app_id=1&biz_content=...&sign_type=RSA2, with
        // the values left unencoded.
        String content = join(new TreeMap<>(map), false);
        String sign;
        try {
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps line breaks out of the Base64 signature.
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // 无法读取的私钥：空签名，由支付宝拒绝该订单
            sign = "";
        }
        // Base64 characters such as +, / and = are percent-encoded here; an empty signature gives
        // just "sign=".
        return "sign=" + encode(sign);
    }

    private static String join(Map<String, String> map, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode ? encode(entry.getValue()) : entry.getValue());
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            // Every Java platform supports UTF-8, so the catch below only satisfies the checked
            // exception.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
