package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * The extras map may be null. NETTYPE values set in this package are CHINAMOBILE, CHINAUNICOM or
 * CHINATELECOM.
 */
public interface OnSMSPurchaseListener {

	/**
	 * 计费结束后此接口方法会被调用
	 * @param code 结果码
	 * @param extras 附加信息，键为NETTYPE、PAYCODE、TRADEID
	 */
	public void onBillingFinish(int code,HashMap<String, String> extras);
	
	/**
	 * 初始化结束后此接口方法会被调用
	 * @param code 结果码
	 */
	public void onInitFinish(int code);
	

	/**
	 * onBillingFinish附加信息中使用的键
	 */
	public static String NETTYPE = "NetType";
	public static String TRADEID = "TradeID";	
	public static String PAYCODE = "Paycode";
}
