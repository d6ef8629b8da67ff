/*
 * Immutable one-string payload; MainActivity loads each posted message into its WebView.
 */
package com.ixrolor.shangliantense.utils;

/**
 * AliPay 在 EventBus 上发送的事件：要加载的地址（或订单号）
 */
public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
