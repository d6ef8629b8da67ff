/*
 * Holds resultStatus and result copied unparsed from the map PayTask.payV2 returns; a missing key
 * leaves its field null.
 */
package com.ixrolor.shangliantense.utils.alipay;

import java.util.Map;

/**
 * 支付宝 SDK 同步返回的支付结果
 */
public class PayResult1 {
    private String resultStatus;
    private String result;

    public PayResult1(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
