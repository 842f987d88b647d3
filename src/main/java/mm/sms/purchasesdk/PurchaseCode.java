/*
 * Maps the SDK's integer result codes to user-facing Chinese message strings. The public int
 * constants name the codes. A HashMap from boxed code to CodeMessage holds the table texts, and
 * init fills it on the first call to getDescription or getReason. Both lookups first ask
 * Global.getMessage for a text and, if it is non-blank, append the code to it; otherwise they use
 * the table, appending the code only for codes above 1001. A separate static statusCode is kept
 * through getStatusCode and setStatusCode.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

import mm.sms.purchasesdk.e.Global;

/**
 * 返回码对应的含义说明
 */

public class PurchaseCode {
	/**
	 * 未知错误
	 */
	public static final int UNKNOWN_ERR = -1;
	
	
	// ****************计费返回码*****************
	/**
	 * 初始化成功
	 */
	public static final int INIT_OK = 1000;
	/**
	 * 订购成功
	 */
	public static final int ORDER_OK = 1001;
	
	/**
	 * 电信的支付成功
	 */
	public static final int TELE_OK = 1002;
	
	/**
	 * 订购成功，但短信发送超时。
	 */
	public static final int ORDER_OK_TIMEOUT = 1214;

	// ****************前置检测*****************/
	/**
	 * 非移动用户	
	 */
	public static final int NOT_CMCC_ERR = 1100;
	
	/**
	 * 参数错误
	 */
	public static final int PARAMETER_ERR = 1101;
	
	/**
	 * 非GSM手机	
	 */
	public static final int NOGSM_ERR = 1102;
	/**
	 * 测试包
	 */
	public static final int INIT_TEST_APK = 1103;
	/**
	 * 没有激活
	 */
	public static final int INIT_NO_ACTIVE = 1104;
	/**
	 * 非CMCC包
	 */
	public static final int INIT_NOT_CMCC = 1105;
	/**
	 * 检测IMEI程序出错!
	 */
	public static final int INIT_IMEI_ERR = 1106;
	/**
	 * 检测SID程序出错!
	 */
	public static final int INIT_SID_ERR = 1107;
	/**
	 * 检测IMSI程序出错!
	 */
	public static final int INIT_IMSI_ERR = 1108;
	/**
	 * 检测PUBKEY程序出错!
	 */
	public static final int INIT_PUBKEY_ERR = 1109;
	/**
	 * 检测激活SMS程序出错!
	 */
	public static final int INIT_SMS_ERR = 1110;
	/**
	 * 初始化检测未通过
	 */
	public static final int INIT_CHECK_ERR = 1111;
	/**
	 * 初始化检测出现异常	
	 */
	public static final int INIT_EXCEPTION = 1112;
	/**
	 * 其它错误!
	 */
	public static final int INIT_OTHER_ERR = 1113;
	/**
	 * 初始化超时
	 */
	public static final int INIT_TIMEOUT = 1114;

	/**
	 * 解析xml出错
	 */
	public static final int BILL_XML_PARSE_ERR  = 1200;
	
	/**
	 * 用户取消了计费流程
	 */
	public static final int BILL_CANCEL_FAIL = 1201;
	
	/**
	 * 未找到订单信息
	 */
	public static final int BILL_NOORDER = 1202;
	/**
	 * SDK界面无法显示
	 */
	public static final int BILL_DIALOG_SHOWERROR = 1203;
	/**
	 * APP无效
	 */
	public static final int BILL_INVALID_APP = 1204;
	/**
	 * 签名不正确
	 */
	public static final int BILL_INVALID_SIGN = 1205;
	/**
	 * SIDSIGN不正确
	 */
	public static final int BILL_INVALID_SIDSIGN = 1206;
	/**
	 * 未定义的错误
	 */
	public static final int BILL_UNDEFINED_ERROR = 1207;
	/**
	 * SDK集成有问题
	 */
	public static final int BILL_SDK_ERROR = 1208;
	/**
	 * 计费代码错误
	 */
	public static final int BILL_PAYCODE_ERR = 1209;
	/**
	 * 计费代码为空
	 */
	public static final int BILL_PAYCODE_NULL = 1210;
	/**
	 * 计费so有问题
	 */
	public static final int BILL_APP_SO_ERR = 1211;
	/**
	 * 计费app有问题
	 */
	public static final int BILL_APP_ERR = 1212;
	
	/**
	 * SMS发送失败
	 */
	public static final int BILL_SMS_ERR = 1213;
	// **************电信计费错误*********************	
	/**
	 * Context 为null
	 */
	public static final int TELE_CONTEXT_NULL = 1300;
	/**
	 * 付费代码错误
	 */
	public static final int TELE_PAYCODE_ERR = 1301;
	/**
	 * 包名错误
	 */
	public static final int TELE_PKG_ERR = 1302;
	/**
	 * 校验错误
	 */
	public static final int TELE_CHECK_ERR = 1303;
	/**
	 * 用户错误
	 */
	public static final int TELE_USER_ERR = 1304;
	/**
	 * 初始化错误
	 */
	public static final int TELE_INIT_ERR = 1305;
	/**
	 * 付费对象错误
	 */
	public static final int TELE_OBJECT_ERR = 1306;
	/**
	 * 别名错误
	 */
	public static final int TELE_ALIAS_ERR = 1307;
	/**
	 * 支付通道错误
	 */
	public static final int TELE_CHANNEL_ERR = 1308;
	/**
	 * 业务错误
	 */
	public static final int TELE_SERVICE_ERR = 1309;
	/**
	 * 用户数据错误
	 */
	public static final int TELE_USERDATA_ERR = 1310;
	/**
	 * 订购被冻结
	 */
	public static final int TELE_ORDER_FORZON = 1311;
	/**
	 * 短信发送失败
	 */
	public static final int TELE_SMS_ERR = 1312;
	/**
	 * 订单生成失败
	 */
	private static final String ErrorMsg = "尊敬的用户，订单生成失败，暂时无法购买。返回码：";
	/**
	 * SMS发送超时的提示
	 */
	private static final String ErrorTimeout = "尊敬的用户，订购成功（短信发送超时）。返回码：";
	
	/**
	 * Text for 1201, the cancelled-billing code.
	 */
	private static final String ErrorBillCancelMsg = "尊敬的用户，您的订单已经取消。返回码：";
	/**
	 * 初始化成功
	 */
	private static final String InitOK = "初始化成功";
	
	/**
	 * 系统初始化失败
	 */
	private static final String InitMsg = "尊敬的用户，系统初始化失败，暂时无法购买。返回码：";
	
	/**
	 * 初始化失败
	 */
	private static final String ErrorInitMsg = "尊敬的用户，初始化失败，暂时无法购买。返回码：";
	
	/**
	 * 激活信息发送失败
	 */
	private static final String ErrorInitSMSMsg = "尊敬的用户，激活信息发送失败，暂时无法购买。返回码：";
	
	/**
	 * 测试应用
	 */
	private static final String ErrorInitTestMsg = "尊敬的用户，此应用为测试应用，无法购买商品。返回码：";
	
	/**
	 * 非中国移动用户
	 */
	private static final String NoneMccMsg = "尊敬的用户，该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。返回码：";
	
	/**
	 * 非GSM手机
	 */
	private static final String NoneGSMMsg = "尊敬的用户，您所使用的是非GSM手机，暂时无法购买。返回码:";
	
	/**
	 * Shared by every telecom code from 1300 to 1311.
	 */
	private static final String TeleParaErr = "尊敬的用户，参数出错，购买失败。返回码：";
	
	/**
	 * Used only for 1312.
	 */
	private static final String TelePermission = "初尊敬的用户，无法发送短信，购买失败。返回码：";
	
	/**
	 * Used for 1204 to 1206 and 1209 to 1212.
	 */
	private static final String AuthNotDownload = "尊敬的用户，应用不是来自可信的下载源，请重新下载。返回码:";
	
	/**
	 * Used for 1001 and 1002. Unlike most texts it has no trailing code label, so for 1002 the
	 * number is appended straight after the sentence.
	 */
	private static final String OrderOK = "尊敬的用户，话费支付成功后将以短信的方式通知您";
	
	/**
	 * Public fallback returned by both lookups when neither Global nor the table supplies a text;
	 * no code is appended to it.
	 */
	public static final String UNDEFINED_ERR = "未定义错误";
	
	/**
	 * Null until the first lookup triggers init; afterwards it holds Integer keys and CodeMessage
	 * values.
	 */
	private static HashMap mCodeInfo = null;
	
	/**
	 * Holds a status value independent of the message table; it starts at 0.
	 */
	private static int statusCode = 0;
	/**
	 * 得到描述信息
	 */
	public static String getDescription(int code){
		// Builds the table on the first call; later calls reuse the same map.
		if(mCodeInfo == null) init();
		// A non-blank text from Global takes priority over the table and always gets
		// the code appended. A null or whitespace-only result falls through to the table.
		String str = Global.getMessage(code);
		if(str != null && str.trim().length() > 0) {
			return str + code;
		}
		// code 大于 1001 时在提示后附加返回码
		if(!(mCodeInfo.get(code) == null || code <= 104)){
			// Traced: 1000 and 1001 return their text alone, while 1214 returns ErrorTimeout
			// followed by "1214", so the number lands right after the text's trailing label.
			return code > 1001 ?  ((CodeMessage)mCodeInfo.get(code)).text+code :
			   ((CodeMessage)mCodeInfo.get(code)).text;
		}
		// Codes absent from the table, such as 1202, get this fixed string without the code.
		return UNDEFINED_ERR;
		
	}
	/**
	 * 得到原因信息
	 */
	public static String getReason(int code){
		if(mCodeInfo == null) init();
		// Same Global-first step as getDescription: a non-blank text wins and gets the code
		// appended.
		String str = Global.getMessage(code);
		if(str != null && str.trim().length() > 0) {
			return str + code;
		}
		// With no lower bound here, -1 finds ErrorMsg and, being at most 1001, gets it back
		// without the code appended.
		if(!(mCodeInfo.get(code) == null)){
			return code > 1001 ?  ((CodeMessage)mCodeInfo.get(code)).text+code :
			   ((CodeMessage)mCodeInfo.get(code)).text;
		}
		return UNDEFINED_ERR;
		
	}
	
	/**
	 * Returns the last value passed to setStatusCode, or 0 if it was never set; nothing else in
	 * this class uses it.
	 */
	public static int getStatusCode(){
		return statusCode;
	}
	
	/**
	 * Overwrites the single class-wide value without checking the range of code.
	 */
	public static void setStatusCode(int code){
		statusCode = code;
	}
	
	/**
	 * Creates a fresh map on each call, so a repeat call discards and rebuilds the table. Keys are
	 * boxed Integers, which match the autoboxed int keys passed to get. Every entry passes the
	 * same string as both CodeMessage arguments.
	 */
	private static void init(){
		mCodeInfo = new HashMap();
		mCodeInfo.put(new Integer(1000), new CodeMessage(InitOK, InitOK));
		mCodeInfo.put(new Integer(1001), new CodeMessage(OrderOK, OrderOK));
		mCodeInfo.put(new Integer(1002), new CodeMessage(OrderOK, OrderOK));
		// The entries for 1106 to 1110, 1112 and 1113 here are replaced by the init-phase puts
		// further down, because HashMap.put overwrites an existing key and only the last put for a
		// key counts.
		mCodeInfo.put(new Integer(1106), new CodeMessage(ErrorMsg, ErrorMsg));
		mCodeInfo.put(new Integer(1113), new CodeMessage(ErrorMsg, ErrorMsg));
		mCodeInfo.put(new Integer(1107), new CodeMessage(ErrorMsg, ErrorMsg));
		mCodeInfo.put(new Integer(1112), new CodeMessage(ErrorMsg, ErrorMsg));
		mCodeInfo.put(new Integer(1108), new CodeMessage(ErrorMsg, ErrorMsg));
		mCodeInfo.put(new Integer(1109), new CodeMessage(ErrorMsg, ErrorMsg));
		mCodeInfo.put(new Integer(1110), new CodeMessage(ErrorMsg, ErrorMsg));
		mCodeInfo.put(new Integer(1100), new CodeMessage(NoneMccMsg, NoneMccMsg));
		
		mCodeInfo.put(new Integer(1101), new CodeMessage(InitMsg, InitMsg));
		mCodeInfo.put(new Integer(1102), new CodeMessage(NoneGSMMsg, NoneGSMMsg));
		
		// Reachable only through getReason, because getDescription rejects codes at or below 104.
		mCodeInfo.put(new Integer(-1), new CodeMessage(ErrorMsg, ErrorMsg));
		
		
		// Billing codes 1200 to 1214, except 1202, which has no entry and so resolves to
		// UNDEFINED_ERR.
		mCodeInfo.put(new Integer(1200), new CodeMessage(ErrorMsg, ErrorMsg));
		mCodeInfo.put(new Integer(1201), new CodeMessage(ErrorBillCancelMsg, ErrorBillCancelMsg));
		mCodeInfo.put(new Integer(1203), new CodeMessage(ErrorMsg, ErrorMsg));
		mCodeInfo.put(new Integer(1204), new CodeMessage(AuthNotDownload, AuthNotDownload));
		mCodeInfo.put(new Integer(1205), new CodeMessage(AuthNotDownload, AuthNotDownload));
		mCodeInfo.put(new Integer(1206), new CodeMessage(AuthNotDownload, AuthNotDownload));
		mCodeInfo.put(new Integer(1207), new CodeMessage(ErrorMsg, ErrorMsg));
		mCodeInfo.put(new Integer(1208), new CodeMessage(ErrorMsg, ErrorMsg));
		mCodeInfo.put(new Integer(1209), new CodeMessage(AuthNotDownload, AuthNotDownload));
		mCodeInfo.put(new Integer(1210), new CodeMessage(AuthNotDownload, AuthNotDownload));
		mCodeInfo.put(new Integer(1211), new CodeMessage(AuthNotDownload, AuthNotDownload));
		mCodeInfo.put(new Integer(1212), new CodeMessage(AuthNotDownload, AuthNotDownload));
		mCodeInfo.put(new Integer(1213), new CodeMessage(ErrorMsg, ErrorMsg));
		mCodeInfo.put(new Integer(1214), new CodeMessage(ErrorTimeout, ErrorTimeout));
		
		
		// 1104 and 1105 share ErrorInitMsg; 1103 gets the test-app text instead.
		mCodeInfo.put(new Integer(1103), new CodeMessage(ErrorInitTestMsg, ErrorInitTestMsg));
		mCodeInfo.put(new Integer(1105), new CodeMessage(ErrorInitMsg, ErrorInitMsg));
		mCodeInfo.put(new Integer(1104), new CodeMessage(ErrorInitMsg, ErrorInitMsg));
		
		// These puts replace the ErrorMsg values set above for 1106 to 1110, 1112 and 1113. Moving
		// this block above those lines would send those codes back to ErrorMsg.
		mCodeInfo.put(new Integer(1106), new CodeMessage(ErrorInitMsg, ErrorInitMsg));
		mCodeInfo.put(new Integer(1107), new CodeMessage(ErrorInitMsg, ErrorInitMsg));
		mCodeInfo.put(new Integer(1108), new CodeMessage(ErrorInitMsg, ErrorInitMsg));
		mCodeInfo.put(new Integer(1109), new CodeMessage(ErrorInitMsg, ErrorInitMsg));
		mCodeInfo.put(new Integer(1110), new CodeMessage(ErrorInitSMSMsg, ErrorInitSMSMsg));
		mCodeInfo.put(new Integer(1111), new CodeMessage(ErrorInitMsg, ErrorInitMsg));
		mCodeInfo.put(new Integer(1112), new CodeMessage(ErrorInitMsg, ErrorInitMsg));
		mCodeInfo.put(new Integer(1113), new CodeMessage(ErrorInitMsg, ErrorInitMsg));
		mCodeInfo.put(new Integer(1114), new CodeMessage(ErrorInitMsg, ErrorInitMsg));
		
		
		// Codes 1300 to 1311 all map to TeleParaErr and 1312 to TelePermission, so a reader tells
		// them apart only by the appended code.
		mCodeInfo.put(new Integer(1300), new CodeMessage(TeleParaErr, TeleParaErr));
		mCodeInfo.put(new Integer(1301), new CodeMessage(TeleParaErr, TeleParaErr));
		mCodeInfo.put(new Integer(1302), new CodeMessage(TeleParaErr, TeleParaErr));
		mCodeInfo.put(new Integer(1303), new CodeMessage(TeleParaErr, TeleParaErr));
		mCodeInfo.put(new Integer(1304), new CodeMessage(TeleParaErr, TeleParaErr));
		mCodeInfo.put(new Integer(1305), new CodeMessage(TeleParaErr, TeleParaErr));
		mCodeInfo.put(new Integer(1306), new CodeMessage(TeleParaErr, TeleParaErr));
		mCodeInfo.put(new Integer(1307), new CodeMessage(TeleParaErr, TeleParaErr));
		mCodeInfo.put(new Integer(1308), new CodeMessage(TeleParaErr, TeleParaErr));
		mCodeInfo.put(new Integer(1309), new CodeMessage(TeleParaErr, TeleParaErr));
		mCodeInfo.put(new Integer(1310), new CodeMessage(TeleParaErr, TeleParaErr));
		mCodeInfo.put(new Integer(1311), new CodeMessage(TeleParaErr, TeleParaErr));
		mCodeInfo.put(new Integer(1312), new CodeMessage(TelePermission, TelePermission));
	}
}
