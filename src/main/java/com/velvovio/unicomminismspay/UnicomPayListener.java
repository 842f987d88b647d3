package com.velvovio.unicomminismspay;

/** 
 * @ClassName: UnicomPayListener 
 * @Description: 交易结果侦听器：0 为支付成功，其他为 UnicomVariables 中的错误码
 * 
 */
public interface UnicomPayListener {
	void onPaymentResponse(int code, String msg);
}
