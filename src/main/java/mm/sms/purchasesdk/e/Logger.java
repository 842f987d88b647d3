package mm.sms.purchasesdk.e;

import android.util.Log;

/** The SDK's log, through android.util.Log. */
public class Logger {
    /** 1 when debug logging is on for the tag "SMSPurchase"; handed to the native library. */
    public static int DEBUG_LEVEL = 0;

    public static void init() {
        DEBUG_LEVEL = Log.isLoggable("SMSPurchase", Log.DEBUG) ? 1 : 0;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
