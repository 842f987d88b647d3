/*
 * Initialises the native library by passing the application context, a CPU ABI name and the
 * logger's debug level to IdentifyApp.init, then stores IdentifyApp.getLastError in the static
 * status field. The ABI is chosen by reading system properties through reflection and checking
 * which lib/<abi>/ folders exist inside the installed APK. The constructor and the static init
 * method run the same steps. An IOException while opening the APK is printed and leaves status
 * unchanged.
 */
package mm.sms.purchasesdk.fingerprint;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;

public class FingerprintInit
{
    /**
     * Last error code the native library reported after init; it stays 0 until an init call
     * completes.
     */
    private static int status = 0;
    public static Boolean enabled = true;

    public FingerprintInit()
    {
        try
        {
            IdentifyApp.init(Global.getContext(), getCpuAbi(),
                    Logger.DEBUG_LEVEL);
            status = IdentifyApp.getLastError();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Calls android.os.SystemProperties.get(key, default) through reflection. It returns null if
     * the class or method cannot be found or the invocation fails; otherwise it returns what the
     * call returns.
     */
    private static String getSystemProperty(String key, String _def)
    {
        String v = null;
        Class class1;
        Method method;
        try
        {
            class1 = Class.forName("android.os.SystemProperties");
            method = class1.getMethod("get", new Class[]
            { String.class, String.class });
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
            return v;
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
            return v;
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
            return v;
        }

        try
        {
            v = (String) method.invoke(null, new Object[]
            { key, _def });
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Prefers the primary ABI if the APK holds any entry under lib/<primary>/. Otherwise it uses
     * the secondary ABI if the APK has a folder for that, and otherwise falls back to armeabi. It
     * returns null when the primary property is unreadable. For example, with primary x86,
     * secondary armeabi-v7a and only lib/armeabi-v7a/ entries, the loop ends with has2 true and
     * returns armeabi-v7a.
     */
    private static String getCpuAbi() throws IOException
    {
        String cpuabi = getSystemProperty("ro.product.cpu.abi", null);
        String cpuabi2 = getSystemProperty("ro.product.cpu.abi2", null);
        if(cpuabi != null)
        {
            String apkPath = Global.getContext().getPackageCodePath();
    
            ZipFile zipfile = new ZipFile(apkPath);
            @SuppressWarnings("unchecked")
            Enumeration<ZipEntry> entries = ((Enumeration<ZipEntry>) zipfile
                    .entries());
            boolean has2 = false;
            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().startsWith("lib/" + cpuabi + "/"))
                {
                    // The first primary-ABI entry ends the scan, so the zip must be closed here
                    // before the early return.
                    zipfile.close();
                    return cpuabi;
                }
                if (entry.getName().startsWith("lib/" + cpuabi2 + "/"))
                {
                    has2 = true;
                }
            }
            zipfile.close();

            if (has2)
            {
                return cpuabi2;
            }
            else
            {
                return "armeabi";
            }
        }
        return null;
    }

    public static void init()
    {
        try
        {
            IdentifyApp.init(Global.getContext(), getCpuAbi(),
                    Logger.DEBUG_LEVEL);
            status = IdentifyApp.getLastError();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

}
