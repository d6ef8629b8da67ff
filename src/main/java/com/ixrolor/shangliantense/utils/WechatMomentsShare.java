/*
 * Sends shares to WeChat Moments through ShareSDK. Each method gets the Moments platform, fills a
 * ShareParams object, attaches a listener and calls share. The methods differ in the content they
 * set and in the listener they use. That listener is either the one given to the constructor, one
 * passed per call, or an inline one that shows a toast for success, failure or cancel. Only
 * shareImage checks that WeChat is installed and tracks an in-progress flag.
 */
package com.ixrolor.shangliantense.utils;

import android.app.Activity;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class WechatMomentsShare {

    /**
     * Used by the no-argument shareText and shareWebpager; stays null when the no-argument
     * constructor was used.
     */
    private PlatformActionListener platformActionListener;

    public WechatMomentsShare() {
	}
	    
    public WechatMomentsShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * 分享文本
     */
    public void shareText() {

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams currentShareParams = new Platform.ShareParams();
        // Only the share type is set; no text, title or URL is put on the params.
        currentShareParams.setShareType(Platform.SHARE_TEXT);
        platform.setPlatformActionListener(this.platformActionListener);
        platform.share(currentShareParams);
    }

    /**
     * Set false when shareImage starts a share and back to true by whichever of its three
     * callbacks fires; stays true when WeChat is missing, because no share is started then.
     */
    public boolean isFirst = true;

    /**
     * 分享图片
     */
    public void shareImage(final Activity activity, String title, String imageUrl,String url, String describe, String text) {
        // When WeChat is not installed, no platform call is made and the user is told to install
        // it instead.
        if(InstalledApp.isWeixinAvilible(activity)){
            isFirst = false;
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            Platform.ShareParams currentShareParams = new Platform.ShareParams();
            currentShareParams.setTitle(title);
            currentShareParams.setText(text);
            currentShareParams.setImageUrl(imageUrl);
            currentShareParams.setUrl(url);
            // Despite the method's name, the share type is web page, combining the title, text,
            // image URL and link set above.
            currentShareParams.setShareType(Platform.SHARE_WEBPAGE);
            platform.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    isFirst = true;
                    Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                    isFirst = true;
                    Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    isFirst = true;
                    Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();

                }
            });
            platform.share(currentShareParams);
        }

        else {
            Toast.makeText(activity,"请到应用市场下载微信app",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 分享网页
     */
    public void shareWebpager() {

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams currentShareParams = new Platform.ShareParams();
        currentShareParams.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(this.platformActionListener);
        platform.share(currentShareParams);
    }

    /**
     * 分享文本
     */
    public void shareText(final PlatformActionListener platformActionListener) {

        // Uses the given listener rather than the field, so it behaves the same whichever
        // constructor built this object.
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams currentShareParams = new Platform.ShareParams();
        currentShareParams.setShareType(Platform.SHARE_TEXT);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(currentShareParams);
    }

    /**
     * 分享网页
     */
    public void shareWebpager(final PlatformActionListener platformActionListener) {

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams currentShareParams = new Platform.ShareParams();
        currentShareParams.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(currentShareParams);
    }

    /**
     * Shares a fixed title and text with the given link as a web page; unlike shareImage, it
     * neither checks that WeChat is installed nor touches isFirst.
     */
    public void shard(final Activity activity, String url){
        Platform.ShareParams currentShareParams = new Platform.ShareParams();
        currentShareParams.setTitle("商链时代");
        currentShareParams.setUrl(url);
        currentShareParams.setText("一个消费即时投资的商城");
        currentShareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
            }
        });
        platform.share(currentShareParams);
    }
}
