/*
 * Reacts to the close control that ResultDialog passes to its title bar: it dismisses the dialog
 * through DialogManager and posts the purchase callback, with the result code and extras set, to
 * the callback handler as message 5.
 */
package mm.sms.purchasesdk.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;

class CloseClickListener implements android.view.View.OnClickListener {
	final ResultDialog dialog;

	CloseClickListener(ResultDialog resultDialog) {
		this.dialog = resultDialog;
	}

	@Override
	public void onClick(View v) {
		Activity activity  = (Activity) Global.getContext();		
		// While the activity is finishing, the click only logs, so no result is posted.
		if (activity.isFinishing()) {
			Logger.log("ResultDialog","Activity is finished!");
		} else {			
			DialogManager.getInstance().dismissDialog();
			dialog.purchase.setCode(dialog.code);
			dialog.purchase.setExtras(dialog.mReturnObject);
			Message m = dialog.callbackHandler.obtainMessage();
			m.what = 5;
			m.obj = dialog.purchase;
			m.sendToTarget();
		}
	}

}
