package com.chinaMobile;

import android.content.Context;
import android.util.Log;

/** Stand-in for the carrier's analytics SDK: there is no analytics server here; it logs the start. */
public class MobileAgent {
    public static void init(Context context, String appId, String channelId) {
        Log.i("MobileAgent", "init appId=" + appId + " channelId=" + channelId);
    }
}
