/*
 * Runs requests on the task thread's looper, keyed by msg.what, with the PurchaseCallback carried
 * in msg.obj.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;

/**
 * TaskThread的消息处理类。
 */
class RequestHandler extends Handler {
    final TaskThread taskThread;

    RequestHandler(TaskThread thread, Looper looper) {
        super(looper);
        this.taskThread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every handled message must carry a PurchaseCallback, because the cast runs before the
        // switch.
        PurchaseCallback callback = (PurchaseCallback) msg.obj;
        Logger.i("TaskThread", "ReqHandler Handler id:"+Thread.currentThread().getId());
        Logger.i("TaskThread", "ReqHandler Handler name:"+Thread.currentThread().getName());
        // Reset on every message; only TaskThread.order sets it again, for an SMS order.
        TaskThread.orderPending = false;
        switch (msg.what) {
            case 0: {
                taskThread.initSdkTask(callback);
                break;
            }
            case 2: {
                Logger.d("TaskThread", "ORDER_REQUEST ");
                int identify = msg.arg1;
                int netType = msg.arg2;

                Global.setResultCode(-1);
                // arg1 selects the step: 0 authenticates, and 1 orders over the network type in
                // arg2. Any other value does nothing beyond resetting the result code to -1.
                if (identify == 0) {
                    taskThread.authenticate(callback);
                } else if (identify == 1) {
                    taskThread.order(callback, netType);
                }
                break;
            }
            case 7: {
                taskThread.sendInitResult(callback, PurchaseCode.INIT_OK);
                break;
            }
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
