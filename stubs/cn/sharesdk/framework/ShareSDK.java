/*
 * Stand-in for ShareSDK, which no registry serves: the members this app calls,
 * handing the share to WeChat by an Intent (see Platform).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        return new Platform(context);
    }
}
