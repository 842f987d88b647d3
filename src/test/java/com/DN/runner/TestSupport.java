package com.DN.runner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.util.concurrent.Callable;

import mm.sms.purchasesdk.SMSPurchase;
import mm.sms.purchasesdk.ui.AuthDialog;
import mm.sms.purchasesdk.ui.ResultDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as its host does and runs the main looper while the SDK's threads work. */
public class TestSupport {
    /** Launches MainActivity on a SIM of that operator and waits for the SDK's init. */
    public static MainActivity start(String operator) throws Exception {
        UnityPlayer.messages.clear();
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator(operator);
        // A device reports the app's signing certificate; Robolectric's package manager has none.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122300d06092a864886f70d0101")};
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast());
        // The order SMS needs a numeric app id: the game's maker sets theirs.
        SMSPurchase.getInstance().setAppInfo("30000891", "5D2F0C7A1B3E4F60");
        return activity;
    }

    public static <T> T await(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The SDK's dialog of that type once it shows. */
    public static <T extends Dialog> T awaitDialog(Class<T> type) throws Exception {
        return type.cast(await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return type.isInstance(dialog) && dialog.isShowing() ? dialog : null;
        }));
    }

    /** The text a game method received, once it has. */
    public static String awaitMessage(String method) throws Exception {
        return await(() -> {
            synchronized (UnityPlayer.messages) {
                for (String[] message : UnityPlayer.messages) {
                    if (message[0].equals("_Helper") && message[1].equals(method)) {
                        return message[2];
                    }
                }
            }
            return null;
        });
    }

    /** Confirms the order in the confirm dialog and waits for the order SMS. */
    public static ShadowSmsManager.TextSmsParams confirmAndAwaitSms() throws Exception {
        AuthDialog confirm = awaitDialog(AuthDialog.class);
        // SmsTimer's cancel flag is shared and checked once a second: a timer that the last order
        // cancelled must see it before this order's SmsSender clears it.
        Thread.sleep(1100);
        clickButton(confirm);
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        return await(() -> sms.getLastSentTextMessageParams());
    }

    /** The radio's answer to the SMS: an ordered broadcast of its sent intent with the result code. */
    public static void sendResult(Activity activity, ShadowSmsManager.TextSmsParams sms, int resultCode) {
        Intent sent = shadowOf(sms.getSentIntent()).getSavedIntent();
        activity.sendOrderedBroadcast(new Intent(sent.getAction()), null, null, null, resultCode, null, null);
    }

    /** Waits for the result dialog, checks that it shows the text and closes it with its button. */
    public static void closeResult(String text) throws Exception {
        ResultDialog result = awaitDialog(ResultDialog.class);
        assertTrue(text(result), text(result).contains(text));
        clickButton(result);
    }

    public static void clickButton(Dialog dialog) {
        find(dialog.getWindow().getDecorView(), Button.class).performClick();
    }

    /** Clicks the back image in the dialog's title bar. */
    public static void clickBack(Dialog dialog) {
        find(dialog.getWindow().getDecorView(), ImageView.class).performClick();
    }

    /** All the text the dialog shows. */
    public static String text(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.hasOnClickListeners()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
