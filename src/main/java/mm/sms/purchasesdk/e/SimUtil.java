/*
 * Classifies the SIM by matching the operator code that TelephonyManager.getSimOperator returns
 * (MCC plus MNC) and the first six ICCID digits against fixed values. isChinaMobileSim gives a
 * yes/no answer and checks Channel.hasSimCard first. getNetworkType skips that check, reads the
 * telephony service through Global's context, and maps the match to a network type code that the
 * payment dialog uses to pick images and texts.
 */
package mm.sms.purchasesdk.e;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtil
{
    private static final String TAG = SimUtil.class.getSimpleName();

    /**
     * 无卡 ICCID 读取不到 IMSI读取不到
     */
    public static boolean isChinaMobileSim(Context context)
    {
        // Stays false when Channel reports no SIM, so a missing card never counts as a match.
        boolean isChinaMobile = false;

        if(Channel.hasSimCard(context))
        {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSimOperator(); // 可利用getSubscriberId()方法获取用户唯一标识码IMSI(International
                                               // Mobile Subscriber Identification Number)。

            String iccid = tm.getSimSerialNumber();
            // IMSI国际移动用户识别码，它由MCC、MNC、MIN组成。 MCC--移动国家码，中国为460。
            // MNC--移动网络号码，中国移动为00 中国联通为01 电信为03 MSIN--移动用户标识码 MIN--移动用户识别码

            // ICCID(Integrate circuit card identity)SIM卡唯一标识

            if (iccid != null && iccid.trim().length() > 0)
            {
                iccid = iccid.substring(0, 6);
            }
            if ("46000".equals(imsi) || "46002".equals(imsi)
                    || "46007".equals(imsi)
                    || "898600".equals(iccid))
            {
                isChinaMobile = true;
            }
        }
        return isChinaMobile;
    }

    /**
     * 获取起网络类型: 100001 中国移动, 100002 中国联通, 100003 中国电信, 其他为 100000
     */
    public static int getNetworkType()
    {
        // Returned when nothing matches or the SIM values are unreadable. Branches are tried in
        // order and the first match wins: an operator code of 46003 with an ICCID starting 898600
        // yields 100001, not 100003.
        int type = 100000;

        TelephonyManager tm = (TelephonyManager) Global
                .getContext().getSystemService(Context.TELEPHONY_SERVICE);

        String imsi = tm.getSimOperator(); // 可利用getSubscriberId()方法获取用户唯一标识码IMSI(International
                                           // Mobile Subscriber Identification Number)。

        String iccid = tm.getSimSerialNumber();

        if (iccid != null && iccid.trim().length() > 0)
        {
            iccid = iccid.substring(0, 6);
        }

        if ("46000".equals(imsi) || "46002".equals(imsi)
                || "46007".equals(imsi)
                || "898600".equals(iccid))
        {
            type = 100001;

        }
        else if("46003".equals(imsi) || "46005".equals(imsi))
        {
            type = 100003;
        }
        else if("46001".equals(imsi) || "46006".equals(imsi))
        {
            type = 100002;
        }
        
        return type;

    }
}
