/*
 * Posts a JSON request to the tariff server and returns the reply body as text. The server address
 * is read from a system property on every call. Any failure, from an unset property to a timeout,
 * comes back as an empty string, so callers must treat "" as no answer.
 */
package com.velvovio.unicomminismspay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** 
 * @ClassName: HttpUtil 
 * @Description: 与资费验证服务器通讯；服务器地址取自系统属性 unicom.tariff.url
 * 
 */
public class HttpUtil {
	public static final String SERVER_URL_PROPERTY = "unicom.tariff.url";

	/**
	 * Posts the request as UTF-8 JSON and returns the reply text, or "" when the server can't be
	 * reached.
	 */
	public static String sendHttpEncodeMsg(JSONObject request) {
		try {
			// With the property unset, new URL(null) throws, and the catch returns "".
			HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty(SERVER_URL_PROPERTY)).openConnection();
			// Connecting and reading each wait at most 10 seconds; a timeout also ends in the
			// catch.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(request.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// The whole body is collected before decoding, so a UTF-8 character split across two
			// 1024-byte reads still decodes intact.
			for (int n; (n = in.read(buffer)) > 0; ) {
				reply.write(buffer, 0, n);
			}
			in.close();
			conn.disconnect();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
