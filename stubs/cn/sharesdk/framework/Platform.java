/*
 * Stand-in for ShareSDK, which no registry serves: share() hands the params to
 * WeChat (package com.tencent.mm) as an ACTION_SEND Intent.
 */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Sends the share params to WeChat as a plain-text ACTION_SEND Intent and calls onComplete as soon
 * as that screen opens, before the user sends or cancels, whereas ShareSDK reports the share's
 * real outcome.
 */
public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private final Context context;
    private PlatformActionListener listener;

    Platform(Context context) {
        this.context = context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage("com.tencent.mm")
                .setType("text/plain")
                .putExtras(params.bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            listener.onError(this, ACTION_SHARE, new ActivityNotFoundException("WeChat is not installed"));
            return;
        }
        context.startActivity(intent);
        listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    public static class ShareParams {
        final Bundle bundle = new Bundle();

        public void setTitle(String title) {
            bundle.putString(Intent.EXTRA_TITLE, title);
        }

        public void setText(String text) {
            bundle.putString(Intent.EXTRA_TEXT, text);
        }

        public void setUrl(String url) {
            bundle.putString("url", url);
        }

        public void setImageUrl(String imageUrl) {
            bundle.putString("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            bundle.putInt("shareType", shareType);
        }
    }
}
