/*
 * Swaps a button's background between the owning dialog's pressed and normal drawables as a touch
 * starts and ends. Both drawables are read from the dialog at each touch.
 */
package mm.sms.purchasesdk.ui;

import android.view.MotionEvent;
import android.view.View;

/** Gives a dialog's button its pressed background while it is held; the click still fires. */
class ButtonTouchListener implements View.OnTouchListener {
    private final PayDialog dialog;

    ButtonTouchListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundDrawable(dialog.confirmPressBackground);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel restores the normal look too, for a touch taken away before release.
            case MotionEvent.ACTION_CANCEL:
                v.setBackgroundDrawable(dialog.confirmButtonBackground);
                break;
            default:
                break;
        }
        return false;
    }
}
