/*
 * Scales drawing from a 480 by 800 design layout to the actual canvas. setCanvasSize stores the
 * scale rates that the apply methods and ImageUtil's bitmap sizing read, so it must run before
 * sizes come out right. Text and line coordinates are converted here, while drawColorRect and
 * drawBitmap use positions as given. One Paint and one Path are reset and reused by each call.
 */
package com.pelvadex.wordsearch.game.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.pelvadex.wordsearch.game.data.SharedData;

public class DrawUtil {
	/**
	 * Loaded when the class is first used, so SharedData.mContext must already hold a context by
	 * then.
	 */
	public static final Typeface FONT_TYPE = Typeface.createFromAsset(
			SharedData.mContext.getAssets(), "arialbd.ttf");
	
	public static BitmapFactory.Options options = new BitmapFactory.Options();
	public static int mCanvasWidth = 0;
	public static int mCanvasHeight = 0;
	public static int mCanvasHalfWidth = 0;
	public static int mCanvasHalfHeight = 0;
	public static float rateW = 1.0F;
	public static float rateH = 1.0F;
	public static float realW = 1.0F;
	public static float realH = 1.0F;
	public static float[] BITMAP_BOUND = new float[4];
	/**
	 * True when the canvas is taller than wide; TouchData reads it to decide whether to swap touch
	 * x and y.
	 */
	public static boolean mIsOrientationFlip = false;
	private static RectF TEMP_RECTF = new RectF();
	private static Rect TEMP_RECT = new Rect();
	private static Paint TEMP_PAINT = new Paint();
	private static Path TEMP_PATH = new Path();
	
	public static void drawColorRect(Canvas canvas, float[] reg, int color,
			int alpha) {
		TEMP_PAINT.reset();
		TEMP_PAINT.setColor(color);
		TEMP_PAINT.setAlpha(alpha);
		TEMP_PAINT.setAntiAlias(true);
		canvas.drawRect(reg[0], reg[1], reg[2], reg[3], TEMP_PAINT);
	}
	
	public static void drawBitmap(Canvas canvas, int rsrcId, float[] reg) {
		drawBitmap(canvas, rsrcId, reg[0], reg[1]);
	}

	public static void drawBitmap(Canvas canvas, int rsrcId, float x, float y) {
		drawBitmap(canvas, rsrcId, x, y, 1.0F, SharedData.mPaint);
	}

	/**
	 * Size comes scaled from ImageUtil's cache, but x and y are drawn unscaled.
	 */
	public static void drawBitmap(Canvas canvas, int rsrcId, float x, float y,
			float scale, Paint paint) {
		Bitmap bmp = ImageUtil.createScaledBitmap(rsrcId, scale);
		canvas.drawBitmap(bmp, x, y, paint);
	}
	
	public static void drawText(Canvas canvas, String str, float x, float y,
			Paint paint) {
		canvas.drawText(str, applyRateW(x), applyRateH(y), paint);
	}
	
	/**
	 * Stroke width scales by the width rate only, so a width of 10 on a 720-wide canvas becomes
	 * 15.
	 */
	public static void drawPath(Canvas canvas, float ex, float ey, float sx,
			float sy, float width, int r, int g, int b, int a) {
		TEMP_PAINT.reset();

		TEMP_PAINT.setDither(true);

		TEMP_PAINT.setARGB(a, r, g, b);

		TEMP_PAINT.setStyle(Paint.Style.STROKE);

		TEMP_PAINT.setStrokeJoin(Paint.Join.ROUND);

		TEMP_PAINT.setStrokeCap(Paint.Cap.ROUND);

		TEMP_PAINT.setStrokeWidth(applyRateW(width));

		drawPath(canvas, ex, ey, sx, sy, TEMP_PAINT);
	}

	public static void drawPath(Canvas canvas, float ex, float ey, float sx,
			float sy, Paint paint) {
		TEMP_PATH.reset();

		TEMP_PATH.moveTo(applyRateW(ex), applyRateH(ey));

		TEMP_PATH.lineTo(applyRateW(sx), applyRateH(sy));

		canvas.drawPath(TEMP_PATH, paint);
	}
	
	/**
	 * Returns true only for a nonzero size that differs from the stored one; 720 by 1280 gives
	 * rates 1.5 and 1.6.
	 */
	public static boolean setCanvasSize(int width, int height) {
		boolean isUpdate = false;

		// Updated on every call, even when a zero size leaves the rates unchanged.
		mIsOrientationFlip = width < height;

		if ((width != 0) && (height != 0)
				&& ((mCanvasWidth != width) || (mCanvasHeight != height))) {
			isUpdate = true;

			mCanvasWidth = width;
			mCanvasHeight = height;

			mCanvasHalfWidth = (mCanvasWidth / 2);
			mCanvasHalfHeight = (mCanvasHeight / 2);

			// scale factors relative to the 480x800 design size
			rateW = mCanvasWidth / 480.0F;
			rateH = mCanvasHeight / 800.0F;

			realW = 480.0F / mCanvasWidth;
			realH = 800.0F / mCanvasHeight;
		}

		return isUpdate;
	}
	
	/**
	 * Returns a new left, top, right, bottom array; x 100 and w 50 at rate 1.5 give 150 and 225.
	 */
	public static float[] applyRateBoundRect(float x, float y, float w, float h) {
		float[] rect = new float[4];

		rect[0] = applyRateW(x);

		rect[1] = applyRateH(y);

		rect[2] = (rect[0] + applyRateW(w));

		rect[3] = (rect[1] + applyRateH(h));

		return rect;
	}
	
	public static float applyRateW(float width) {
		return width * rateW;
	}

	public static float applyRateH(float height) {
		return height * rateH;
	}
}
