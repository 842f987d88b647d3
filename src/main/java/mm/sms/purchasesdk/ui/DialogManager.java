package mm.sms.purchasesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import java.util.HashMap;

import mm.sms.purchasesdk.PurchaseCallback;
import mm.sms.purchasesdk.channel.AuthState;
import mm.sms.purchasesdk.e.Global;

/**
 * Shows the SDK's dialogs, one at a time, on the UI thread of the activity the SDK was called
 * with. The SDK's threads call it; the dialogs' buttons dismiss through it.
 */
public class DialogManager {
    private static DialogManager instance;
    private Dialog current;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /** The result dialog for code; its buttons report to responseHandler. */
    public void showDialog(final int code, final PurchaseCallback callback, final Handler taskHandler,
            final Handler responseHandler, final HashMap extras) {
        final Activity activity = (Activity) Global.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(new ResultDialog(activity, callback, taskHandler, responseHandler, code, extras));
            }
        });
    }

    /** The confirm dialog with the goods that the paycode check found. */
    public void showAuthDialog(final Handler taskHandler, final Handler responseHandler,
            final PurchaseCallback callback, final AuthState state) {
        final Activity activity = (Activity) Global.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(new AuthDialog(activity, taskHandler, responseHandler, callback, state));
            }
        });
    }

    public void dismissDialog() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }

    private void show(Dialog dialog) {
        dismissDialog();
        current = dialog;
        dialog.show();
    }
}
