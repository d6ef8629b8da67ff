/*
 * Checks that getSign's signature verifies with the matching public key over the sorted, unencoded
 * pairs, for both RSA2 and RSA. Also checks that order text survives JSON and URL encoding
 * unchanged.
 */
package com.ixrolor.shangliantense.utils.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ixrolor.shangliantense.utils.AliPay;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoUtil2_0Test {
    /**
     * Holds quotes, &, = and non-ASCII characters, each of which a careless encoding would break.
     */
    private static final String TEXT = "\"礼盒\" & 茶=1";

    @Test
    public void signVerifiesOverTheSortedRawPairs() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // getEncoded gives the private key in PKCS#8, the form getSign decodes.
        String privateKey = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.DEFAULT);
        Map<String, String> params = new HashMap<>();
        params.put("sign_type", "RSA2");
        params.put("biz_content", TEXT);
        params.put("app_id", "1");
        // Built by hand in sorted key order with TEXT left raw, as getSign signs it.
        String content = "app_id=1&biz_content=" + TEXT + "&sign_type=RSA2";
        for (boolean rsa2 : new boolean[] {true, false}) {
            String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
            Signature verifier = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            verifier.initVerify(keys.getPublic());
            verifier.update(content.getBytes("UTF-8"));
            // Strips sign=, URL-decodes, Base64-decodes, then verifies.
            assertTrue(verifier.verify(Base64.decode(URLDecoder.decode(sign.substring("sign=".length()), "UTF-8"), Base64.DEFAULT)));
        }
        assertEquals("sign=", OrderInfoUtil2_0.getSign(params, AliPay.RSA2_PRIVATE, true));
    }

    @Test
    public void orderTextComesBackIntact() throws Exception {
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("1", true, TEXT, TEXT, "0.01");
        JSONObject biz = new JSONObject(params.get("biz_content"));
        assertEquals(TEXT, biz.getString("subject"));
        assertEquals(TEXT, biz.getString("body"));
        // Two orders built from the same input still get different out_trade_no values.
        assertNotEquals(biz.getString("out_trade_no"), new JSONObject(OrderInfoUtil2_0
                .buildOrderParamMap("1", true, TEXT, TEXT, "0.01").get("biz_content")).getString("out_trade_no"));

        Map<String, String> decoded = new HashMap<>();
        for (String pair : OrderInfoUtil2_0.buildOrderParam(params).split("&")) {
            // Limit 2 splits at the first = only; any = inside a value was encoded, so each pair
            // has exactly one.
            String[] keyValue = pair.split("=", 2);
            decoded.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        // Equality shows that every value, & and = included, round-trips through buildOrderParam.
        assertEquals(params, decoded);
    }
}
