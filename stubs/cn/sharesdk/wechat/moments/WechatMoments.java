/*
 * Stand-in for ShareSDK, which no registry serves: the WeChat Moments platform's name.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
