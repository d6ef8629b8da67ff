/*
 * Callback through which script-side calls reach Java, carrying one string argument.
 */
package com.ixrolor.shangliantense.utils;

public interface WebViewJavaScriptFunction {
    /**
     * js 调java方法
     */
    void onJsFunctionCalled(String alipayId);
}
