/*
 * Reads two facts about the app's surroundings from Android: the sales channel set in the
 * manifest's meta-data, and whether the SIM is ready.
 */
package mm.sms.purchasesdk.e;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/** The app's sales channel and the phone's SIM. */
public class Channel {
    /** The manifest's meta-data "CHANNEL_ID", or null when it has none. */
    public static String getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("CHANNEL_ID");
            // toString turns a numeric meta-data value into its digits, so an integer channel
            // comes back as text.
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the ready state counts; an absent, locked or unknown SIM gives false.
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
