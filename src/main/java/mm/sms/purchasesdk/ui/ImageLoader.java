/*
 * Loads bitmaps from the app's assets, decoded as RGB_565, and keeps them in a static cache keyed
 * by asset name, so each asset is decoded once until clearCache runs. Names registered by
 * preloadImages are passed through scaleForDensity, and the scaled copy is what gets cached while
 * the unscaled original is recycled. preloadImages must therefore run before a name is first
 * loaded, or the unscaled bitmap stays cached and is reused. The class also holds static layout
 * and text sizes that dialog code reads, such as screenHeight, topMargin and textSize.
 */
package mm.sms.purchasesdk.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;

public class ImageLoader {
	public static int reserved = 0;

	public static int paddingSmall = 20;
	public static int paddingMedium = 80;
	public static int marginSmall = 55;
	public static int screenWidth = 480;
	/**
	 * ResultDialog splits screenHeight between its image row, a 2-pixel line and the reason text.
	 */
	public static int screenHeight = 300;

	public static int paddingTiny = 20;
	public static int spacingSmall = 5;
	public static int spacingTiny = 5;
	public static int spacingMedium = 15;

	public static float defaultWidthDp = 40f;
	public static float defaultHeightDp = 80f;
	public static Boolean enabled = false;

	public static float scaleX = 1;
	/**
	 * Both axes of registered images are multiplied by this value whenever Global.screenScale is
	 * not 1.
	 */
	public static float scaleFactor = 1;
	public static float scaleY = 1;
	
	/** layout margin */
	public static int topMargin = 10;
	public static float lineScale = 1;	

	public static float smallTextSize = 16.0f;
	public static int marginLarge = 20;
	public static int marginMedium = 10;
	public static int marginSmallest = 10;
	public static float bodyTextSize = 16.0f;
	public static float textSize = 18.0f;
	public static float titleTextSize = 20.0f;

	/**
	 * 按给定比例缩放图片；宽或高不超过1像素时，只缩放另一个方向
	 */
	public static Bitmap scaleBitmap(float sx, float sy, Bitmap raw) {
		Matrix matrix = new Matrix();
		int height = raw.getHeight();
		int width = raw.getWidth();
		if (height > 1 && width > 1) {
			matrix.postScale(sx, sy);
			raw = Bitmap.createBitmap(raw, 0, 0, width, height, matrix, true);
		} else {
			// Example: a 40x1 strip with sx and sy of 1.5 becomes 60x1, so a one-pixel line stays
			// one pixel thick.
			if (height <= 1) {
				matrix.postScale(sx, 1);
				raw = Bitmap.createBitmap(raw, 0, 0, width, height, matrix, true);
			} else if (width <= 1) {
				matrix.postScale(1, sy);
				raw = Bitmap.createBitmap(raw, 0, 0, width, height, matrix, true);
			}
		}
		return raw;
	}

	public static Bitmap loadBitmap(Context context, String name) {

		return decodeBitmap(context, name);
	}
	
	/**
	 * 这个方法，由 decodeBitmap 和 getCachedBitmap 调用
	 * 功能： 图片缩放，以适配不同分辨率的手机
	 */
	public static Bitmap scaleForDensity(Bitmap src) {
		Bitmap dst = src;
		// At a screen scale of exactly 1 the source is returned as is; any other scale resizes
		// both axes, e.g. 100x50 with scaleFactor 1.5 becomes 150x75.
		if (Global.screenScale > 1) {
			dst = scaleBitmap(scaleFactor,scaleFactor, src);
		} else if (Global.screenScale < 1) {
			dst = scaleBitmap(scaleFactor, scaleFactor, src);
		}

		return dst;
	}

	public static Bitmap getBitmap(String bitmapName) {

		return getCachedBitmap(bitmapName);
	}

	/** bitmap cache */
	private static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	/** images that are scaled for the screen when loaded */
	private static ArrayList<String> preloadNames = new ArrayList<String>();

	private static boolean isPreloaded(String name) {
		return preloadNames.contains(name);
	}

	/**
	 * 加载图片
	 */
	public static Bitmap decodeBitmap(Context context, String assetName) {
		// clearCache drops the map, so it is recreated on the next load or read.
		if (bitmapCache == null) {
			bitmapCache = new HashMap<String, Bitmap>();
		}

		// A cache hit returns the stored bitmap, already scaled if its name was registered,
		// without reading the assets again.
		Bitmap bit = bitmapCache.get(assetName);

		if (bit == null) {
			AssetManager assetManager = context.getAssets();
			try {
				InputStream inputStream = assetManager.open(assetName);
				// modify bit depth.
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 stores 2 bytes per pixel instead of 4 and keeps no alpha channel.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				bit = BitmapFactory.decodeStream(inputStream, null, options);
				inputStream.close();
				Bitmap scaled = bit;

				// resize bitmap if any
				if (isPreloaded(assetName)) {
					scaled = scaleForDensity(bit);
					// The original is recycled only when scaling produced a different bitmap;
					// recycling the same object would leave a recycled bitmap in the cache.
					if (scaled != bit) {
						bit.recycle();
						System.gc();
					}
					bitmapCache.put(assetName, scaled);
					bit = scaled;
				} else {
					bitmapCache.put(assetName, bit);
				}
			} catch (IOException e) {
				// On an IOException the method returns null and caches nothing, so the next call
				// for that name tries the asset again.
				Logger.log("ReadImageFile", "read image fail.......");
				e.printStackTrace();
				bit = null;
			}
		}

		return bit;
	}

	public static Bitmap getCachedBitmap(String assetName) {
		if (bitmapCache == null) {
			bitmapCache = new HashMap<String, Bitmap>();
		}
		// This reads the same map that decodeBitmap fills, and a hit is returned exactly as
		// stored.
		Bitmap bit = bitmapCache.get(assetName);
		if (bit == null) {
			Bitmap raw;
			if (assetName.equals("mmpay/smsimage/vertical/logo2.png")) {
				raw = null;
			} else {
				raw = bit;
			}
			if (raw == null) {
				return null;
			}
			Bitmap scaled = raw;
			if (isPreloaded(assetName)) {
				// resize bitmap if any
				scaled = scaleForDensity(raw);
				if (scaled != raw) {
					raw.recycle();
				}
				bitmapCache.put(assetName, scaled);
			} else {
				bitmapCache.put(assetName, raw);
			}
			bit = scaled;
		}
		return bit;

	}

	public static void clearCache() {

		if (bitmapCache == null) {
			return;
		}
		// Each live bitmap is recycled, so no view should still be drawing one of them once this
		// runs.
		for (Map.Entry<String, Bitmap> entry : bitmapCache.entrySet()) {
			Bitmap bitmap = entry.getValue();
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		System.gc();
		bitmapCache.clear();
		// After this, a second clearCache returns at once because the map is null.
		bitmapCache = null;

	}

	/**
	 * 登记加载时需要按屏幕缩放的图片
	 */
	public static void preloadImages() {
		if (preloadNames.size() != 0) {
			// Clearing first means a repeated call rebuilds the list instead of appending every
			// name again.
			preloadNames.clear();
		}
		// Only these names get density scaling in decodeBitmap; bg.png, infobg.9.png and line.png,
		// which ResultDialog loads, keep their decoded size.
		preloadNames.add("mmpay/smsimage/vertical/logo1.png");
		preloadNames.add("mmpay/smsimage/vertical/title1_bg.png");
		preloadNames.add("mmpay/smsimage/vertical/title2_bg.png");
		preloadNames.add("mmpay/smsimage/vertical/button_back.png");
		preloadNames.add("mmpay/smsimage/vertical/icon_success.png");
		preloadNames.add("mmpay/smsimage/vertical/icon_false.png");
		preloadNames.add("mmpay/smsimage/vertical/icon_info.png");
		preloadNames.add("mmpay/smsimage/vertical/logo3.png");
		preloadNames.add("mmpay/smsimage/vertical/infoline.png");
		preloadNames.add("mmpay/smsimage/vertical/logo2.png");
		preloadNames.add("mmpay/smsimage/vertical/icon_chifubao.png");

		preloadNames.add("mmpay/smsimage/vertical/button_back.png");
		preloadNames.add("mmpay/smsimage/vertical/button_back_Press.png");
		preloadNames.add("mmpay/smsimage/vertical/button_finishbilling.png");
		preloadNames
				.add("mmpay/smsimage/vertical/button_finishbilling_press.png");

		preloadNames.add("mmpay/smsimage/vertical/top_button_back.png");
		preloadNames.add("mmpay/smsimage/vertical/top_button_back_press.png");

	}

}
