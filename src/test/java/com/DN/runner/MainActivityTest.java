package com.DN.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.igexin.sdk.PushManager;
import com.unity3d.player.UnityPlayer;

import mm.sms.purchasesdk.SMSPurchase;
import mm.sms.purchasesdk.e.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void start() throws Exception {
        // start waits for any toast, so the latest toast is the init result.
        TestSupport.start("46000");
        String shown = ShadowToast.getTextOfLatestToast();
        System.out.println("Shown to the player: " + shown);
        assertEquals("初始化结果：初始化成功", shown);
        assertTrue(PushManager.getInstance().isInitialized());
    }

    @Test
    public void initSendsTheOperator() throws Exception {
        MainActivity activity = TestSupport.start("46000");
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Each pair is a SIM operator code and the name that Init is expected to send to the game,
        // or null where Init should send nothing; a null operator is included.
        String[][] cases = {{"46000", "CMCC"}, {"46002", "CMCC"}, {"46007", "CMCC"}, {"46001", "UNI"},
                {"46003", "TEL"}, {"46009", null}, {null, null}};
        for (String[] c : cases) {
            // Clearing first makes the size checks count only this call's messages.
            UnityPlayer.messages.clear();
            // The operator changes on the same activity between calls, so Init must read it each
            // time it runs.
            shadowOf(tm).setSimOperator(c[0]);
            activity.Init();
            assertTrue(MainActivity.haveInit);
            if (c[1] == null) {
                // The operator code is the failure message, so a failing case names itself.
                assertEquals(c[0], 0, UnityPlayer.messages.size());
            } else {
                assertEquals(c[0], 1, UnityPlayer.messages.size());
                // Each recorded entry is {game object, method, text}.
                assertEquals("GetOperator", UnityPlayer.messages.get(0)[1]);
                assertEquals(c[0], c[1], UnityPlayer.messages.get(0)[2]);
            }
        }
    }

    @Test
    public void installApkOpensThePackageInstaller() throws Exception {
        MainActivity activity = TestSupport.start("46000");
        activity.installApk("/sdcard/Download/runner.apk");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("file:///sdcard/Download/runner.apk", intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void setPushTagsReachesThePushService() throws Exception {
        MainActivity activity = TestSupport.start("46000");
        activity.SetPushTags("vip");
        assertEquals(1, PushManager.getInstance().getTags().length);
        assertEquals("vip", PushManager.getInstance().getTags()[0].getName());
    }

    @Test
    public void reasonAndDescriptionTexts() {
        assertEquals("初始化成功", SMSPurchase.getReason(1000));
        assertEquals("尊敬的用户，话费支付成功后将以短信的方式通知您", SMSPurchase.getDescription(1001));
        assertEquals("尊敬的用户，您的订单已经取消。返回码：1201", SMSPurchase.getReason(1201));
        // The later entries for 1106 to 1113 replace the first ones.
        assertEquals("尊敬的用户，初始化失败，暂时无法购买。返回码：1106", SMSPurchase.getDescription(1106));
        assertEquals("初尊敬的用户，无法发送短信，购买失败。返回码：1312", SMSPurchase.getReason(1312));
        assertEquals("尊敬的用户，订单生成失败，暂时无法购买。返回码：", SMSPurchase.getReason(-1));
        assertEquals("未定义错误", SMSPurchase.getDescription(-1));
        // 1202 has no entry of its own, so it gets the same fallback text as -1.
        assertEquals("未定义错误", SMSPurchase.getReason(1202));
        // An init that times out failed: nothing was bought.
        assertEquals("尊敬的用户，初始化失败，暂时无法购买。返回码：1114", SMSPurchase.getReason(1114));
        // A recorded text comes first, with the code appended.
        Global.recordError(1203, "短信发送失败");
        // The recorded text comes first and the code follows it: "短信发送失败" then "1203".
        assertEquals("短信发送失败1203", SMSPurchase.getReason(1203));
        assertEquals("短信发送失败1203", SMSPurchase.getDescription(1203));
    }
}
