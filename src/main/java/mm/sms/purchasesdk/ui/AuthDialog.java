/*
 * Builds the confirm dialog in code each time it is shown, and routes its two buttons. Each button
 * first dismisses the dialog through DialogManager, then posts a message with the callback to one
 * of the two handlers it was given, so the rest of the order runs away from the dialog. The dialog
 * is not cancelable, so back and outside touches do nothing; only one of its buttons ends it.
 */
package mm.sms.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.sms.purchasesdk.PurchaseCallback;
import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.channel.AuthState;
import mm.sms.purchasesdk.e.SimUtil;

/**
 * The confirm dialog: shows the goods of the order. Confirming on a China Mobile SIM has the task
 * thread send the order SMS (message 2, arg1 1); on any other SIM the response thread hands the
 * order to that network's payment (message 6). Closing cancels the order with 1201.
 */
public class AuthDialog extends PayDialog {
    private final Handler taskHandler;
    private final Handler responseHandler;
    private final PurchaseCallback callback;
    private final AuthState state;

    public AuthDialog(Context context, Handler taskHandler, Handler responseHandler,
            PurchaseCallback callback, AuthState state) {
        super(context, android.R.style.Theme);
        // The context must be an Activity; any other context fails this cast.
        setOwnerActivity((Activity) context);
        // A window feature has to be requested before any content is set, and show() sets the
        // content later.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.taskHandler = taskHandler;
        this.responseHandler = responseHandler;
        this.callback = callback;
        this.state = state;
    }

    private final View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogManager.getInstance().dismissDialog();
            // The network type is read when the button is clicked, not when the dialog opened.
            int netType = SimUtil.getNetworkType();
            if (netType == 100001) {
                taskHandler.obtainMessage(2, 1, netType, callback).sendToTarget();
            } else {
                responseHandler.obtainMessage(6, 0, netType, callback).sendToTarget();
            }
        }
    };

    private final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogManager.getInstance().dismissDialog();
            // arg1 carries the cancel code and arg2 is 0; the response handler turns this into the
            // failed result.
            responseHandler.obtainMessage(2, PurchaseCode.BILL_CANCEL_FAIL, 0, callback).sendToTarget();
        }
    };

    private View goodsText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(ImageLoader.textSize);
        view.setPadding(20, 10, 20, 10);
        return view;
    }

    @Override
    public void show() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The background bitmap is loaded through ImageLoader on each show.
        root.setBackgroundDrawable(new BitmapDrawable(ImageLoader.loadBitmap(context,
                "mmpay/smsimage/vertical/bg.png")));
        root.addView(createLogoView(context));
        root.addView(createTitleBar(context, null, closeListener));
        // The texts come from AuthState as the paycode check left them; a null name shows as
        // "null".
        root.addView(goodsText(context, "商品名称：" + state.goodsName));
        root.addView(goodsText(context, "资费：" + state.price + "元"));
        root.addView(createButton(new Button(context), confirmListener, "确 认"));
        root.addView(createFooter(context));
        setContentView(root);
        setCancelable(false);
        super.show();
    }
}
