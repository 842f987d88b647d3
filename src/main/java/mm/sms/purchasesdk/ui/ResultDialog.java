/*
 * Builds and shows a full-screen, non-cancelable result screen for a purchase attempt. The
 * constructor uses init to pick the title, icon, color and reason text from the result code, and
 * loads the background bitmaps. show then builds the view tree through buildView, which stacks a
 * logo, a title bar, the content, a button, an optional operator notice and a footer inside a
 * ScrollView. The close and confirm listeners read code, purchase, mReturnObject and
 * callbackHandler from this dialog to report the result, which is why those fields are
 * package-visible. Every view is created from Global's context, and the constructor points that
 * context at this dialog's activity.
 */
package mm.sms.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.PurchaseCallback;
import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;
import mm.sms.purchasesdk.e.SimUtil;

public class ResultDialog extends PayDialog {
	private final String TAG = "ResultDialog";
	private String title = "";
	private String reason = "";
	private String buttonText = "";
	private Boolean success = true;
	private Handler resultHandler;
	private Bitmap returnImage;
	private Drawable dialogBackground;
	private Drawable scrollBackground;
	private TextView returnText;
	private int textColor;
	private ScrollView scrollView;
	private Button rebillingButton;
	private ImageView logoView;
	//返回的原因code
	int code;
	/**
	 * This handler receives the result message that either click listener posts.
	 */
	Handler callbackHandler;
	PurchaseCallback purchase = null;
	/**
	 * These extras are copied onto the purchase callback on click; in init, null selects the info
	 * icon instead of the failure icon.
	 */
	HashMap<String, Object> mReturnObject = null;

	public ResultDialog(Context context, PurchaseCallback purchase,
						Handler mHandler, Handler callbackHandler, int reasonCode,
						HashMap<String, Object> object) {
		super(context, android.R.style.Theme);
		// The cast requires the context to be an Activity; any other context throws
		// ClassCastException here.
		setOwnerActivity((Activity) context);
		// requestFeature has to be called before any content is set, and show sets the content
		// later.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Every view below is built from Global's context, so it is pointed at this
		// dialog's activity whenever it is unset or belongs to another activity.
		if (Global.getContext() == null||Global.getContext()!=getOwnerActivity()) {
			Global.setContext(context);
		}
		this.code = reasonCode;
		this.resultHandler = mHandler;
		this.callbackHandler = callbackHandler;
		this.purchase = purchase;
		this.mReturnObject = object;
		rebillingButton = new Button(Global.getContext());
		// init has to run before show, because buildView reads the title, reason, colors, button
		// text and icon that init sets.
		init(reasonCode);
		loadImages();
	}

	private void loadImages() {		
		// If bg.png is missing, scrollBackground stays null and the ScrollView is drawn with no
		// background.
		if (scrollBackground == null) {
			Bitmap rawBitmap = ImageLoader.loadBitmap(Global.getContext(),
					"mmpay/smsimage/vertical/bg.png");
			if(rawBitmap!=null) {
				scrollBackground = new BitmapDrawable(rawBitmap);
			}
		}
	}

	/**
	 * 根据支付结果码设置对话框的标题、图标、颜色和提示内容
	 *
	 * @param resultCode
	 */
	private void init(int resultCode) {

		// ORDER_OK and ORDER_OK_TIMEOUT both count as success, with green text, the success icon
		// and the operator notice later on; every other code is a failure shown in red.
		if (resultCode == PurchaseCode.ORDER_OK || resultCode == PurchaseCode.ORDER_OK_TIMEOUT) {
			// sended request
			title = "\u652f\u4ed8\u8bf7\u6c42\u53d1\u9001\u6210\u529f";
			buttonText = "\u786e \u5b9a";
			returnImage = ImageLoader.loadBitmap(Global.getContext(),
					"mmpay/smsimage/vertical/icon_success.png");
			textColor = 0xff57964a;
			reason = PurchaseCode.getReason(resultCode);
			success = true;
		} else {
			title = "\u652f \u4ed8 \u5931 \u8d25";
			success = false;
			this.textColor = 0xffb83b3b;
			// The failure icon depends only on whether extras were passed, not on the code itself.
			if (mReturnObject == null) {
				Logger.log(TAG, "mReturnObject null order fail =" + resultCode);
				returnImage = ImageLoader.loadBitmap(Global.getContext(),
						"mmpay/smsimage/vertical/icon_info.png");
			} else {
				Logger.log(TAG, "mReturnObject order fail =" + resultCode);
				returnImage = ImageLoader.loadBitmap(Global.getContext(),
						"mmpay/smsimage/vertical/icon_false.png");
			}

			reason = PurchaseCode.getReason(resultCode);
			buttonText = "\u786e \u5b9a";
		}

		// load images
		if (dialogBackground == null) {

			Bitmap rawBitmap = ImageLoader.loadBitmap(Global.getContext(),
					"mmpay/smsimage/vertical/infobg.9.png");
			if (rawBitmap != null) {
				// The nine-patch chunk lets the background stretch without distorting its borders;
				// getNinePatchChunk returns null if the asset was decoded as a plain bitmap.
				byte[] chunk = rawBitmap.getNinePatchChunk();
				dialogBackground = new NinePatchDrawable(rawBitmap, chunk,
						new Rect(), null);
			}
		}
	}

	private View buildContentView() {
		
		LinearLayout contentView = new LinearLayout(Global.getContext());
		// The width is 95% of Global.screenWidth, so 480 gives 456, while the height is fixed at
		// ImageLoader.screenHeight.
		int cWidth = (int)(Global.screenWidth * 0.95d);
		LayoutParams p = new LayoutParams(cWidth, ImageLoader.screenHeight);
		p.gravity = Gravity.CENTER_HORIZONTAL;
		p.topMargin = ImageLoader.topMargin;
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setLayoutParams(p);
		contentView.setBackgroundDrawable(dialogBackground);

		// image and hint
		int returnImageHeight = 0;
		// The image row gets 65% of the height on screens scaled below 1 and 70% otherwise; with
		// screenHeight 300 that is 195 or 210 pixels.
		if (Global.screenScale < 1f) {
			returnImageHeight = (int) (ImageLoader.screenHeight * 0.65d);
		} else {
			returnImageHeight = (int) (ImageLoader.screenHeight * 0.7d);
		}
		// image and hint
		LinearLayout imageAndHintView = new LinearLayout(Global.getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				returnImageHeight);
		imageAndHintView.setOrientation(LinearLayout.HORIZONTAL);
		imageAndHintView.setLayoutParams(layoutParams);
		imageAndHintView.setGravity(Gravity.CENTER);

		// image
		ImageView img = new ImageView(Global.getContext());
		img.setImageBitmap(returnImage);
		imageAndHintView.addView(img);

		// hint text
		TextView hintText = new TextView(Global.getContext());
		hintText.setTextSize(25.0f);
		hintText.setTextColor(textColor);
		hintText.setGravity(Gravity.CENTER);
		hintText.setText(title);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin = 10;
		titleParams.gravity = Gravity.CENTER_VERTICAL;
		hintText.setLayoutParams(titleParams);
		imageAndHintView.addView(hintText);

		contentView.addView(imageAndHintView);
		// end image and hint

		// line
		TextView line = new TextView(Global.getContext());
		line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 2));
		line.setBackgroundDrawable(new BitmapDrawable(ImageLoader.loadBitmap(
				Global.getContext(), "mmpay/smsimage/vertical/line.png")));
		contentView.addView(line);
		// end line

		// error message
		returnText = new TextView(Global.getContext());
		// The reason text gets the height left after the image row and the 2-pixel line: 300 - 210
		// - 2 = 88 on an unscaled screen.
		int returnTextHeight = ImageLoader.screenHeight - returnImageHeight
				- 2;
		LayoutParams layoutParams2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, returnTextHeight);
		layoutParams2.gravity = Gravity.CENTER;
		returnText.setPadding(10, 0, 10, 10);
		returnText.setGravity(Gravity.CENTER);
		returnText.setLayoutParams(layoutParams2);
		returnText.setTextColor(0xff818181);
		returnText.setText(reason);
		// Reasons longer than 20 characters use size 12 and shorter ones use 15, inside that fixed
		// height.
		if (reason.length() > 20) {
			returnText.setTextSize(12);
		} else {
			returnText.setTextSize(15);
		}
		contentView.addView(returnText);

		return contentView;
	}

	private View buildMessageView() {
		LinearLayout messageView = new LinearLayout(Global.getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 10;
		layoutParams.rightMargin = 10;
		layoutParams.topMargin = 10;
		layoutParams.bottomMargin = 10;
		messageView.setLayoutParams(layoutParams);
		messageView.setBackgroundDrawable(DrawableUtil.createRoundRect(0xFFFFFFFF, 10, 10));
		int padding = 6;
		messageView
				.setPadding(padding, padding, padding, padding);
		TextView infoView = new TextView(Global.getContext());
		infoView.setTextColor(0xff818181);
		// Each known network-type code selects its own fixed notice, and the default text is
		// identical to the one for 100001.
		switch (SimUtil.getNetworkType()) {
			case 100001:
				infoView.setText("\u6b22\u8fce\u60a8\u4f7f\u7528\u4e2d\u56fd\u79fb\u52a8\u624b\u673a\u8bdd\u8d39\u652f\u4ed8\uff0c\u652f\u4ed8\u6210\u529f\u540e\uff0c\u60a8\u53ef\u767b\u9646mm.10086.cn\u6216\u62e8\u625310086\u67e5\u8be2\u8d2d\u4e70\u8bb0\u5f55\u3002");
				break;
			case 100002:
				infoView.setText("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u6b22\u8fce\u4f7f\u7528\u4e2d\u56fd\u8054\u901a\u624b\u673a\u8bdd\u8d39\u652f\u4ed8\uff0c\u60a8\u7684\u652f\u4ed8\u8bf7\u6c42\u5c06\u901a\u8fc7\u77ed\u4fe1\u52a0\u5bc6\u65b9\u5f0f\u53d1\u9001\u7ed9\u4e2d\u56fd\u8054\u901a\u652f\u4ed8\u7cfb\u7edf\u3002\u652f\u4ed8\u6210\u529f\u540e\uff0c\u60a8\u53ef\u62e8\u625310010\u67e5\u8be2\u8d2d\u4e70\u8bb0\u5f55\u3002");
				break;
			case 100003:
				infoView.setText("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u6b22\u8fce\u4f7f\u7528\u4e2d\u56fd\u7535\u4fe1\u624b\u673a\u8bdd\u8d39\u652f\u4ed8\uff0c\u60a8\u7684\u652f\u4ed8\u8bf7\u6c42\u5c06\u901a\u8fc7\u77ed\u4fe1\u52a0\u5bc6\u65b9\u5f0f\u53d1\u9001\u7ed9\u4e2d\u56fd\u7535\u4fe1\u652f\u4ed8\u7cfb\u7edf\u3002\u652f\u4ed8\u6210\u529f\u540e\uff0c\u60a8\u53ef\u62e8\u625310000\u67e5\u8be2\u8d2d\u4e70\u8bb0\u5f55\u3002");
				break;
			default:
				infoView.setText("\u6b22\u8fce\u60a8\u4f7f\u7528\u4e2d\u56fd\u79fb\u52a8\u624b\u673a\u8bdd\u8d39\u652f\u4ed8\uff0c\u652f\u4ed8\u6210\u529f\u540e\uff0c\u60a8\u53ef\u767b\u9646mm.10086.cn\u6216\u62e8\u625310086\u67e5\u8be2\u8d2d\u4e70\u8bb0\u5f55\u3002");
				break;
		}
		infoView.setTextSize(ImageLoader.textSize);
		// The line height is multiplied by 1.3, and 1 pixel is added to it.
		infoView.setLineSpacing(1, 1.3f);
		messageView.addView(infoView);
		return messageView;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Field initializers run before the constructor body, so both listeners hold this dialog
	 * before code, purchase and callbackHandler are set; they read those fields only when a click
	 * happens.
	 */
	private View.OnClickListener confirmListener = new ConfirmClickListener(
			this);
	private View.OnClickListener closeListener = new CloseClickListener(this);

	
	public View buildView() {
		LinearLayout rootLayout = new LinearLayout(Global.getContext());
		LayoutParams rootLayoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		rootLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(rootLayoutParams);
		
		// The order of the addView calls is the top-to-bottom order on screen.
		rootLayout.addView(createLogoView(Global.getContext()));
		rootLayout.addView(createTitleBar(Global.getContext(), logoView, closeListener));
		rootLayout.addView(this.buildContentView());				
		rootLayout.addView(createButton(rebillingButton, confirmListener, buttonText));
		// The operator notice appears only for success codes.
		if(success){		
			rootLayout.addView(buildMessageView());
		}
		rootLayout.addView(createFooter(Global.getContext()));
		
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		scrollView = new ScrollView(Global.getContext());
		scrollView.setLayoutParams(params);
		// fillViewport stretches shorter content to the ScrollView's height, so the layout fills
		// the whole screen.
		scrollView.setFillViewport(true);
		scrollView.setBackgroundDrawable(scrollBackground);
		scrollView.addView(rootLayout);
		return scrollView;
	}
	
	@Override
	public void show() {
		// The view tree is built again on every show, with fresh views created from Global's
		// context.
		setContentView(buildView());
		// Back presses do not dismiss the dialog, so the confirm button and the close control are
		// the user's only responses to the result.
		setCancelable(false);
		super.show();
	}
	
}
