/*
 * Holds the static init and order steps that SMSPurchase and ResponseHandler call. initSdk reads
 * the config once per process and stores the program id and channel in Global; prepareAppInfo
 * checks the app id and key. handleInitResult and handleOrderResult run on the response thread.
 * The first either reports init to the callback or posts an authentication message (what 2, arg1
 * 0) to the task handler; the second shows the result dialog or the auth dialog. Unicom and
 * telecom payments go straight to ChannelPayment.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import mm.sms.purchasesdk.channel.ChannelPayment;
import mm.sms.purchasesdk.config.ConfigReader;
import mm.sms.purchasesdk.e.Channel;
import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;
import mm.sms.purchasesdk.e.Prefs;
import mm.sms.purchasesdk.e.SimUtil;
import mm.sms.purchasesdk.state.StateManager;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.fingerprint.FingerprintInit;
import mm.sms.purchasesdk.ui.DialogManager;
import mm.sms.purchasesdk.auth.XmlUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PurchaseInternal {
    private static final String TAG = PurchaseInternal.class.getSimpleName();
    /**
     * Set only after a full parse or when the config yields no usable value. A parse failure
     * leaves it false, so the next call reads the config again.
     */
    private static boolean initDone = false;

    /**
     * 检测是否已经初始化，如果尚未初始化，则进行初始化
     * @param context
     * @return
     */
    public static int initSdk(Context context) {
        int result = 0;
        // Repeat calls return 0 at once, so the Global values set below are not refreshed.
        if (initDone) {
            return result;
        }
        Prefs.setPackageName(context.getPackageName());
        Global.setChannelId(Channel.getChannelCode(context));
        Global.setChinaMobileSim(SimUtil.isChinaMobileSim(context));
        FingerprintInit.init();
        String config = ConfigReader.readConfig();
        // With no config string, noConfig is set and the method falls through to mark init done
        // and return 0.
        if (null == config) {
            Global.setNoConfig(true);
        } else {
            String domain = XmlUtil.extractValue(config);
            // The XML is parsed only if XmlUtil extracts a non-blank value from the config; a
            // blank value is treated the same as having no config.
            if (null != domain && domain.trim().length() > 0) {
                Global.setNoConfig(false);
                // 记录ProgramId(1)与channel(2)是否都已读取
                int initFlag = 0;
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    byte[] xml_bytes = config.getBytes();
                    InputStream inStream = new ByteArrayInputStream(xml_bytes);
                    parser.setInput(inStream, "utf-8");
                    int eventType = parser.getEventType();
                    // Walks every parser event but acts only on START_TAG events for ProgramId and
                    // channel; nextText moves the parser to the matching end tag.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:
                                String tag = parser.getName();
                                if ("ProgramId".equals(tag)) {
                                    String value = parser.nextText();
                                    Logger.i(TAG, "aProgramId = " + value);
                                    // The ProgramId text is stored only after
                                    // IdentifyApp.decryptPapaya transforms it.
                                    Global.setProgramId(IdentifyApp.decryptPapaya(value));
                                    Logger.i(TAG, "aProgramId = " + IdentifyApp.decryptPapaya(value));
                                    initFlag += 1;
                                } else if ("channel".equals(tag)) {
                                    String value = parser.nextText();
                                    Logger.i(TAG, "achannel = " + value);
                                    Global.setChannel(value);
                                    initFlag += 2;
                                }
                                break;
                            default:
                                break;
                        }
                        eventType = parser.next();
                    }
                    // Both tags must be seen: ProgramId adds 1 and channel adds 2, so only a sum
                    // of 3 passes. A missing tag gives 1 or 2. A repeated tag can also push the
                    // sum off 3; for example, one ProgramId and two channel tags give 5, which is
                    // reported as a parse error.
                    if (initFlag != 3) {
                        return PurchaseCode.BILL_XML_PARSE_ERR;
                    }
                } catch (XmlPullParserException e) {
                    Logger.e(TAG, "failed to read mmiap.xml excepiton. ", e);
                    return PurchaseCode.BILL_XML_PARSE_ERR;
                } catch (IOException e) {
                    Logger.e(TAG, "failed to read mmiap.xml. io excetion ", e);
                    return PurchaseCode.BILL_XML_PARSE_ERR;
                }
            } else {
                Global.setNoConfig(true);
                initDone = true;
                return result;
            }
        }
        Logger.i(TAG, "Global.isCMCC() = " + Global.isCMCC());
        initDone = true;
        return result;
    }

    /**
     * 初始化完成后，根据当前请求类型继续处理。
     */
    public static void handleInitResult(Handler taskHandler, Handler responseHandler, PurchaseCallback callback, int code) {
        // Session and pending state are cleared before dispatch, whatever the request type.
        StateManager.clearSession();
        StateManager.clearPending();
        // 0: 初始化请求；2: 计费请求
        switch (Global.requestType) {
            case 0:
                // For an init request, a non-CMCC device that Global reports as ready gets INIT_OK
                // whatever code was passed; otherwise the code is passed through unchanged.
                if (!Global.isCMCC() && Global.isReady()) {
                    callback.onInitFinish(PurchaseCode.INIT_OK);
                    break;
                }
                callback.onInitFinish(code);
                break;
            case 2:
                // Both branches post the same message: what 2 with arg1 0 makes RequestHandler run
                // authenticate, so ordering continues on the task thread whatever code arrives.
                if (code == PurchaseCode.INIT_OK) {
                    Message msg = taskHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = callback;
                    msg.arg1 = 0;
                    msg.sendToTarget();
                    break;
                } else {
                    Message msg = taskHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = callback;
                    msg.arg1 = 0;
                    msg.sendToTarget();
                    break;
                }
            default:
                break;
        }
    }

    public static void unicomPurchase(PurchaseCallback callback, Handler responseHandler) {
        ChannelPayment.unicomPurchase(callback);
    }

    /**
     * A null or blank app id or key returns PARAMETER_ERR. On success the values are stored again
     * and the SIM is rechecked, and INIT_OK is returned.
     */
    public static int prepareAppInfo(Context context) {
        String appid = Global.getAppId();
        String appkey = Global.getAppKey();
        if (null == appid || appid.trim().length() == 0) {
            Logger.d("PurchaseInternal", "appid is null");
            return PurchaseCode.PARAMETER_ERR;
        }
        if (null == appkey || appkey.trim().length() == 0) {
            Logger.d("PurchaseInternal", "appkey is null");
            return PurchaseCode.PARAMETER_ERR;
        }
        Global.setAppInfo(appid, appkey);
        Global.setChinaMobileSim(SimUtil.isChinaMobileSim(context));
        return PurchaseCode.INIT_OK;
    }

    public static void handleOrderResult(Handler taskHandler, Handler responseHandler, PurchaseCallback callback, int code) {
    	// The code is stored first, so Global holds the result before any dialog appears. ORDER_OK
    	// and ORDER_OK_TIMEOUT both count as success and carry the paycode, trade id and
    	// CHINAMOBILE.
    	Global.setResultCode(code);
        if(PurchaseCode.ORDER_OK == code || PurchaseCode.ORDER_OK_TIMEOUT == code){
        	HashMap<String,String> extras=new HashMap<String,String>();
        	extras.put(OnSMSPurchaseListener.PAYCODE, Global.getPaycode());
        	extras.put(OnSMSPurchaseListener.TRADEID, Global.getTradeId());
        	extras.put(OnSMSPurchaseListener.NETTYPE, "CHINAMOBILE");
        	callback.showDialog(code,extras);
        }else{
            // 1202 is the status TaskThread.authenticate sets when XmlUtil.verifyAuth passes; it
            // opens the auth dialog with the shared AuthState instead of a result dialog.
            if (code == 1202){
                DialogManager.getInstance().showAuthDialog(taskHandler, responseHandler, callback, TaskThread.getAuthManager());
            }else{
                HashMap extras = null;
                // Other failures get empty extras only while an SMS order is pending; otherwise
                // the extras are null.
                if (TaskThread.isOrderPending()) {
                    extras = new HashMap();
                }
                Logger.d("PurchaseInternal", " order fail =" + code);
                callback.showDialog(code, extras);
            }
		}
        // Cleared after the dialog is requested, on every branch.
        StateManager.clearSession();
        StateManager.clearPending();
    }
    
    public static void egamePay(PurchaseCallback callback, Handler responseHandler) {
        ChannelPayment.egamePay(callback);
    }
}
