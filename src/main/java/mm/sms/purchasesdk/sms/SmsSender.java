/*
 * Sends the purchase SMS to the address from Global and asks the system to broadcast the sent and
 * delivered actions that SMSReceiver watches. It then starts an SmsTimer that reports a timeout on
 * the given Message unless a send result cancels it first. If sending throws, no timer starts.
 */
package mm.sms.purchasesdk.sms;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.telephony.gsm.SmsManager;

import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;

public class SmsSender
{
    private String TAG = "SMSManager";

    public void sendMessage(String content, Message message)
    {

        String address = Global.getSendAddress();
        Logger.log(TAG, "send message address:" + address);
        Logger.log(TAG, "send message:" + content);
        SmsManager smsMgr = SmsManager.getDefault();
        try
        {

            Intent sent_intent = new Intent(SMSReceiver.sendActionName);
            Intent delivered_intent = new Intent(
                    SMSReceiver.deliveredActionName);
            smsMgr.sendTextMessage(
                    address,
                    null,
                    content,
                    PendingIntent.getBroadcast(Global.getContext().getApplicationContext(),
                            0, sent_intent, 0),
                    PendingIntent.getBroadcast(Global.getContext().getApplicationContext(),
                            0, delivered_intent, 0));
            SmsTimer timer = new SmsTimer(Global.getSmsTimeout(),
                    message);
            // Clears a cancel left over from an earlier send; without this, the new timer loop
            // would exit at once and never report a timeout.
            SmsTimer.setCancelled(false);
            timer.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
