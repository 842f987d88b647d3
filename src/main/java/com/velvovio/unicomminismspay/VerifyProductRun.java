/*
 * Runs the price check against the server on a worker thread. It builds a JSON request from the
 * loaded config and from the app's package, label and current top activity, then sends it with
 * HttpUtil. The reply becomes a message code for VerifyResultHandler: 0 to go ahead with the SMS,
 * 1 to refuse, 2 when the request could not be built.
 */
package com.velvovio.unicomminismspay;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** 
 * @ClassName: VerifyProductRun 
 * @Description: 向服务器进行资费验证的子线程
 * 
 */
public class VerifyProductRun implements Runnable{
	 Context context;
	 Map params;
	 UnicomPayListener listener;
	 /**
	  * Created together with this object, so it is bound to the Looper of the constructing thread
	  * (the caller of getPurchaseOrder), not the worker, and its results are handled there.
	  */
	 private Handler handler = new VerifyResultHandler(this);
	protected VerifyProductRun(Context context,Map params,UnicomPayListener listener)
	{
		this.context=context;
		this.params=params;
		this.listener=listener;		
	}
@Override
	public void run() 
	{
		
		// 启动http通讯，进行资费验证                
        JSONObject requestContent = new JSONObject();
		try 
		{
			requestContent.put("serverid", "gCheckPayGameC");
			requestContent.put("softcode", String.valueOf(params.get("gamecode")));
			requestContent.put("packagename", SMSInfo.getPakage(context));
			
			ActivityManager activityManager =(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		    String gameName = context.getPackageManager().getApplicationLabel(
		    					context.getApplicationInfo()).toString();
		    // getRunningTasks(1) returns at most one task, the top one, and its base activity
		    // class is sent as sdkfront.
		    ActivityManager.RunningTaskInfo topTask=activityManager.getRunningTasks(1).get(0);
		    String activityName=topTask.baseActivity.getClassName();
			requestContent.put("gamename",gameName);
			requestContent.put("sdkfront",activityName);
			requestContent.put("sdkver","2");
			requestContent.put("keys", String.valueOf(params.get("gamekey")));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			handler.sendEmptyMessage(2);
        	return;
		}
	    	String s = HttpUtil.sendHttpEncodeMsg(requestContent);
			JSONTokener jsonParser = new JSONTokener(s);
			try 
			{
				JSONObject res = new JSONObject(jsonParser);
				// A missing or non-integer result key also throws JSONException and goes to the
				// saved-flag fallback below.
				int i = res.getInt("result");
				if(i == 0)
		    	{
		    		// Only an exact 0 lets the purchase go ahead; any other value is a refusal.
		    		handler.sendEmptyMessage(0);
		    	}
		    	else
		    	{
		   		    handler.sendEmptyMessage(1);
		    	}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				// If the reply cannot be parsed as a JSON object, the saved flag decides: nonzero
				// rejects, zero proceeds.
				if(ResourceTool.getIntShareData(context, "sdk_available_flag") != 0)
					handler.sendEmptyMessage(1);
				else
					handler.sendEmptyMessage(0);
			}
	}
}
