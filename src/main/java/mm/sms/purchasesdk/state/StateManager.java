package mm.sms.purchasesdk.state;

import android.content.Context;

import mm.sms.purchasesdk.e.Global;

/**
 * The step the current request has reached (1 init, 2 auth, 3 order), kept in the app's
 * preferences while it runs, so that a request cut short can be seen on the next start.
 */
public class StateManager {
    public static int state = 0;

    private static final String PREFS = "mmsms_state";

    public static void saveState() {
        prefs().edit().putInt("state", state).commit();
    }

    /** The request's step is over. */
    public static void clearSession() {
        state = 0;
    }

    /** Nothing is left pending in the preferences. */
    public static void clearPending() {
        prefs().edit().remove("state").commit();
    }

    private static android.content.SharedPreferences prefs() {
        return Global.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
