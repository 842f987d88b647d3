package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the push service SDK: there is no push server here. It keeps the context it was
 * initialised with and the tags it was last given, as the service would hold them for this device.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();

    private Context context;
    private Tag[] tags = new Tag[0];

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context;
    }

    public boolean isInitialized() {
        return context != null;
    }

    /** Returns 0 when the tags are taken, 1 before initialize. */
    public int setTag(Context context, Tag[] tags) {
        if (this.context == null) {
            return 1;
        }
        this.tags = tags.clone();
        return 0;
    }

    public Tag[] getTags() {
        return tags.clone();
    }
}
