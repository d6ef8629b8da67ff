/*
 * Copies resultStatus from the SDK's result map, then splits its result string on & and keeps the
 * value of the last result_code= pair found.
 */
package com.ixrolor.shangliantense.utils.alipay;

import java.util.Map;

/**
 * 支付宝授权结果：result 为 k=v&k=v，取其中的 result_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        // A missing result becomes the text "null" through String.valueOf, so no pair matches and
        // resultCode stays null.
        for (String pair : String.valueOf(rawResult.get("result")).split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                // Both ends must match, so "200" becomes 200 and {x} becomes x, while "200 with
                // only one quote stays as is.
                if (removeBrackets && resultCode.matches("\".*\"|\\{.*\\}")) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};resultCode={" + resultCode + "}";
    }
}
