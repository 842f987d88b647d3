/*
 * Stores and reads integer flags in one private preferences file, so a value written by
 * setIntShareData is the one getIntShareData returns.
 */
package com.velvovio.unicomminismspay;

import android.content.Context;

/** 
 * @ClassName: ResourceTool 
 * @Description: 保存整数标志（SharedPreferences），未保存时为 0
 * 
 */
public class ResourceTool {
	private static final String PREFS = "unicom_sms_pay";

	public static int getIntShareData(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, 0);
	}

	public static void setIntShareData(Context context, String key, int value) {
		// commit writes synchronously, so the flag is stored before the method returns.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
