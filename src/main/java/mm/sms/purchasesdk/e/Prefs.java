package mm.sms.purchasesdk.e;

/** The package the SDK runs in. */
public class Prefs {
    private static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }
}
