/*
 * Public entry point, used as a lazily created singleton. Its constructor starts two looper
 * threads: the task thread, whose RequestHandler runs init, auth and ordering, and a response
 * thread, whose ResponseHandler receives the results. smsInit and smsOrder validate input, take
 * the Global lock for their request type, and run initSdk and prepareAppInfo on the calling
 * thread. On success they post message 0 to the task thread; on failure they report through the
 * callback at once.
 */
package mm.sms.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;
import mm.sms.purchasesdk.sms.SMSReceiver;

public class SMSPurchase {
	Handler responseHandler;
	Handler taskHandler;
	private SMSReceiver smsReceiver = null;
	private static SMSPurchase instance;
	public static final String TAG = SMSPurchase.class.getSimpleName();
    private HandlerThread responseThread;

	private SMSPurchase() {
		// The taskThread field is declared below the constructor. start must come before init,
		// because the RequestHandler needs the started thread's looper.
		taskThread = new TaskThread("purchase-task");
		taskThread.start();
		taskThread.init();
        responseThread = new HandlerThread("Response-thread");
        responseThread.start();
		smsReceiver = new SMSReceiver();
		// The response handler must be set on the task thread before any message is posted there,
		// since task code replies through it.
		responseHandler = new ResponseHandler(this, responseThread.getLooper());
		taskThread.setResponseHandler(responseHandler);
		taskHandler = taskThread.getTaskHandler();
	}
	private TaskThread taskThread;

	
    /**
     * Listens for the SMS sent and delivered actions; registered per order and unregistered when
     * ResponseHandler handles the billing-end message.
     */
    private void registerSmsReceiver(Context context) {
        IntentFilter filter = new IntentFilter(
                SMSReceiver.sendActionName);
        filter.addAction(SMSReceiver.deliveredActionName);
        context.registerReceiver(smsReceiver, filter);
    }
    
    private synchronized void placeOrder(Context context, String paycode,
            int orderCount, boolean silent, OnSMSPurchaseListener listener,
            String UserData) throws Exception {
    	Logger.i(TAG, "enter order ");
		if (null == context || !(context instanceof Activity)) {
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		}
		if (null == listener) {
			throw new Exception("OnPurchaseListener Object is null");
		}
		if (null == paycode || paycode.trim().length() == 0) {
			throw new Exception("Paycode is null");
		}
		if (orderCount <= 0) {
			throw new Exception("orderCout must be greater than 0 ");
		}
		// UserData longer than 16 characters after trimming is rejected; null is stored as an
		// empty string.
		if(null != UserData && UserData.trim().length() > 16){
			throw new Exception("UserData Error! "
					+ "UserData's length must be greater than 16." 
					+ "You have input " + UserData.length() + " bytes");
		}
		if (null == UserData) {
			Global.setUserData("");
		} else {
			Global.setUserData(UserData);
		}
		// 2: 计费请求
		if (!Global.lock(2)) {
			throw new Exception("Another request is processing");
		}
        // Registered only after the lock is taken, so a rejected concurrent request registers
        // nothing.
        registerSmsReceiver(context);
		Logger.i(TAG, "enter order 1");
		int statusCode;
		Global.setContext(context);
		Global.setPaycode(paycode);
		Global.setOrderCount(orderCount);

		final PurchaseCallback callback = new PurchaseCallback(listener,
				taskHandler, responseHandler);
        if (smsReceiver == null) {
            smsReceiver = new SMSReceiver();
        }
        Global.resetOrder();
		statusCode = PurchaseInternal.initSdk(context);
		// Init and app-info failures are shown as a dialog on the calling thread and never reach
		// the task thread.
		if (0 != statusCode) {
            callback.showDialog(statusCode, null);
		    return;
        }
        statusCode = PurchaseInternal.prepareAppInfo(context);
        if (PurchaseCode.INIT_OK != statusCode) {
            callback.showDialog(statusCode, null);
            return;
        }

        final String orderid = Global.getOrderId();
        Global.setOrderId(orderid);
        Message msg = taskHandler.obtainMessage();
        // Message 0 starts initSdkTask on the task thread. Its INIT_OK reply reaches
        // handleInitResult, which for request type 2 continues with authentication.
        msg.what = 0;
        msg.obj = callback;
        msg.sendToTarget();
        Logger.i(TAG, "leave order ");
	}
	
	/**
	 * Called on the response thread when billing ends. The receiver must have been registered with
	 * this context, or Android throws IllegalArgumentException.
	 */
	final void unregisterSmsReceiver(Context context) {
	    if (smsReceiver == null) {
	        smsReceiver = new SMSReceiver();
	    }
		context.unregisterReceiver(smsReceiver);
	}
	
	public static String getDescription(int code) {
		return PurchaseCode.getDescription(code);
	}
	
	/**
	 * Created on first call, which also starts both worker threads.
	 */
	public static SMSPurchase getInstance() {
		if (null == instance) {
			instance = new SMSPurchase();
		}
		return instance;
	}
	
	public static String getReason(int code) {
		return PurchaseCode.getReason(code);
	}

	/**
	 * 发起短信计费
	 * @param context
	 * @param paycode 计费点
	 * @param listener
	 * @throws Exception 
	 */
	public void smsOrder(Context context, String paycode,
            OnSMSPurchaseListener listener) throws Exception {
        // Orders one unit, not silent, with no user data.
        placeOrder(context, paycode, 1, false, listener, null);
	}

    public void smsOrder(Context context, String paycode,
            OnSMSPurchaseListener listener, String userdata) throws Exception {
        placeOrder(context, paycode, 1, false, listener, userdata);
    }

	/**
	 * 设置应用的ID和key
	 * 如果输入的参数有误，sdk会抛出Exception
	 * @param appId
	 * @param appKey
	 * @throws Exception
	 */
	public void setAppInfo(String appId, String appKey) throws Exception {
		// A null or blank id or key is rejected before Logger.init runs; accepted values are
		// trimmed before storing.
		if (null == appId || null == appKey || appId.trim().length() == 0
				|| appKey.trim().length() == 0) {
			throw new Exception("invalid app parameter, pls check it");
		}
		Logger.init();
		Global.setAppInfo(appId.trim(), appKey.trim());
	}

	/**
	 * 初始化SMSPurchase，需早于短信付费的调用
	 * @param context     上下文
	 * @param listener    用于在该过程中传递信息，非null
	 * throw Exception
	 */
	public synchronized void smsInit(Context context,
			OnSMSPurchaseListener listener) throws Exception {
		if (null == context || !(context instanceof Activity)) {
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		}

		if (null == listener) {
			throw new Exception("OnPurchaseListener Object is null");
		}
		// 0: 初始化请求
		if (!Global.lock(0)) {
			throw new Exception("Another request is processing");
		}
		int statusCode;
		Global.setContext(context);
		final PurchaseCallback callback = new PurchaseCallback(listener,
				taskHandler, responseHandler);
        if (smsReceiver == null) {
            smsReceiver = new SMSReceiver();
        }
        Global.resetOrder();
		statusCode = PurchaseInternal.initSdk(context);
		if (0 != statusCode) {
            // Failures here reach the listener directly through onInitFinish, which also releases
            // the lock.
            callback.onInitFinish(statusCode);
			return;
		}
		statusCode = PurchaseInternal.prepareAppInfo(context);
		if (PurchaseCode.INIT_OK != statusCode) {
            callback.onInitFinish(statusCode);
			return;
		}
		Message msg = taskHandler.obtainMessage();
		msg.what = 0;
		msg.obj = callback;
		msg.sendToTarget();
	}
}
