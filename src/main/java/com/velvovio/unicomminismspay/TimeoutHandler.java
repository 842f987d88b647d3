/*
 * Delivers the timeout result on this handler's thread: a what=0 message, posted by TimeoutTask
 * with the listener as its obj, becomes an error 104 callback, and other codes do nothing.
 */
package com.velvovio.unicomminismspay;

import android.os.Handler;
import android.os.Message;

/** 
 * @ClassName: TimeoutHandler 
 * @Description: 处理子线程传回超时的消息
 * 
 */
final class TimeoutHandler extends Handler {
	
	TimeoutHandler(SMSInfo sms){
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 0://超时
			((UnicomPayListener)msg.obj).onPaymentResponse(UnicomVariables.ERROR_4, UnicomVariables.TIME_OUT_ERROR_4);
			break;
		default:
			break;
		}		
	}
	
}
