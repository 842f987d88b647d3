/*
 * Builds the parts of a phone-bill payment dialog in code: a logo banner, a title bar with a back
 * image, a confirm button and a footer, each returned as a View for the caller to place. The
 * constructors call loadImages, which picks carrier-specific title and confirm images from the
 * SimUtil.getNetworkType code and caches them with shared images in fields. The builder methods
 * read those fields and size their views from Global.density and Global.screenWidth. Codes other
 * than 100001, 100002 and 100003 fall back to the 100001 images and texts.
 */
package mm.sms.purchasesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.SimUtil;

public class PayDialog extends Dialog
{
    /**
     * Context passed to the constructor. Only the two confirm images are loaded with it; the other
     * images and views use Global.getContext or a method argument.
     */
    private Context mContext;

    // image resources
    protected Drawable titleBackground;

    protected Bitmap topBackBitmap;

    private Bitmap backPressBitmap;

    private Bitmap backButtonBitmap;

    /**
     * Nine-patch drawable built in loadImages from the carrier's confirm image and used by
     * createButton as the button background; it stays null if its image fails to load.
     */
    protected Drawable confirmButtonBackground;

    protected Drawable confirmPressBackground;

    protected Bitmap finishBillingBitmap;

    /**
     * Background for the bar from createTitleBar; it stays null, leaving no background, if
     * title2_bg.png cannot be loaded.
     */
    private Drawable titleBarBackground;

    /**
     * Optional image placed before the title text; createTitleView omits it when this is null.
     */
    private Bitmap logoBitmap;

    /**
     * Images load in the constructor, so the fields are filled before any builder method can be
     * called.
     */
    public PayDialog(Context context)
    {
        super(context);

        this.mContext = context;
        loadImages();
    }

    public PayDialog(Context context, int theme)
    {
        super(context, theme);
        this.mContext = context;
        loadImages();
    }

    /**
     * Horizontal row with the optional logo followed by the single-line title. Both children fill
     * the row's height, and the title text carries a self-test suffix when Global.isSelfTest is
     * true.
     */
    private View createTitleView()
    {
        Context context = Global.getContext();

        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(LinearLayout.HORIZONTAL);
        if (logoBitmap != null)
        {
            ImageView imageview = new ImageView(context);
            // Wrap width and fill height let the logo keep its own width and match the row height,
            // scaled down by CENTER_INSIDE if it is taller.
            imageview.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageview.setBackgroundColor(Color.TRANSPARENT);
            imageview.setImageBitmap(logoBitmap);
            linearlayout.addView(imageview);
        }
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        textView.setGravity(Gravity.CENTER);

        if (Global.isSelfTest())
        {
            textView.setText("手机话费支付(自测试)");
        }
        else
        {
            textView.setText("手机话费支付");
        }
        textView.setTextColor(Color.BLACK);
        textView.setSingleLine(true);
        // Given in scaled pixels, the default unit of setTextSize(float).
        textView.setTextSize(ImageLoader.titleTextSize);
        linearlayout.addView(textView);

        return linearlayout;
    }

    /**
     * Fills image fields that are still null, choosing the title and confirm images by network
     * type. Codes 100002 and 100003 get their own assets, while 100001 and any other code share
     * one set. The confirm bitmaps stay in locals until they are turned into nine-patch drawables
     * below; the remaining images do not depend on the carrier.
     */
    private void loadImages()
    {
        Bitmap confirmBitmap = null;
        Bitmap confirmPressBitmap = null;
        switch (SimUtil.getNetworkType())
        {
            case 100001:
                if (titleBackground == null)
                    titleBackground = new BitmapDrawable(
                            ImageLoader.decodeBitmap(
                                    Global.getContext(),
                                    "mmpay/smsimage/vertical/title1_bg.png"));
                if (confirmButtonBackground == null)
                    confirmBitmap = ImageLoader.loadBitmap(mContext,
                            "mmpay/smsimage/vertical/button1_Confirm.9.png");

                if (confirmPressBackground == null)
                    confirmPressBitmap = ImageLoader.loadBitmap(mContext,
                            "mmpay/smsimage/vertical/button1_Confirm_Press.9.png");
                break;
            case 100002:
                if (titleBackground == null)
                    titleBackground = new BitmapDrawable(
                            ImageLoader.decodeBitmap(
                                    Global.getContext(),
                                    "mmpay/smsimage/vertical/title1_unicom_bg.png"));
                if (confirmButtonBackground == null)
                    confirmBitmap = ImageLoader.loadBitmap(mContext,
                            "mmpay/smsimage/vertical/button1_unicom_confirm.9.png");

                if (confirmPressBackground == null)
                    confirmPressBitmap = ImageLoader.loadBitmap(mContext,
                            "mmpay/smsimage/vertical/button1_unicom_confirm_press.9.png");
                break;
            case 100003:
                if (titleBackground == null)
                    titleBackground = new BitmapDrawable(
                            ImageLoader.decodeBitmap(
                                    Global.getContext(),
                                    "mmpay/smsimage/vertical/title1_TELECOM_bg.png"));
                if (confirmButtonBackground == null)
                    confirmBitmap = ImageLoader.loadBitmap(mContext,
                            "mmpay/smsimage/vertical/button1_telecom_confirm.9.png");

                if (confirmPressBackground == null)
                    confirmPressBitmap = ImageLoader.loadBitmap(mContext,
                            "mmpay/smsimage/vertical/button1_telecom_confirm_press.9.png");
                break;
            default:
                // Unlike the other branches, this one replaces titleBackground even when it is
                // already set.
                titleBackground = new BitmapDrawable(
                        ImageLoader
                                .decodeBitmap(Global.getContext(),
                                        "mmpay/smsimage/vertical/title1_bg.png"));
                if (confirmButtonBackground == null)
                    confirmBitmap = ImageLoader.loadBitmap(mContext,
                            "mmpay/smsimage/vertical/button1_Confirm.9.png");

                if (confirmPressBackground == null)
                    confirmPressBitmap = ImageLoader.loadBitmap(mContext,
                            "mmpay/smsimage/vertical/button1_Confirm_Press.9.png");
                break;
        }

        // Runs only when the field is still empty and the switch actually loaded a bitmap, so an
        // existing drawable is kept.
        if (confirmButtonBackground == null && confirmBitmap != null)
        {
            // The confirm images are .9.png files, so their nine-patch chunk tells the drawable
            // which areas stretch. new Rect() gives zero padding. If a confirmBitmap failed to load, its
            // field stays null.
            byte[] chunk = confirmBitmap.getNinePatchChunk();
            confirmButtonBackground = new NinePatchDrawable(confirmBitmap, chunk,
                    new Rect(), null);
        }
        if (confirmPressBackground == null && confirmPressBitmap != null)
        {
            byte[] pressChunk = confirmPressBitmap.getNinePatchChunk();
            confirmPressBackground = new NinePatchDrawable(confirmPressBitmap, pressChunk,
                    new Rect(), null);
            
        }

        // The bitmap is wrapped only after a successful load, so a missing asset leaves the field
        // null rather than holding an empty drawable.
        if (titleBarBackground == null)
        {
            Bitmap titleBarBitmap = ImageLoader.loadBitmap(
                    Global.getContext(),
                    "mmpay/smsimage/vertical/title2_bg.png");
            if (titleBarBitmap != null)
                titleBarBackground = new BitmapDrawable(titleBarBitmap);
        }
        
        if (topBackBitmap == null)
            topBackBitmap = ImageLoader.loadBitmap(
                    Global.getContext(),
                    "mmpay/smsimage/vertical/top_button_back.png");

        if (backPressBitmap == null)
            backPressBitmap = ImageLoader.loadBitmap(
                    Global.getContext(),
                    "mmpay/smsimage/vertical/button_back_Press.png");

        if (finishBillingBitmap == null)
            finishBillingBitmap = ImageLoader.loadBitmap(
                    Global.getContext(),
                    "mmpay/smsimage/vertical/button_finishbilling.png");

        // Loaded through getBitmap instead of loadBitmap; createTitleView checks it for null.
        if (logoBitmap == null)
            logoBitmap = ImageLoader.getBitmap("mmpay/smsimage/vertical/logo2.png");
        
        if(backButtonBitmap == null)
        {
            backButtonBitmap = ImageLoader.loadBitmap(
                    Global.getContext(),
                    "mmpay/smsimage/vertical/top_button_back.png");
        }
        
    }

    /**
     * Banner showing the network type's logo over titleBackground from loadImages. When
     * Global.density is below 1 the height is fixed at 50 pixels; otherwise the view wraps its
     * image.
     */
    public View createLogoView(Context context)
    {
        // 创建上方图片
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        if (Global.density < 1.0f)
        {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, 50));
        }
        else
        {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        switch (SimUtil.getNetworkType())
        {
            case 100001:
                imageView.setImageBitmap(ImageLoader.decodeBitmap(
                        Global.getContext(),
                        "mmpay/smsimage/vertical/logo1.png"));
                break;
            case 100002:
                imageView.setImageBitmap(ImageLoader.decodeBitmap(
                        Global.getContext(),
                        "mmpay/smsimage/vertical/logo1_unicom.png"));
                break;
            case 100003:
                imageView.setImageBitmap(ImageLoader.decodeBitmap(
                        Global.getContext(),
                        "mmpay/smsimage/vertical/logo1_TELECOM.png"));
                break;
            default:
                imageView.setImageBitmap(ImageLoader.decodeBitmap(
                        Global.getContext(),
                        "mmpay/smsimage/vertical/logo1.png"));
                break;
        }
        imageView.setBackgroundDrawable(titleBackground);

        return imageView;
    }

    /**
     * Title bar: a back image on the left, vertically centred, and the title centred in the
     * parent. onclicklistener is attached to the back image only; the imageview argument is not
     * used.
     */
    public View createTitleBar(Context context, ImageView imageview,
            android.view.View.OnClickListener onclicklistener)
    {
        RelativeLayout relativelayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams layoutparams;
        // Low-density screens get a fixed 30-pixel bar; others wrap the taller of the back image
        // and the title.
        if (Global.density < 1.0f)
        {
            layoutparams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, 30);
        }
        else
        {
            layoutparams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        relativelayout.setPadding(0, ImageLoader.marginMedium, 0,
                ImageLoader.marginSmallest);
        relativelayout.setLayoutParams(layoutparams);

        ImageLoader.loadBitmap(context, "mmpay/smsimage/vertical/title2_bg.png");

        // Uses the drawable cached by loadImages; a null field leaves the bar without a
        // background.
        relativelayout.setBackgroundDrawable(titleBarBackground);

        ImageView imageview1 = new ImageView(context);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams1.addRule(RelativeLayout.CENTER_VERTICAL);
        imageview1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageview1.setBackgroundColor(Color.TRANSPARENT);
        // The back image shows backPressBitmap, with 5 pixels of padding on its left.
        imageview1.setImageBitmap(backPressBitmap);

        // 关闭按钮
        imageview1.setPadding(5, 0, 0, 0);
        imageview1.setOnClickListener(onclicklistener);
        relativelayout.addView(imageview1, layoutparams1);

        RelativeLayout.LayoutParams layoutparams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centring in the parent keeps the title in the middle of the bar whatever the back
        // image's width.
        layoutparams3.addRule(RelativeLayout.CENTER_IN_PARENT);

        // title
        View linearlayout = createTitleView();

        relativelayout.addView(linearlayout, layoutparams3);

        TextView textview = new TextView(context);
        textview
                .setLayoutParams(new android.widget.LinearLayout.LayoutParams(0,
                        0, 1.0f));
        textview.setBackgroundColor(Color.TRANSPARENT);
        relativelayout.addView(textview);

        return relativelayout;
    }

    /**
     * Wraps the given button in a vertical container with 10-pixel side margins and
     * ImageLoader.marginLarge above it, and styles it with white text on confirmButtonBackground.
     * Height follows density bands: below 1 gives 40 pixels, exactly 1 wraps content, above 1 and
     * below 3 gives 80, and 3 or more gives 100. Width is 60% of Global.screenWidth when
     * ImageLoader.enabled is set, otherwise full width.
     */
    public View createButton(Button button, android.view.View.OnClickListener onclicklistener,
            String s) 
    {
        Context context = Global.getContext();
        LinearLayout linearlayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams1.leftMargin = 10;
        layoutparams1.rightMargin = 10;
        layoutparams1.topMargin = ImageLoader.marginLarge;

        linearlayout.setOrientation(LinearLayout.VERTICAL);
        layoutparams1.gravity = Gravity.CENTER_HORIZONTAL;
        linearlayout.setLayoutParams(layoutparams1);
        
        button.setGravity(Gravity.CENTER);
        // ButtonTouchListener receives this dialog; the click itself goes to onclicklistener,
        // which is set further down.
        button.setOnTouchListener(new ButtonTouchListener(this));

        LinearLayout.LayoutParams layoutparams = null;
        // The four bands cover every non-NaN density, so layoutparams is set before its gravity is
        // assigned below. For example, density 2.0 and screenWidth 720 with ImageLoader.enabled
        // give (int)(720 * 0.6) = 432 by 80 pixels.
        if ((Global.density < 1.0f))
        {
            if (ImageLoader.enabled)
            {
                layoutparams = new LinearLayout.LayoutParams(
                        (int) (Global.screenWidth * 0.6), 40);
            }
            else
            {
                layoutparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, 40);
            }
        }
        if ((Global.density == 1.0f))
        {
            if (ImageLoader.enabled)
            {
                layoutparams = new LinearLayout.LayoutParams(
                        (int) (Global.screenWidth * 0.6),
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            else
            {
                layoutparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
        }
        if ((Global.density > 1.0f)
                && (Global.density < 3.0f))
        {
            if (ImageLoader.enabled)
            {
                layoutparams = new LinearLayout.LayoutParams(
                        (int) (Global.screenWidth * 0.6), 80);
            }
            else
            {
                layoutparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, 80);
            }
        }
        if ((Global.density >= 3.0f))
        {
            if (ImageLoader.enabled)
            {
                layoutparams = new LinearLayout.LayoutParams(
                        (int) (Global.screenWidth * 0.6), 100);
            }
            else
            {
                layoutparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, 100);
            }
        }

        layoutparams.gravity = Gravity.CENTER_HORIZONTAL;
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 8, 0, 12);
        button.setText(s);
        // ImageLoader.paddingTiny is used as a text size in dip.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ImageLoader.paddingTiny);
        button.setTextColor(Color.WHITE);
        button.setLayoutParams(layoutparams);
        // Null if the confirm image failed to load in loadImages, and the button then has no
        // background.
        button.setBackgroundDrawable(confirmButtonBackground);
        button.setOnClickListener(onclicklistener);
        linearlayout.addView(button);

        return linearlayout;
    }

    public View createFooter(Context context)
    {
        // ******************************** 创建Footer**************************************

        // 1- 创建一个RelativeLayout布局
        RelativeLayout relativelayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        relativelayout.setLayoutParams(layoutparams);
        relativelayout.setPadding(0, 0, 0, 10);

        // 2-创建底部一行，水平排列标志和文本
        LinearLayout linearlayout1 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams1.bottomMargin = 5;
        linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearlayout1.setLayoutParams(layoutparams1);
        linearlayout1.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView imageview;
        Bitmap bitmap;
        int networkType = SimUtil.getNetworkType();
        switch (networkType)
        {
            case 100001:
                bitmap = ImageLoader.loadBitmap(context,
                        "mmpay/smsimage/vertical/logo3.png");
                imageview = new ImageView(context);
                // A failed load still adds an empty ImageView to the row.
                if (bitmap != null)
                    imageview.setImageBitmap(bitmap);
                linearlayout1.addView(imageview);
                break;
            default:
                break;
        }

        // 左边一文本
        TextView textview2 = new TextView(context);
        LinearLayout.LayoutParams layoutparams3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        layoutparams3.leftMargin = 5;
        layoutparams3.gravity = Gravity.CENTER;
        textview2.setGravity(Gravity.CENTER);
        textview2.setTextColor(Color.BLACK);
        textview2.setLayoutParams(layoutparams3);
        textview2.setTextSize(ImageLoader.bodyTextSize);
        switch (networkType)
        {
            case 100001:
                textview2.setText("版权所有 中国移动");
                break;
            case 100002:
                textview2.setText("版权所有 中国联通");
                break;
            case 100003:
                textview2.setText("版权所有 中国电信");
                break;
            default:
                textview2.setText("版权所有 中国移动");
                break;
        }

        linearlayout1.addView(textview2);

        TextView textView3 = new TextView(context);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutParams4.leftMargin = 5;
        layoutParams4.gravity = Gravity.CENTER;
        textView3.setGravity(Gravity.CENTER);
        // Opaque grey, given as ARGB.
        textView3.setTextColor(0xFF818181);
        textView3.setLayoutParams(layoutparams3);
        textView3.setTextSize(ImageLoader.bodyTextSize);
        textView3.setText(" MM-APAY v1.2");

        linearlayout1.addView(textView3);

        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligning to the parent's bottom keeps the row at the foot of the full-height layout,
        // just above its 10-pixel bottom padding.
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativelayout.addView(linearlayout1, layoutParams5);

        return relativelayout;
    }
    
    /**
     * Only delegates to Dialog.dismiss; the cached images are not released here.
     */
    @Override
    public void dismiss()
    {
        super.dismiss();
    }
    
    
}
