package mm.sms.purchasesdk.e;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The app as the billing side knows it. */
public class AppInfo {
    /** The MD5 of the app's signing certificate in hex, as the order SMS carries it. */
    public static String getAppSignature() {
        try {
            String packageName = Global.getContext().getPackageName();
            Signature signature = Global.getContext().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0];
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signature.toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
