package cn.egame.terminal.miniapay;

import android.content.Context;

/**
 * Stand-in for the telecom billing SDK: no telecom billing can be reached here. It answers unpaid
 * (feeFail with UNPAID) unless a test's own call to setPaid(true) says the user paid. It keeps the
 * last fee request so that a caller can see what reached billing.
 */
public class EgameMiniApay {
    /** The code this stand-in gives when nothing was paid. */
    public static final int UNPAID = -104;

    private static boolean paid = false;
    private static Context context;
    public static String lastPaycode;
    public static String lastUserData;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void fee(String paycode, long price, String userData, EgameFeeListener listener) {
        lastPaycode = paycode;
        lastUserData = userData;
        if (context != null && paid) {
            listener.feeOk(paycode);
        } else {
            listener.feeFail(UNPAID);
        }
    }
}
