/*
 * Handles the broadcast fired when an outgoing SMS has been handed off, and turns its result into
 * a purchase result code on a Message prepared earlier through setPendingMessage. The code depends
 * on Global.requestType, and an OK or generic-failure result also cancels the running SmsTimer.
 * The static finished flag is shared with SmsTimer, which clears it on each tick and sets it on
 * timeout, so results that arrive after a timeout are ignored.
 */
package mm.sms.purchasesdk.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.SmsManager;

import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;

public class SMSReceiver extends BroadcastReceiver
{
    private final String TAG = SMSReceiver.class.getSimpleName();

    /**
     * Must be set before the send broadcast arrives; a null value causes an exception that the
     * catch below swallows.
     */
    private static Message pendingMessage;

    public static String sendActionName = "aspire.iap.SMS_SEND_ACTIOIN";

    public static String deliveredActionName = "aspire.iap.SMS_DELIVERED_ACTION";

    public static Boolean finished = false;
    
    public SMSReceiver()
    {
    }

    public static void setPendingMessage(Message msg)
    {
        pendingMessage = msg;
    }

    // 根据地区返回发送成功的结果码
    private int getSuccessResultCode()
    {
        // Only request types 0 and 2 have codes; any other type puts -1 in arg1.
        switch (Global.requestType)
        {
            case 0:
                return PurchaseCode.INIT_OK;
            case 2:
                return PurchaseCode.ORDER_OK;
            default:
                return -1;
        }

    }

    // 根据地区返回发送失败的结果码
    private int getFailureResultCode()
    {
        switch (Global.requestType)
        {
            case 0:
                return PurchaseCode.INIT_SMS_ERR;
            case 2:
                return PurchaseCode.BILL_SMS_ERR;
            default:
                return -1;
        }

    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger.log(TAG, "is receiver finished：" + finished);
        if(!finished)
        {
            // Only the sent action is handled; the delivered broadcast that SmsSender also
            // requests is ignored here.
            if (intent.getAction().equals(sendActionName))
            {
                try
                {
                    // Result codes other than OK and generic failure send nothing and leave the
                    // timer running, so the outcome is then reported as a timeout.
                    switch (getResultCode())
                    {
                        case Activity.RESULT_OK:
                            SmsTimer.setCancelled(true);
                            // write SMS record
                            if (Global.shouldSaveSms())
                            {

                                IdentifyApp.saveSMS(Global.getSmsAddress(),
                                        Global.getSmsContent(),
                                        Global.getPid(),
                                        Global.getSmsType(),
                                        Global.getSmscDefaultNumber());
                            }

                            pendingMessage.arg1 = getSuccessResultCode();
                            pendingMessage.sendToTarget();
                            break;

                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            SmsTimer.setCancelled(true);
                            pendingMessage.arg1 = getFailureResultCode();
                            pendingMessage.sendToTarget();
                            break;

                    }
                }
                catch (Exception e)
                {
                    e.getStackTrace();
                }
            }
            
        }
        
        
    }
}
