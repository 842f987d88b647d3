/*
 * Declares native entry points implemented in the smsiap library, which the static block loads
 * when the class is first used, before any native method can run. FingerprintInit calls init and
 * then reads getLastError for the outcome. The other methods hand their strings straight to native
 * code.
 */
package mm.sms.purchasesdk.fingerprint;

import mm.sms.purchasesdk.e.Logger;

public class IdentifyApp
{
    static
    {
        try
        {
            System.loadLibrary("smsiap");
        }
        catch (Exception e)
        {
            Logger.log("IdentifyApp", "loadLibrary faile"
                    + e.getMessage());
        }
    }

    public static native boolean init(Object appContext, String cpuabi,
            int debug);

    public static native String md5(byte[] buffer);

    public static native String decryptPapaya(String str);

    public static native String generateTransactionID(String hRSrc,
            String hAempkey, String cpid, String iappid, String orderType,
            String imei, String imsi);

    public static native String saveSMS(String addr, String content,
            String pid, String type, String smscDefaultNumber);

    public static native int getLastError();

    public static native String SMSOrderContent(String applicationid,
            String cpid, String appid, String transid, String paycode,
            String phone, String waresid, String imei, String imsi,
            String corpid);
}
