package mm.sms.purchasesdk.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Drawables made in code. */
public class DrawableUtil {
    /** A rectangle of one colour with corners rounded by rx and ry. */
    public static Drawable createRoundRect(int color, float rx, float ry) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[] {rx, ry, rx, ry, rx, ry, rx, ry});
        return drawable;
    }
}
