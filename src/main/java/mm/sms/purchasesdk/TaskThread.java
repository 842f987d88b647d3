/*
 * Background HandlerThread whose RequestHandler runs the SDK's init, authentication and order
 * steps. Each step records a state number in StateManager and replies to the response handler:
 * what 0 for init and what 2 for auth and order, with the result code in arg1 and the network type
 * in arg2. setResponseHandler must be called before any request is posted, and init needs the
 * thread started so that getLooper returns its looper. The AuthState and the orderPending flag are
 * static and are read by PurchaseInternal.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.chinaMobile.MobileAgent;

import mm.sms.purchasesdk.channel.AuthState;
import mm.sms.purchasesdk.channel.ChannelPayment;
import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;
import mm.sms.purchasesdk.e.SimUtil;
import mm.sms.purchasesdk.state.StateManager;
import mm.sms.purchasesdk.auth.XmlUtil;

/**
 * 后台异步工作线程。
 * 处理初始化、鉴权与计费请求。
 */
public class TaskThread extends HandlerThread {

    Handler responseHandler;
    Handler taskHandler;
    
    /**
     * Created on the first authentication and reused afterwards; it is read by the auth dialog and
     * by the SMS order.
     */
    private static AuthState authManager;

    /**
     * True from the start of an SMS order until the next task message arrives. handleOrderResult
     * uses it to choose empty extras over null.
     */
    static boolean orderPending = false;

    public TaskThread(String name) {
        super(name);
    }
    
    public static AuthState getAuthManager() {
        return authManager;
    }

    void initSdkTask(PurchaseCallback callback) {
        Logger.i("TaskThread", "init() called");
        Logger.i("TaskThread", "channelid =" + Global.getChannelId());
        MobileAgent.init(Global.getContext(), Global.getAppId(), Global.getChannelId());
        // StateManager state 1 marks init, 2 marks auth and 3 marks order.
        StateManager.state = 1;
        StateManager.saveState();
        Message response = responseHandler.obtainMessage();
        response.what = 0;
        response.obj = callback;
        // Always replies INIT_OK once MobileAgent.init returns.
        response.arg1 = PurchaseCode.INIT_OK;
        response.sendToTarget();
    }

    final void sendInitResult(PurchaseCallback callback, int code) {
        Message response = responseHandler.obtainMessage();
        response.what = 0;
        response.arg1 = code;
        response.obj = callback;
        response.sendToTarget();
    }
    
    public static boolean isOrderPending() {
        return orderPending;
    }

    final void authenticate(PurchaseCallback callback) {
        Logger.i("TaskThread", " enter auth  ");
        if (authManager == null) {
            authManager = new AuthState();
        }
        StateManager.state = 2;
        StateManager.saveState();
        int type = SimUtil.getNetworkType();
        // Passing verification sets status 1202, which handleOrderResult turns into the auth
        // dialog. Otherwise the status PurchaseCode already holds is sent unchanged. Both replies
        // use what 2 and the network type read before the check.
        if (XmlUtil.verifyAuth(authManager)) {
            PurchaseCode.setStatusCode(1202);
            Message response = responseHandler.obtainMessage();
            response.what = 2;
            response.arg1 = PurchaseCode.getStatusCode();
            response.arg2 = type;
            response.obj = callback;
            response.sendToTarget();
        } else {
            Logger.d("TaskThread", "AuthManager checkAuth ret = null." + "code="
                    + PurchaseCode.getStatusCode());
            Message response = responseHandler.obtainMessage();
            response.what = 2;
            response.arg1 = PurchaseCode.getStatusCode();
            response.arg2 = type;
            response.obj = callback;
            response.sendToTarget();
        }

    }

    final void order(final PurchaseCallback callback, int netType) {
        Logger.i("TaskThread", " enter order  ");
        StateManager.state = 3;
        StateManager.saveState();
        Message response = responseHandler.obtainMessage();
        response.what = 2;
        // The reply is built before the switch. For an SMS order (100001) it goes to
        // ChannelPayment.sendSmsOrder; for 100002 and 100003 it is sent at once; for any other
        // type no reply is sent.
        response.arg1 = PurchaseCode.getStatusCode();
        response.arg2 = netType;
        response.obj = callback;
        switch (netType) {
            case 100001: {
                orderPending = true;
                Global.setOrderFinished(false);
                ChannelPayment.sendSmsOrder(authManager, response);
                break;
            }
            case 100002: {
                response.sendToTarget();
                break;
            }
            case 100003: {
                response.sendToTarget();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Builds the handler on demand if init was not called; this needs the thread started, or
     * getLooper returns null.
     */
    public Handler getTaskHandler() {
        if (taskHandler == null) {
            init();
        }
        return taskHandler;
    }

    public void setResponseHandler(Handler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void init() {
        taskHandler = new RequestHandler(this, getLooper());
    }
}
