/*
 * Reacts to the result dialog's confirm button the same way the close listener does: it dismisses
 * the dialog, copies the code and extras into the purchase callback and sends that callback to the
 * callback handler with what set to 5.
 */
package mm.sms.purchasesdk.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;

class ConfirmClickListener implements android.view.View.OnClickListener
{
	
	final ResultDialog dialog;

	ConfirmClickListener(ResultDialog resultDialog)
	{
		dialog = resultDialog;
	}

	@Override
	public void onClick(View v)
	{
		Activity activity  = (Activity) Global.getContext();
		if (activity.isFinishing()) {
			Logger.log("ResultDialog","Activity is finished!");			
		} else {					
			DialogManager.getInstance().dismissDialog();
			// Code and extras must be set before sending, because the handler receives this same
			// callback object as m.obj.
			dialog.purchase.setCode(dialog.code);
			dialog.purchase.setExtras(dialog.mReturnObject);
			Message m = dialog.callbackHandler.obtainMessage();
			m.what = 5;
			m.obj = dialog.purchase;
			m.sendToTarget();
		}
	}
	
}
