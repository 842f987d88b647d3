/*
 * Receives callbacks from the SMS purchase SDK and passes on their results. The init result goes
 * to the IAPHandler as message 10000, carrying the SDK's reason text. A billing result goes to the
 * Unity object "_Helper" as PaySuccess or PayFailed. The four apply and download hooks are empty.
 */
package com.DN.runner;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {
	private final String TAG = "IAPListener";
	private MainActivity context;
	private IAPHandler iapHandler;
	public IAPListener(Context context, IAPHandler iapHandler) {
		// The cast means the context must be a MainActivity; any other Context throws
		// ClassCastException here.
		this.context = (MainActivity) context;
		this.iapHandler = iapHandler;
	}

	public void onBeforeApply() {
	}

	public void onAfterApply() {
	}

	public void onBeforeDownload() {
	}

	public void onAfterDownload() {
	}

	@Override
	public void onInitFinish(int code) {
		Message message;
		message = iapHandler.obtainMessage(10000);
		String s = "初始化结果：" + SMSPurchase.getReason(code);
		Log.d(TAG, "Init finish, status code = " + code);
		message.obj = s;
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code,  HashMap extras) {
		Message message;
		String s = "";
		Log.d(TAG, "billing finish, status code = " + code);
		s = "订购结果：订购成功";
		message = iapHandler.obtainMessage(10001);
		// A timed-out OK is treated the same as a plain OK.
		if (code == PurchaseCode.ORDER_OK || code == PurchaseCode.ORDER_OK_TIMEOUT) {
			// "empty" stays in the Unity payload when extras lack a non-blank Paycode or TradeID.
			String buyCode = "empty";
			String tradeid = "empty";
			if (null != extras) {
				String paycode = (String) extras.get("Paycode");
				if (null != paycode && 0 != paycode.trim().length()) {
					s += ",Paycode:"+paycode;
					buyCode = paycode;
				}

				String tradeID = (String) extras.get("TradeID");
				if (null != tradeID && 0 != tradeID.trim().length()) {
					s += ",tradeID:"+tradeID;
					tradeid = tradeID;
				}

				// Final copies are needed so the anonymous Runnable can capture them.
				final String bc = buyCode, tid = tradeid;
			        	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// For trade ID T1 and paycode P2, the payload is the success text
								// followed by "|T1|P2". PaySuccess is sent only inside the
								// non-null extras branch.
								UnityPlayer.UnitySendMessage("_Helper", "PaySuccess", "支付成功!"
										+ "|"+ tid + "|"
										+bc);
							}
						});
			}
		} else {
			s = "订购结果：" + SMSPurchase.getReason(code);
			UnityPlayer.UnitySendMessage("_Helper", "PayFailed", "支付失败!");
		}
	}
}
