/*
 * Entry point for a charge: loads the good and channel entries from the bundled config and adds
 * the caller's order number and custom data. It then either sends the SMS at once or first runs a
 * server price check. The check runs on a background VerifyProductRun when the stored day lies
 * outside 0..7 days before today. Otherwise the saved sdk_available_flag decides between refusing
 * with error 111 and sending. Failures are reported through the listener.
 */
package com.velvovio.unicomminismspay;

import android.app.Activity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** 
 * @ClassName: UnicomPayment 
 * @Description: 计费入口类：调用该类发起计费
 * 
 */
public class UnicomPayment {
	/**
	 * 
	 * @Title: getPurchaseOrder
	 * @Description: 获取计费订单
	 * 
	 * @param context       应用上下文
	 * @param params        输入参数表
	 *       {goodinputid}     手机业务的对应的自定义ID
	 *       {inputchannel}    输入的自定义渠道标示
	 *       {orderno}         订单号
	 *       {userdefinedid}   用户自定义数据
	 * @param listener      交易结果侦听器
	 */
	public static void getPurchaseOrder(Activity context,final Map params,final UnicomPayListener listener){
		Map resultMap = new HashMap();//返回结果
		String inputChannel = String.valueOf(params.get("inputchannel"));
		String goodInputId = String.valueOf(params.get("goodinputid"));
		//从配置文件中获取商品等信息
		resultMap = XmlFileLoader.loadGoodsXml(context,goodInputId,inputChannel);
		resultMap.put("orderno", params.get("orderno"));
		resultMap.put("userdefinedid", params.get("userdefinedid"));
		int resultInt = 0;
		try {
			// result is the Integer the loader stored; a missing entry becomes the text "null" and
			// falls into error 112.
			resultInt = Integer.valueOf(String.valueOf(resultMap.get("result")));
		} catch (NumberFormatException e) {
			listener.onPaymentResponse(UnicomVariables.ERROR_12, UnicomVariables.UNKOWN_RESULT_ERROR_12);
			return;
		}
		
		if(resultInt != 0){
			String msg = String.valueOf(resultMap.get("msg"));
			listener.onPaymentResponse(resultInt, msg);
			return;
		}
		//距上次验证超出0~7天范围时重新进行资费验证，否则按保存的标志处理
		Calendar now = Calendar.getInstance();
		int today = now.get(Calendar.DAY_OF_YEAR);
		int preday = ResourceTool.getIntShareData(context, "day");
		// Uses day of year, so across New Year the difference goes negative (e.g. 3 - 360 = -357),
		// which forces a new check.
		int cha = today - preday;
	   
		if(cha<0||cha>7){
			 ResourceTool.setIntShareData(context, "day", today);
			 Thread verifyThread=new Thread(new VerifyProductRun(context,resultMap,listener));
	    	 verifyThread.start();
		}
		else if(ResourceTool.getIntShareData(context, "sdk_available_flag") != 0){
			listener.onPaymentResponse(UnicomVariables.ERROR_11, UnicomVariables.PRODUCT_ERROR_11);
			return;
		}
		else{
			SMSInfo sendSms = new SMSInfo();
			sendSms.sendSMS(context, resultMap, listener);
		}
		
	}
	
}
