/*
 * Loads all of assets/mmiap.xml as one UTF-8 string for the XML readers. It needs
 * Global.setContext to have been called first, since the assets come from that context.
 */
package mm.sms.purchasesdk.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import mm.sms.purchasesdk.e.Global;

/** Reads the SDK's settings, assets/mmiap.xml. */
public class ConfigReader {
    /** The text of assets/mmiap.xml, or null when the app has none. */
    public static String readConfig() {
        try {
            InputStream in = Global.getContext().getAssets().open("mmiap.xml");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                // The stream is closed in finally, so a failed read still releases the asset; that
                // read error also gives null.
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
