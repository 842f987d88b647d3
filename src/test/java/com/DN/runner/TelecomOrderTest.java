package com.DN.runner;

import static com.DN.runner.TestSupport.*;
import static org.junit.Assert.assertEquals;

import cn.egame.terminal.miniapay.EgameMiniApay;

import mm.sms.purchasesdk.ui.AuthDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelecomOrderTest {
    private static final String PAYCODE = "30000891234503";

    @After
    public void unpaid() {
        EgameMiniApay.setPaid(false);
    }

    @Test
    public void unpaidOrderEndsInPayFailed() throws Exception {
        MainActivity activity = start("46003");
        activity.order(PAYCODE, "user-0042");
        // Confirming sends the fee request.
        clickButton(awaitDialog(AuthDialog.class));
        // -104 from billing is 1304.
        closeResult("返回码：1304");
        awaitMessage("PayFailed");
        assertEquals(PAYCODE, EgameMiniApay.lastPaycode);
        assertEquals("3003912345#user-0042", EgameMiniApay.lastUserData);
    }

    @Test
    public void paidOrderEndsInPaySuccess() throws Exception {
        MainActivity activity = start("46005");
        EgameMiniApay.setPaid(true);
        activity.order(PAYCODE);
        clickButton(awaitDialog(AuthDialog.class));
        closeResult("话费支付成功");
        String paid = awaitMessage("PaySuccess");
        // The success text starts with "支付成功!|", six characters, and ends with '|' and the
        // paycode.
        assertEquals("支付成功!|", paid.substring(0, 6));
        assertEquals("|" + PAYCODE, paid.substring(paid.lastIndexOf('|')));
        // With no user id, the user data ends in "null" after the '#'.
        assertEquals("3003912345#null", EgameMiniApay.lastUserData);
    }
}
