/*
 * Sends a purchase through one of three carrier billing paths, each reading its order fields from
 * the static state in Global, so Global must be filled in before any call. The SMS path builds an
 * order text and sends it. The other two pass the pay code, channel and user data, plus the
 * caller's PurchaseCallback, to third-party billing SDKs.
 */
package mm.sms.purchasesdk.channel;

import android.app.Activity;
import android.os.Message;

import cn.egame.terminal.miniapay.EgameMiniApay;

import com.velvovio.unicomminismspay.UnicomPayment;

import java.util.HashMap;
import java.util.Map;

import mm.sms.purchasesdk.PurchaseCallback;
import mm.sms.purchasesdk.e.AppInfo;
import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.sms.SmsSender;

public class ChannelPayment {
	
	final static String TAG = ChannelPayment.class.getSimpleName();
	
	public static void sendSmsOrder(AuthState authState, Message message) {
		
		// 执行短信通道支付
		SmsSender smsSender = new SmsSender();
		
		//放入发送短信的回调
		SMSReceiver.setPendingMessage(message);
		
		// Each numeric ID is normalized, parsed as a long and encoded; if a normalized value is
		// not a decimal long, parseLong throws and no SMS is sent.
		String content = IdentifyApp.SMSOrderContent(Global.getOrderPrefix(),	Global.encodeNumber(Long.parseLong(Global.normalizeNumber(Global.getAppId()))),
				Global.encodeNumber(Long.parseLong(Global.normalizeNumber(Global.getChannel()))),
				Global.encodeNumber(Long.parseLong(Global.normalizeNumber(Global.getPayCode()))),
				Global.getTradeId(),
				Global.getAppKey(),
				Global.encodeNumber(Long.parseLong(Global.normalizeNumber(Global.getContentId()))),
				Global.encodeNumber(Long.parseLong(Global.normalizeNumber(Global.getServiceId()))),
				AppInfo.getAppSignature()
				,Global.getUserData()
				);
	
		smsSender.sendMessage(content, message);	
	}
	
	public static void unicomPurchase(PurchaseCallback pc) {
		
		Map<String,String> purchaseMap = new HashMap<String,String>();
		
		Logger.debug(TAG, "channelcode =" + Global.getChannel());
		Logger.debug(TAG, "tradeID =" +  Global.getTradeId());
		Logger.debug(TAG, "UserData =" + Global.getUserData());
		
		//目前联通的渠道设置为0
		purchaseMap.put("inputchannel", "0000000000");
		purchaseMap.put("goodinputid", Global.getPayCode());
		
		//orderno
		purchaseMap.put("orderno", Global.getTradeId()+"|"+Global.getChannel());
		//userData
		purchaseMap.put("userdefinedid", Global.getUserData());
		
		//开始调用计费
		Logger.debug(TAG, " enter Billing_CHINA_UNICOM getPurchaseOrder ");
		
		// The stored context must be an Activity, or this cast throws ClassCastException.
		UnicomPayment.getPurchaseOrder((Activity) Global.getContext(), purchaseMap, pc);
		
		Logger.debug(TAG, " leave Billing_CHINA_UNICOM  ");
	}
	
	
	public static void egamePay(PurchaseCallback pc){
		EgameMiniApay.init(Global.getContext());
		Logger.debug(TAG, "paycode=" + Global.getPayCode());
		String userData = Global.getUserData();
		// Null or blank user data becomes null; longer text keeps its last 16 characters, so 20
		// characters become substring(4).
		if (userData != null &&  userData.trim().length() != 0) {	
			int userDataLength = userData.length();
			// 只保留最后16个字符
			if (userDataLength > 16){
				userData = userData.substring(userDataLength-16);
			}
			
		} else {	
			userData = null;
		}
		Logger.debug(TAG, "userData=" + userData);
		String channel = Global.getChannel();
		Logger.debug(TAG, "channel=" + channel);
		// String concatenation turns null into "null", so channel "123" with no user data gives
		// "123#null".
		userData = channel + "#" + userData;
		Logger.debug(TAG, "userData" + userData);
		EgameMiniApay.fee(Global.getPayCode(),0L, userData,pc);
	}
	

}
