/*
 * Drives whole SMS orders through MainActivity under Robolectric. Each test sets a SIM operator
 * code, orders a paycode, confirms or closes the dialogs, and waits for the message the game
 * receives. The last test reuses one activity across several orders, so it shows that each way an
 * order ends leaves the SDK free for the next one.
 */
package com.DN.runner;

import static com.DN.runner.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import mm.sms.purchasesdk.ui.AuthDialog;
import mm.sms.purchasesdk.ui.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobileOrderTest {
    private static final String PAYCODE = "30000891234501";

    @Test
    public void orderEndsInPaySuccess() throws Exception {
        MainActivity activity = start("46000");
        activity.order(PAYCODE, "level7");
        AuthDialog confirm = awaitDialog(AuthDialog.class);
        assertTrue(text(confirm).contains("商品名称：复活"));
        assertTrue(text(confirm).contains("资费：2.00元"));

        // The SMS text splits on "#". Field 0 is the prefix, 1 is the paycode's first eight digits
        // in base 36, 3 is the whole paycode in base 36, and 9 is the user data.
        ShadowSmsManager.TextSmsParams sms = confirmAndAwaitSms();
        assertEquals("1065800000", sms.getDestinationAddress());
        String[] fields = sms.getText().split("#");
        assertEquals("MM", fields[0]);
        // For example, 30000891 is 17·36⁴ + 31·36³ + 0·36² + 30·36 + 3, which reads HV0U3.
        assertEquals(Long.toString(30000891L, 36).toUpperCase(), fields[1]);
        assertEquals(Long.toString(30000891234501L, 36).toUpperCase(), fields[3]);
        assertEquals("level7", fields[9]);

        sendResult(activity, sms, Activity.RESULT_OK);
        closeResult("话费支付成功");
        // Field 4 comes back as the trade id in the game's success message.
        assertEquals("支付成功!|" + fields[4] + "|" + PAYCODE, awaitMessage("PaySuccess"));
        // The order's end dropped the dialogs' image cache; dropping or reading it again still works.
        ImageLoader.clearCache();
        assertNull(ImageLoader.getBitmap("mmpay/smsimage/vertical/logo2.png"));
    }

    @Test
    public void failedSendEndsInPayFailed() throws Exception {
        MainActivity activity = start("46002");
        activity.order(PAYCODE);
        // A send failure reported by the phone shows up as result 1213.
        sendResult(activity, confirmAndAwaitSms(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        closeResult("1213");
        awaitMessage("PayFailed");
    }

    @Test
    public void noSendResultTimesOut() throws Exception {
        MainActivity activity = start("46007");
        activity.order(PAYCODE);
        // No sent broadcast is delivered here, so only the timeout ends the order, and the game
        // still gets PaySuccess.
        confirmAndAwaitSms();
        closeResult("1214");
        awaitMessage("PaySuccess");
    }

    @Test
    public void everyEndOfAnOrderLeavesTheSdkFree() throws Exception {
        MainActivity activity = start("46000");
        // Bad arguments throw before the order takes the SDK's lock.
        IAPListener listener = new IAPListener(activity, null);
        String[][] cases = {{"", null, "Paycode is null"},
                {PAYCODE, "12345678901234567", "UserData Error! UserData's length must be greater than 16.You have input 17 bytes"}};
        for (String[] c : cases) {
            try {
                MainActivity.purchase.smsOrder(activity, c[0], listener, c[1]);
                fail(c[2]);
            } catch (Exception expected) {
                assertEquals(c[2], expected.getMessage());
            }
        }

        // A paycode that mmiap.xml doesn't sell.
        activity.order("30000891239999");
        // The paycode that the config doesn't sell fails with 1209 in the result dialog, without a
        // confirm step.
        closeResult("1209");
        awaitMessage("PayFailed");

        // Closing the confirm dialog cancels; a second order meanwhile is refused.
        UnityPlayer.messages.clear();
        // Messages were cleared first, so awaitMessage can't match the previous case's PayFailed.
        activity.order(PAYCODE);
        AuthDialog confirm = awaitDialog(AuthDialog.class);
        try {
            // The open confirm dialog still holds the SDK, so this second order is refused at
            // once.
            MainActivity.purchase.smsOrder(activity, PAYCODE, listener);
            fail("a second order while one runs");
        } catch (Exception expected) {
            assertEquals("Another request is processing", expected.getMessage());
        }
        clickBack(confirm);
        closeResult("1201");
        awaitMessage("PayFailed");

        // On a SIM of another operator, confirming fails with 1213.
        UnityPlayer.messages.clear();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Changing the operator here makes the confirm click take the other-network path.
        shadowOf(tm).setSimOperator("46009");
        activity.order(PAYCODE);
        clickButton(awaitDialog(AuthDialog.class));
        closeResult("1213");
        awaitMessage("PayFailed");
        // The failure comes without any SMS having been sent.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }
}
