/*
 * Receives results from the task thread on the response thread and routes them into
 * PurchaseInternal, or ends billing. msg.arg1 carries the result code, msg.arg2 the network type
 * and msg.obj the PurchaseCallback; msg.what selects the route as noted below.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;
import mm.sms.purchasesdk.sms.SMSReceiver;

/**
 * 处理TaskThread返回的结果。
 * 
 */
class ResponseHandler extends Handler {

    final SMSPurchase purchase;

    ResponseHandler(SMSPurchase purchase, Looper looper) {
        super(looper);
        this.purchase = purchase;
    }

    @Override
    public void handleMessage(Message msg) {
        int code = msg.arg1;
        int netType = msg.arg2;
        PurchaseCallback callback = (PurchaseCallback) msg.obj;

        // 0: 初始化结果；2: 计费结果；5: 计费结束；6: 按网络类型分发
        switch (msg.what) {
            case 0:
                PurchaseInternal.handleInitResult(purchase.taskHandler, purchase.responseHandler, callback, code);
                break;

            case 2:
                // Resets SMSReceiver.finished before a new order result is handled.
                SMSReceiver.finished = false;
                PurchaseInternal.handleOrderResult(purchase.taskHandler, purchase.responseHandler, callback, code);
                break;

            case 5:
                // Billing end unregisters the SMS receiver that placeOrder registered, then
                // notifies the listener through finishBilling.
                purchase.unregisterSmsReceiver(Global.getContext());
                callback.finishBilling();
                break;

            case 6:
                // 100002 goes to unicom payment and 100003 to telecom payment; any other network
                // type ends the order with code 1213.
                switch (netType) {
                    case 100002:
                        PurchaseInternal.unicomPurchase(callback, purchase.responseHandler);
                        break;

                    case 100003:
                        PurchaseInternal.egamePay(callback, purchase.responseHandler);
                        break;

                    default:
                        Logger.i(SMSPurchase.TAG, "SMSPurchase handleMessage netType = " + netType);
                        PurchaseInternal.handleOrderResult(purchase.taskHandler, purchase.responseHandler, callback, 1213);
                        break;
                }
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
