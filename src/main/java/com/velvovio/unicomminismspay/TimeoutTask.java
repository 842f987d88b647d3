/*
 * Waits 15 seconds on a worker thread, and if the shared SMSInfo has not been marked responded by
 * then, unregisters its receiver and posts a what=0 message carrying the listener to the SMSInfo
 * handler, which reports the timeout.
 */
package com.velvovio.unicomminismspay;

import android.content.Context;
import android.os.Message;

/** 
 * @ClassName: TimeoutTask 
 * @Description: 超时等待的子线程
 * 
 */
final class TimeoutTask implements Runnable {
	private SMSInfo smsInfo;
	TimeoutTask(SMSInfo sms,Context context,UnicomPayListener listener){
		this.smsInfo = sms;
		this.context = context;
		this.listener = listener;
	}
	private final Context context;
	private final UnicomPayListener listener;
	@Override
	public final void run() {
		try {
			Thread.sleep(15000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// An interrupt only ends the sleep early, so the responded check still runs in that case.
		if(!smsInfo.responded){//超时
			//卸载监听器
			try {
				if(smsInfo.receiver != null){
					context.unregisterReceiver(smsInfo.receiver);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			//通知主线程超时
			Message message = new Message();
			message.what = 0;
			message.obj = listener;
			smsInfo.handler.sendMessage(message);
		}
		
	}
	
}
