package mm.sms.purchasesdk.e;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Random;

/**
 * The SDK's shared state: the caller's context and screen, the app's values, the order being
 * placed and its SMS, the request lock and the error texts recorded for result codes.
 */
public class Global {
    private static Context context;
    public static float density = 1.0f;
    public static int screenWidth = 480;
    /** The screen width against the 480 pixels the dialogs are laid out for. */
    public static float screenScale = 1.0f;

    private static String appId;
    private static String appKey;
    private static String channelId;
    private static String channel;
    private static String programId;
    private static String paycode;
    private static String userData = "";
    private static int orderCount;
    private static String orderId;
    private static int resultCode = -1;
    private static boolean orderFinished = true;
    private static boolean chinaMobileSim = false;
    private static boolean noConfig = true;

    /** 0: 初始化请求；2: 计费请求 */
    public static int requestType = -1;
    private static boolean locked = false;

    private static final HashMap<Integer, String> errorTexts = new HashMap<Integer, String>();

    // The order SMS, filled from mmiap.xml when the paycode is found.
    private static String orderPrefix;
    private static String contentId;
    private static String serviceId;
    private static String sendAddress;
    private static int smsTimeout = 30;

    // A copy of the order SMS to keep in the phone's messages, when one is asked for.
    private static boolean saveSms = false;
    private static String smsAddress;
    private static String smsContent;
    private static String pid;
    private static String smsType;
    private static String smscDefaultNumber;

    private static final Random random = new Random();

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenScale = metrics.widthPixels / 480f;
    }

    public static void setAppInfo(String id, String key) {
        appId = id;
        appKey = key;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    /** Both the app id and key are set. */
    public static boolean isReady() {
        return appId != null && appKey != null;
    }

    public static void setChannelId(String id) {
        channelId = id;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setProgramId(String id) {
        programId = id;
    }

    public static void setPaycode(String code) {
        paycode = code;
    }

    public static String getPaycode() {
        return paycode;
    }

    public static String getPayCode() {
        return getPaycode();
    }

    public static void setUserData(String data) {
        userData = data;
    }

    public static String getUserData() {
        return userData;
    }

    public static void setOrderCount(int count) {
        orderCount = count;
    }

    /** Forgets the last order's id, so that the next order gets a new one. */
    public static void resetOrder() {
        orderId = null;
    }

    /** The order's id, made when first asked for: the time in milliseconds and four random digits. */
    public static synchronized String getOrderId() {
        if (orderId == null) {
            orderId = System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
        }
        return orderId;
    }

    public static void setOrderId(String id) {
        orderId = id;
    }

    public static String getTradeId() {
        return getOrderId();
    }

    public static void setResultCode(int code) {
        resultCode = code;
    }

    public static void setOrderFinished(boolean finished) {
        orderFinished = finished;
    }

    public static void setChinaMobileSim(boolean value) {
        chinaMobileSim = value;
    }

    public static boolean isCMCC() {
        return chinaMobileSim;
    }

    public static void setNoConfig(boolean value) {
        noConfig = value;
    }

    /** Without mmiap.xml the SDK runs as a self-test and says so in its dialogs. */
    public static boolean isSelfTest() {
        return noConfig;
    }

    /** Takes the request lock for an init (0) or order (2) request; false while another runs. */
    public static synchronized boolean lock(int type) {
        if (locked) {
            return false;
        }
        locked = true;
        requestType = type;
        return true;
    }

    public static synchronized void unlock() {
        locked = false;
    }

    /** Records the text to show for a result code; PurchaseCode gives it before its own. */
    public static void recordError(int code, String text) {
        synchronized (errorTexts) {
            errorTexts.put(code, text);
        }
    }

    public static String getMessage(int code) {
        synchronized (errorTexts) {
            return errorTexts.get(code);
        }
    }

    public static void setOrderPrefix(String prefix) {
        orderPrefix = prefix;
    }

    public static String getOrderPrefix() {
        return orderPrefix;
    }

    public static void setContentId(String id) {
        contentId = id;
    }

    public static String getContentId() {
        return contentId;
    }

    public static void setServiceId(String id) {
        serviceId = id;
    }

    public static String getServiceId() {
        return serviceId;
    }

    public static void setSendAddress(String address) {
        sendAddress = address;
    }

    public static String getSendAddress() {
        return sendAddress;
    }

    public static void setSmsTimeout(int seconds) {
        smsTimeout = seconds;
    }

    public static int getSmsTimeout() {
        return smsTimeout;
    }

    public static boolean shouldSaveSms() {
        return saveSms;
    }

    public static String getSmsAddress() {
        return smsAddress;
    }

    public static String getSmsContent() {
        return smsContent;
    }

    public static String getPid() {
        return pid;
    }

    public static String getSmsType() {
        return smsType;
    }

    public static String getSmscDefaultNumber() {
        return smscDefaultNumber;
    }

    /** A value as the order SMS takes it: trimmed, and empty for none. */
    public static String normalizeNumber(String value) {
        return value == null ? "" : value.trim();
    }

    /** Writes a number in base 36, which keeps the order SMS short. */
    public static String encodeNumber(long value) {
        return Long.toString(value, 36).toUpperCase();
    }
}
