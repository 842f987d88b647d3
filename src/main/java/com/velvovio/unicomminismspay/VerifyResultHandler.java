/*
 * Acts on VerifyProductRun's codes using the runner's context, params and listener. Code 0 sends
 * the SMS and clears sdk_available_flag, so calls within seven days of the saved day send
 * directly. Code 1 reports error 111, 2 reports error 110, and other codes are ignored.
 */
package com.velvovio.unicomminismspay;

import android.os.Handler;
import android.os.Message;

/** 
 * @ClassName: VerifyResultHandler 
 * @Description: 获得验证资费的请求结果
 * 
 */
  final class VerifyResultHandler extends Handler 
{
	private VerifyProductRun runner;
	VerifyResultHandler(VerifyProductRun run)
	{
		runner=run;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 0){
			//可以计费
			    //此处进行计费
			    SMSInfo sendSms = new SMSInfo();
				sendSms.sendSMS(runner.context, runner.params, runner.listener);
				ResourceTool.setIntShareData(runner.context, "sdk_available_flag",0);
		}
		else if(msg.what == 1){
			//不可以计费
			runner.listener.onPaymentResponse(UnicomVariables.ERROR_11, UnicomVariables.PRODUCT_ERROR_11);
		}
		else if(msg.what == 2){
			//网络连接异常
			runner.listener.onPaymentResponse(UnicomVariables.ERROR_10, UnicomVariables.HTTP_ERROR_10);
		}
	}
	
}
