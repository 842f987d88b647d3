/*
 * Hosts the Unity player. On creation it starts the push service and then the SMS purchase SDK.
 * The static purchase instance and the listener created in initSDK are reused by both order
 * overloads, so initSDK must run before any order. It also offers methods for APK installs, push
 * tags and reporting the SIM operator to Unity.
 */
package com.DN.runner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

import mm.sms.purchasesdk.SMSPurchase;

public class MainActivity extends UnityPlayerActivity {
    /**
     * 商户标识
     */
    private static final String APPID = "YOUR_APP_ID";

    /**
     * 应用key
     */
    private static final String APPKEY = "YOUR_APP_KEY";
    /**
     * Shared by init and both order overloads, so every SDK callback reaches one IAPListener.
     */
    private IAPListener mListener;

    /**
     * Null until initSDK runs. An earlier order throws NullPointerException, which order's catch
     * turns into a printed stack trace.
     */
    public static SMSPurchase purchase;
    
    /**
     * Set only by Init.
     */
    public static boolean haveInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
    	
    	// 注册SDK服务
        PushManager.getInstance().initialize(this.getApplicationContext());
    	// Runs after super.onCreate so the Unity activity exists before SDK callbacks arrive.
    	initSDK();
    }

    public void initSDK() {
		IAPHandler iapHandler = new IAPHandler(this);
        mListener = new IAPListener(MainActivity.this,iapHandler);
        purchase =  SMSPurchase.getInstance();

        // Separate try blocks let smsInit still run if setAppInfo throws.
        try {
        	purchase.setAppInfo(APPID,APPKEY);
		} catch (Exception e) {
			e.printStackTrace();
		}

        try {
        	// The outcome arrives later through IAPListener.onInitFinish.
        	purchase.smsInit(MainActivity.this, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    protected void Init(){
        haveInit = true;
        // Sets the flag first, then reports the operator to Unity.
        GetServerInfo();
	}

    public void order(String paycode) {
        try {
        	purchase.smsOrder(MainActivity.this, paycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public void order(String paycode,String userData) {
        try {
        	// userData is passed through to the SDK unchanged.
        	purchase.smsOrder(MainActivity.this, paycode, mListener,userData);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    protected void installApk(String url) {		
		File file=new File(url);
		Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_VIEW);
	    intent.addCategory(Intent.CATEGORY_DEFAULT);
	    intent.setType("application/vnd.android.package-archive");
	    intent.setData(Uri.fromFile(file)); 
	    // setType and setData each clear the other, so this call is what leaves both the file URI
	    // and the package MIME type on the intent.
	    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
	    startActivity(intent);      	 
	}
    
    protected void SetPushTags(String tag) {		
		Tag tags = new Tag();
		tags.setName(tag);
		// setTag takes an array, so the single tag is wrapped.
		Tag[] tagArray = {tags};
		PushManager.getInstance().setTag(this.getApplicationContext(), tagArray);
	}
    
    protected void GetServerInfo(){
    	TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    	// The operator code is matched against fixed values. An unmatched or empty code, as with
    	// no SIM, sends nothing to Unity.
    	String imsi = telManager.getSimOperator(); 
    	if(imsi!=null){
    	 if(imsi.equals("46000")||imsi.equals("46002")||imsi.equals("46007")){
    	  UnityPlayer.UnitySendMessage("_Helper", "GetOperator","CMCC");
    	 }else if(imsi.equals("46001")){
    	  UnityPlayer.UnitySendMessage("_Helper", "GetOperator","UNI");
    	 }else if(imsi.equals("46003")){
    	  UnityPlayer.UnitySendMessage("_Helper", "GetOperator","TEL");
    	 }
       }
    }
}
