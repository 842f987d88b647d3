package com.DN.runner;

import static com.DN.runner.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.SmsManager;

import com.sun.net.httpserver.HttpServer;
import com.velvovio.unicomminismspay.HttpUtil;
import com.velvovio.unicomminismspay.ResourceTool;
import com.velvovio.unicomminismspay.UnicomPayment;

import mm.sms.purchasesdk.ui.AuthDialog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import tariffcheck.TariffCheckServer;

@RunWith(RobolectricTestRunner.class)
public class UnicomOrderTest {
    private static final String PAYCODE = "30000891234502";
    /**
     * Set by startUnicom and stopped after each test, so its port is closed.
     */
    private TariffCheckServer server;

    /** Starts on a Unicom SIM with the tariff-check server; outside the 7-day window the order asks it. */
    private MainActivity startUnicom(String gameKey, boolean insideWindow) throws Exception {
        MainActivity activity = start("46001");
        // Only game code "9012345678" may charge, and only with gameKey; any other key gets result
        // 1.
        server = new TariffCheckServer(Collections.singletonMap("9012345678", gameKey));
        // The server binds port 0, so the URL carries whichever port the system gave it.
        System.setProperty(HttpUtil.SERVER_URL_PROPERTY, server.url());
        // A device reports the app's own task as the top running task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The task's base activity is MainActivity, so the app appears to be in front.
        task.baseActivity = new ComponentName(activity, MainActivity.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // Example: on day 100 the saved day is 100 inside the window and 101 outside it.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        ResourceTool.setIntShareData(activity, "day", insideWindow ? today : today + 1);
        return activity;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void orderChecksTheTariffAndPays() throws Exception {
        // Outside the window with the matching key, the server is asked once and allows the
        // charge.
        MainActivity activity = startUnicom("7c3a91e05b2d4f68", false);
        activity.order(PAYCODE, "u42");
        ShadowSmsManager.TextSmsParams sms = confirmAndAwaitSms();
        assertEquals(1, server.requests());
        // The SMS text is '#'-separated: the game code, "002", the price "4.00", then more fields,
        // with the user id last.
        String[] fields = sms.getText().split("#");
        assertEquals("9012345678", fields[0]);
        assertEquals("002", fields[1]);
        assertEquals("4.00", fields[2]);
        assertEquals("u42", fields[fields.length - 1]);
        // split takes a regex, so '|' is escaped; the trade id is the part of field 4 before the
        // first '|'.
        String tradeId = fields[4].split("\\|")[0];

        sendResult(activity, sms, Activity.RESULT_OK);
        closeResult("话费支付成功");
        // The success text joins "支付成功!", the trade id and the paycode with '|'.
        assertEquals("支付成功!|" + tradeId + "|" + PAYCODE, awaitMessage("PaySuccess"));
    }

    @Test
    public void pageThatIsNotJsonLeavesItToTheSavedFlag() throws Exception {
        MainActivity activity = startUnicom("7c3a91e05b2d4f68", false);
        // A proxy on the way answers with its own page in place of the server's JSON.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            byte[] page = "<html><body>Proxy login</body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        // The order now reaches the proxy instead of the tariff server, yet the test expects it to
        // pay.
        System.setProperty(HttpUtil.SERVER_URL_PROPERTY, "http://127.0.0.1:" + proxy.getAddress().getPort() + "/");
        activity.order(PAYCODE);
        sendResult(activity, confirmAndAwaitSms(), Activity.RESULT_OK);
        closeResult("话费支付成功");
        awaitMessage("PaySuccess");
        proxy.stop(0);
    }

    @Test
    public void serverRefusalEndsIn111() throws Exception {
        // The key differs from the server's, so the server answers result 1 and no SMS is awaited
        // before the result dialog.
        MainActivity activity = startUnicom("another-key", false);
        activity.order(PAYCODE);
        clickButton(awaitDialog(AuthDialog.class));
        closeResult("商品无法支付111");
        awaitMessage("PayFailed");
        assertEquals(1, server.requests());
    }

    @Test
    public void failedSendEndsIn105() throws Exception {
        MainActivity activity = startUnicom("7c3a91e05b2d4f68", true);
        activity.order(PAYCODE);
        // A generic failure from the radio ends the order with 105.
        sendResult(activity, confirmAndAwaitSms(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        closeResult("短信发送失败105");
        awaitMessage("PayFailed");
        // Inside the 7-day window the saved flag decides, without the server.
        assertEquals(0, server.requests());
    }

    @Test
    public void noSendResultTimesOutWith104() throws Exception {
        MainActivity activity = startUnicom("7c3a91e05b2d4f68", true);
        activity.order(PAYCODE);
        // No send result is played, so the order waits until it times out with 104, inside await's
        // 40-second limit.
        confirmAndAwaitSms();
        closeResult("短信发送超时104");
        awaitMessage("PayFailed");
    }

    @Test
    public void goodsOrChannelNotInTheFileGive115() throws Exception {
        MainActivity activity = startUnicom("7c3a91e05b2d4f68", true);
        // The first case is a goods id not in the file; the second is the known paycode with an
        // unknown channel.
        String[][] cases = {{"30000891239999", "0000000000"}, {PAYCODE, "1111111111"}};
        for (String[] c : cases) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("goodinputid", c[0]);
            params.put("inputchannel", c[1]);
            List<Integer> codes = new ArrayList<Integer>();
            // Calls getPurchaseOrder directly, without dialogs, and collects each code that the
            // callback receives.
            UnicomPayment.getPurchaseOrder(activity, params, (code, msg) -> codes.add(code));
            // A single-element list means the callback ran exactly once, with 115.
            assertEquals(Collections.singletonList(115), codes);
        }
    }
}
