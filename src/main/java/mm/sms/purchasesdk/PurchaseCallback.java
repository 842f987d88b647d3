/*
 * Turns results from the telecom and unicom payment libraries, and from the SDK's own flow, into
 * result dialogs and then into calls on the app's OnSMSPurchaseListener. A result first goes
 * through showDialog, which stores its extras and hands the code, this callback and both handlers
 * to DialogManager. finishBilling later reports the stored code and extras. In this class the code
 * field changes only through setCode, so finishBilling reports whatever was last set there rather
 * than the code given to showDialog. Both finishing paths release the Global lock and cancel
 * SmsTimer.
 */
package mm.sms.purchasesdk;

import android.os.Handler;

import cn.egame.terminal.miniapay.EgameFeeListener;

import com.velvovio.unicomminismspay.UnicomPayListener;

import java.util.HashMap;

import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;
import mm.sms.purchasesdk.sms.SmsTimer;
import mm.sms.purchasesdk.ui.DialogManager;
import mm.sms.purchasesdk.ui.ImageLoader;

/**
 * 在TaskThread与OnSMSPurchaseListener之间传递状态，并控制结果界面的显示。
 */
public class PurchaseCallback implements EgameFeeListener,UnicomPayListener {
    /**
     * Reported by finishBilling; stays 0 until setCode is called.
     */
    private int code = 0;
    /**
     * Extras last given to showDialog or setExtras; may be null, and finishBilling passes it on
     * unchanged.
     */
    private HashMap extras = null;
    private OnSMSPurchaseListener listener;
    
    @SuppressWarnings("unused")
	private static int pendingCount = 0;
    private Handler taskHandler;
    private Handler responseHandler;

    public PurchaseCallback(OnSMSPurchaseListener listener,
            Handler taskHandler, Handler responseHandler) {
        super();
        this.listener = listener;
        this.taskHandler = taskHandler;
        this.responseHandler = responseHandler;
    }

	// 将电信计费的错误码转换为SDK的结果码
	private int mapErrorCode(int feeCode) {
		// Codes -100 to -104 map to 1300 to 1304, and -200 to -207 map to 1305 to 1312; for
		// example, -202 gives 1307. Any other code matches no case and yields -1.
		int result = -1;
		switch (feeCode) {
		case -100:
			result=1300;
			break;
		case -101:
			result=1301;
			break;
		case -102:
			result=1302;
			break;
		case -103:
			result=1303;
			break;
		case -104:
			result=1304;
			break;
		case -200:
			result=1305;
			break;
		case -201:
			result=1306;
			break;
		case -202:
			result=1307;
			break;
		case -203:
			result=1308;
			break;
		case -204:
			result=1309;
			break;
		case -205:
			result=1310;
			break;
		case -206:
			result=1311;
			break;
		case -207:
			result=1312;
			break;
		}
		return result;
	}
    /**
     * Ends a billing session: marks the order finished, releases the Global lock, clears cached
     * images and stops SmsTimer, then notifies the listener with the stored code and extras.
     */
    public void finishBilling() {
        Logger.d("onBillingfinish", "code=" + code + "."
                + PurchaseCode.getReason(code));
        Global.setOrderFinished(true);
        Global.unlock();
        ImageLoader.clearCache();
        Global.setResultCode(code);
        SmsTimer.setCancelled(true);
        Logger.i("InnerPurchaseListener", "exit");
        listener.onBillingFinish(code, extras);

   }

    public void setCode(int code) {
        this.code = code;
    }
    
    /**
     * Stores the code in Global after asking DialogManager for the dialog; the code field itself
     * is left as it was.
     */
    public void showDialog(int code, HashMap extras) {
		Logger.d("onDialogShow", "code=" + code);
		this.extras = extras;
        DialogManager.getInstance().showDialog(code, this, taskHandler, responseHandler, extras);
        Global.setResultCode(code);
    }

    @SuppressWarnings({"rawtypes" })
    public void setExtras(HashMap extras) {
        this.extras = extras;
    }

	@Override
	public void feeFail(int code) {
		// Telecom failures arrive as negative codes and are mapped into the SDK range before
		// display; no TRADEID is added on failure.
		int result = mapErrorCode(code);
		HashMap<String,String> extras=new HashMap<String,String>();
		extras.put(OnSMSPurchaseListener.PAYCODE, Global.getPaycode());
		extras.put(OnSMSPurchaseListener.NETTYPE, "CHINATELECOM");
		Logger.i("InnerPurchaseListener", "feeFail " + code);
		showDialog(result, extras);
	}
	@Override
	public void feeOk(String paycode) {
		Logger.i("InnerPurchaseListener", "feeOK " + paycode);
		HashMap<String,String> extras=new HashMap<String,String>();
		extras.put(OnSMSPurchaseListener.PAYCODE,Global.getPaycode());
		extras.put(OnSMSPurchaseListener.NETTYPE, "CHINATELECOM");
		extras.put(OnSMSPurchaseListener.TRADEID, Global.getTradeId());
		showDialog(PurchaseCode.ORDER_OK,extras);
	}

    /**
     * Ends an init request: releases the Global lock and cancels SmsTimer before notifying the
     * listener; no dialog is shown.
     */
    public void onInitFinish(int code) {
        Logger.d("onInitFinish", "code=" + code + "."
                + PurchaseCode.getReason(code));
        Global.unlock();
        SmsTimer.setCancelled(true);
        Global.setResultCode(this.code);
        listener.onInitFinish(code);
    }

	@Override
	public void onPaymentResponse(int code, String msg) {
		Logger.i("InnerPurchaseListener"," enter Billing_CHINA_UNICOM onPaymentResponse ");
		Logger.i("InnerPurchaseListener","result:"+code);
		Logger.i("InnerPurchaseListener","result msg:"+msg);
		HashMap<String,String> extras=new HashMap<String,String>();
		extras.put(OnSMSPurchaseListener.PAYCODE, Global.getPaycode());
		extras.put(OnSMSPurchaseListener.NETTYPE, "CHINAUNICOM");
		extras.put(OnSMSPurchaseListener.TRADEID, Global.getTradeId());
		// Unicom reports success as 0; any other code is recorded with its message and shown as it
		// is, without mapping.
		if(code==0){
			showDialog(PurchaseCode.ORDER_OK,extras);
		}else{
            Global.recordError(code, msg);
            showDialog(code, extras);
		}
	}
}
