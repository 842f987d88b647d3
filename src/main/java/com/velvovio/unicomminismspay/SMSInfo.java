/*
 * Sends the order SMS for one payment and reports its outcome to the listener. A receiver for the
 * sent broadcast maps the phone's result to success or error 5. A thread started after sending
 * covers the case where no result comes. The responded flag is what the receiver and that thread
 * share.
 */
package com.velvovio.unicomminismspay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.SmsManager;

import java.util.Map;

/** 
 * @ClassName: SMSInfo 
 * @Description: 发送计费短信，并等待发送结果（15 秒超时由 TimeoutTask 报告）
 * 
 */
public class SMSInfo {
	static final String SENT_ACTION = "com.velvovio.unicomminismspay.SMS_SENT";
	/** 联通计费短信的接收号码 */
	static final String ADDRESS = "10655000";

	/** Set when the sent result arrives, so the timeout reports nothing. */
	volatile boolean responded = false;
	BroadcastReceiver receiver;
	Handler handler;

	static String getPakage(Context context) {
		return context.getPackageName();
	}

	/** The order SMS: game code, goods, price, channel, order number and user data. */
	void sendSMS(final Context context, Map params, final UnicomPayListener listener) {
		// A new handler and receiver are made for each call, so each order follows only its own
		// send result.
		handler = new TimeoutHandler(this);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				responded = true;
				// The receiver is removed from the context it was registered on after the first
				// result, so a later broadcast reports nothing.
				context.unregisterReceiver(this);
				if (getResultCode() == Activity.RESULT_OK) {
					listener.onPaymentResponse(UnicomVariables.SUCCESS, UnicomVariables.PURCHASE_SUCCESS);
				} else {
					listener.onPaymentResponse(UnicomVariables.ERROR_5, UnicomVariables.SEND_SMS_ERROR_5);
				}
			}
		};
		context.registerReceiver(receiver, new IntentFilter(SENT_ACTION));
		// Fields are joined with "#"; a key missing from params puts the text "null" in its place.
		String text = params.get("gamecode") + "#" + params.get("goodsubid") + "#" + params.get("goodmoney")
				+ "#" + params.get("channelid") + "#" + params.get("orderno") + "#" + params.get("userdefinedid");
		SmsManager.getDefault().sendTextMessage(ADDRESS, null, text,
				PendingIntent.getBroadcast(context, 0, new Intent(SENT_ACTION), 0), null);
		new Thread(new TimeoutTask(this, context, listener)).start();
	}
}
