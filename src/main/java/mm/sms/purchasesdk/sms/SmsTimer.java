/*
 * Background countdown that reports a send timeout unless SMSReceiver cancels it first through the
 * static cancelled flag, which every timer instance shares. It ticks once per second. On reaching
 * zero it marks SMSReceiver finished and sends the timeout code for Global.requestType on its
 * message.
 */
package mm.sms.purchasesdk.sms;

import android.os.Message;

import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;

public class SmsTimer extends Thread
{
    private final String TAG = "Timer";

    private int remainingSeconds;

    private static Boolean cancelled = false;
    
    private Message message;

    public SmsTimer(int seconds, Message msg)
    {
        this.remainingSeconds = seconds;
        this.message = msg;

    }

    public static void setCancelled(Boolean flag)
    {
        cancelled = flag;
    }

    // 失败需区别地区 回应提示信息
    private int getTimeoutResultCode()
    {
        switch (Global.requestType)
        {
            case 0:
                return PurchaseCode.INIT_TIMEOUT;
            case 2:
                return PurchaseCode.ORDER_OK_TIMEOUT;
            default:
                return -1;
        }
    }
    
    @Override
    public void run()
    {
        super.run();
        // A cancel exits with seconds still left, so nothing is sent: cancelled after 3 of 30
        // seconds leaves 27 and skips the report. An interrupted sleep does not decrement.
        while (!cancelled)
        {
            if (remainingSeconds > 0)
            {
                SMSReceiver.finished =false;
                try
                {
                    sleep(1000);
                    remainingSeconds--;
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                break;
            }
        }
        if(remainingSeconds == 0)
        {
            Logger.log(TAG, "send message failed,is timeout ");
            SMSReceiver.finished =true;
            message.arg1 = getTimeoutResultCode();
            message.sendToTarget();
        }
    }

   
}
