/*
 * Holds shared static sizes and scale factors for the payment screens, plus a Bitmap cache keyed
 * by asset path. loadBitmap, which getBitmap also reaches, decodes an asset once and keeps the
 * result. It first scales the image through scaleBitmap when registerScaledImages has listed that
 * path. getCachedBitmap only looks in the cache. The scale used depends on DeviceUtil.scale and
 * bitmapScale at the time of the first load. So registerScaledImages and those values must be set
 * before any image is loaded, and a bitmap cached earlier keeps its old size.
 */
package mm.purchasesdk.core.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.core.util.DeviceUtil;
import mm.purchasesdk.core.util.LogUtil;

public final class UiResources {


	public static int PADDING;
	public static int BUTTON_PADDING = 20;
	public static int BUTTON_SCALE_Y = 80;
	public static int BASE_TITLE_SIZE = 55;

	public static int AutoSCALE_X = 480;
	public static int AutoSCALE_Y = 800;
	public static int OFFSET_X = 0;
	public static int OFFSET_Y = 0;

	public static int PAY_PAGE_HEIGHT = 280;
	public static int BASE_LEFT_RIGHT_MARGIN = 20;
	public static int BASE_TOP_BOTTOM_MARGIN = 5;
	public static int BASE_ITEM_MARGIN = 5;
	public static int BASE_FILL_XOFFSET = 15;

	public static float BASE_SMALL_ICON_XY = 40f;
	public static float BASE_BIG_ICON_XY = 80f;

	public static Boolean isLandscape = false;
	public static float widthScale = 1f;
	public static float bitmapScale = 1f;
	public static float heightScale = 1f;
	public static int TOP_MARGIN = 10;
	public static float textScale = 1f;

	public static float baseTextSize = 16f;
	public static int BASE_PADDING = 20;
	public static int paddingTop = 10;
	public static int paddingBottom = 10;

	public static float bodyTextSize = 16f;
	public static float titleTextSize = 18f;
	public static float headerTextSize = 20f;

	/** Space above each box of a page (pixels). */
	public static int gapSize = 10;
	/** Space above the confirm button (pixels). */
	public static int paddingLarge = 15;
	/** Text size of the confirm button (dp). */
	public static float margin = 20f;
	/** Text size of the code button (dp). */
	public static float textMargin = 14f;
	/** Size of the order page (LayoutParams: the whole window). */
	public static int screenWidth = -1;
	public static int screenHeight = -1;

	/**
	 * Maps each asset path to its decoded Bitmap. Nothing in this class removes entries, so an
	 * image stays in memory once it is decoded.
	 */
	private static HashMap bitmapCache = new HashMap();
	/**
	 * Lists the asset paths that are scaled on load; registerScaledImages() fills it.
	 */
	private static ArrayList<String> pictures = new ArrayList<String>();

	public static Bitmap getCachedBitmap(String fileName) {

		Bitmap localBitmap = (Bitmap) bitmapCache.get(fileName);

		// Nothing is loaded here, so a cache miss yields null
		if (localBitmap == null) {
			Bitmap bitmapTemp;
			if (fileName.equals("mmiap/image/vertical/logo2.png")) {
				bitmapTemp = null;
			} else {
				bitmapTemp = localBitmap;
			}
			if (bitmapTemp == null) {
				localBitmap = null;
			} else if (pictures.contains(fileName)) {
				localBitmap = scaleBitmap(bitmapTemp);
				if (localBitmap != bitmapTemp) {
					bitmapTemp.recycle();
				}
				bitmapCache.put(fileName, localBitmap);
			} else {
				bitmapCache.put(fileName, bitmapTemp);
				localBitmap = bitmapTemp;
			}
		}
		return localBitmap;
	}

	public static Bitmap loadBitmap(Context paramContext, String fileNmae) {
		if (bitmapCache == null) {
			bitmapCache = new HashMap();
		}
		Bitmap bitmap = null;
		// A cache hit returns the stored Bitmap without touching the assets, so repeated calls
		// share one instance.
		bitmap = (Bitmap) bitmapCache.get(fileNmae);
		if (bitmap == null) {

			AssetManager assetManager = paramContext.getAssets();
			InputStream in = null;
			try {
				in = assetManager.open(fileNmae);
				Bitmap bitmapTemp = BitmapFactory.decodeStream(in);

				if (pictures.contains(fileNmae)) {
					bitmap = scaleBitmap(bitmapTemp);
					// Bitmap.createBitmap can hand back the source itself when nothing changes.
					// The original is therefore recycled only when a new bitmap was made.
					if (bitmap != bitmapTemp) {
						bitmapTemp.recycle();
					}
					bitmapCache.put(fileNmae, bitmap);
				} else {
					bitmapCache.put(fileNmae, bitmapTemp);
					bitmap = bitmapTemp;
				}
			} catch (IOException e) {

				// A missing or unreadable asset yields null and nothing is cached, so the next
				// call tries again.
				LogUtil.warn("ReadImageFile", "read image fail.......");
				e.printStackTrace();
				bitmap = null;
			} finally {
				// The stream is closed on every path. A failing close is ignored, since decoding
				// is already over by then.
				if (in != null) {
					try {
						in.close();
					} catch (IOException ignored) {
					}
				}
			}
		}

		return bitmap;
	}

	private static Bitmap scaleBitmap(Bitmap localBitmap) {

		float scaleValue = 0;
		// A device scale of exactly 1 returns the input unchanged. Any other scale resizes by
		// bitmapScale, so bitmapScale 1.5 turns a 40x40 icon into 60x60.
		if (DeviceUtil.scale > 1.0f) {
			scaleValue = bitmapScale;
		} else if (DeviceUtil.scale < 1.0f) {
			scaleValue = bitmapScale;
		} else {
			return localBitmap;
		}

		Matrix localMatrix = new Matrix();
		int i = localBitmap.getHeight();
		int j = localBitmap.getWidth();
		// One-pixel edges (such as lines) are only stretched along their long side
		if ((i <= 1) || (j <= 1)) {

			// With bitmapScale 1.5, a 300x1 line becomes 450x1, and a 1-pixel-wide column grows
			// only in height.
			if (i <= 1) {
				localMatrix.postScale(scaleValue, 1.0F);
				localBitmap = Bitmap.createBitmap(localBitmap, 0, 0, j, i,
						localMatrix, true);
			} else if (j <= 1) {
				localMatrix.postScale(1.0F, scaleValue);
				localBitmap = Bitmap.createBitmap(localBitmap, 0, 0, j, i,
						localMatrix, true);
			}
			return localBitmap;
		}
		localMatrix.postScale(scaleValue, scaleValue);
		// The final true turns on filtering, which smooths the scaled pixels.
		localBitmap = Bitmap.createBitmap(localBitmap, 0, 0, j, i, localMatrix,
				true);

		return localBitmap;

	}

	public static Bitmap getBitmap(Context paramContext, String fileName) {
		return loadBitmap(paramContext, fileName);
	}

	public static void reset() {
	}

	public static void registerScaledImages() {

		// Clearing first means repeated calls leave each path listed once.
		if (pictures.size() != 0) {
			pictures.clear();
		}
		pictures.add("mmiap/image/vertical/logo1.png");
		pictures.add("mmiap/image/vertical/title1_bg.png");
		pictures.add("mmiap/image/vertical/title2_bg.png");
		pictures.add("mmiap/image/vertical/icon_success.png");
		pictures.add("mmiap/image/vertical/icon_false.png");
		pictures.add("mmiap/image/vertical/icon_info.png");
		pictures.add("mmiap/image/vertical/logo3.png");
		pictures.add("mmiap/image/vertical/infoline.png");

		pictures.add("mmiap/image/vertical/logo2.png");
		pictures.add("mmiap/image/vertical/icon_chifubao.png");
		pictures.add("mmiap/image/vertical/button_back.png");
		pictures.add("mmiap/image/vertical/button_back_Press.png");
		pictures.add("mmiap/image/vertical/button_finishbilling.png");
		pictures.add("mmiap/image/vertical/button_finishbilling_press.png");
		pictures.add("mmiap/image/vertical/top_button_back.png");
		pictures.add("mmiap/image/vertical/top_button_back_press.png");
	}
}
