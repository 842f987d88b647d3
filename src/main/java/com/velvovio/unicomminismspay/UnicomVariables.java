/*
 * Holds the result codes and user-facing messages that the payment classes pass to
 * UnicomPayListener.onPaymentResponse: 0 for success and 101 to 115 for failures, each ERROR_n
 * paired with the message constant whose name ends in _n.
 */
package com.velvovio.unicomminismspay;

/** 
 * @ClassName: UnicomVariables 
 * @Description: 用于存放变量
 * 
 */
public class UnicomVariables {
	//错误码
	protected static final int  SUCCESS = 0;
	/**
	 * Failure codes are 100 + n, e.g. ERROR_4 = 104 goes with TIME_OUT_ERROR_4.
	 */
	protected static final int  ERROR_1 = 101;
	/**
	 * XmlFileLoader's fallback when the file cannot be opened or parsed, or a required node is
	 * missing.
	 */
	protected static final int  ERROR_2 = 102;
	protected static final int  ERROR_3 = 103;
	/**
	 * Sent by TimeoutHandler when TimeoutTask finds no response after 15 seconds.
	 */
	protected static final int  ERROR_4 = 104;
	protected static final int  ERROR_5 = 105;
	protected static final int  ERROR_6 = 106;
	protected static final int  ERROR_7 = 107;
	protected static final int  ERROR_8 = 108;
	protected static final int  ERROR_9 = 109;
	/**
	 * Reported by VerifyResultHandler when the verify request could not be built (message 2).
	 */
	protected static final int  ERROR_10 = 110;
	/**
	 * Product refused, either by the stored flag in UnicomPayment or by a nonzero server result.
	 */
	protected static final int  ERROR_11 = 111;
	/**
	 * Used when the loader's result entry is not an integer.
	 */
	protected static final int  ERROR_12 = 112;
	protected static final int  ERROR_13 = 113;
	protected static final int  ERROR_14 = 114;
	/**
	 * Set by XmlFileLoader when no good or channel entry matched the request.
	 */
	protected static final int  ERROR_15 = 115;
	//错误码对应的提示信息
	protected static final String PARA_ERROR_1 = "输入参数错误";
	protected static final String XML_LOAD_ERROR_2 = "配置文件读取错误";
	protected static final String TOO_MORE_ERROR_3 = "充值额度已经超过上限";
	protected static final String TIME_OUT_ERROR_4 = "短信发送超时";
	protected static final String SEND_SMS_ERROR_5 = "短信发送失败";
	protected static final String GET_PERSISSION_ERROR_6 = "获取权限失败";
	protected static final String NOT_UNICOM_ERROR_7 = "非联通sim卡,无法进行支付";
	protected static final String GET_SIM_ERROR_8 = "获取运营商失败";
	protected static final String XML_READ_ERROR_9 = "配置文件内容错误";
	protected static final String HTTP_ERROR_10 = "网络连接异常";
	protected static final String PRODUCT_ERROR_11 = "商品无法支付";
	protected static final String UNKOWN_RESULT_ERROR_12 = "未知的结果返回异常";
	protected static final String COST_MONEY_ERROR_13 = "支付金额错误";
	protected static final String ENTER_PARAMETER_ERROR_14 = "参数输入错误";
	protected static final String ENTER_PARAMETER_OR_XML_READ_ERROR_15 = "配置文件内容错误或者参数输入错误";
	//支付成功提示
	protected static final String PURCHASE_SUCCESS = "支付成功!";
}
