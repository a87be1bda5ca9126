/*
 * Loads drawable resources as bitmaps scaled to the canvas and caches each one in mBMPList, keyed
 * by resource id and exact scale pair. createScaledBitmap first looks in the cache and decodes and
 * resizes only on a miss, adding the result to the list. Cached bitmaps stay owned by the list:
 * clearing it recycles them, so a caller must not draw one after a clear.
 */
package com.pelvadex.wordsearch.game.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.pelvadex.wordsearch.game.data.SharedData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class ImageUtil {
	public static Vector<BitmapInfo> mBMPList = new Vector<>();
	public static float rateImage = 1.0F;
	private static BitmapFactory.Options mBmpOption = null;
	
	public static Bitmap createScaledBitmap(int rId, float scale) {
		return createScaledBitmap(rId, scale, null, false);
	}
	
	public static Bitmap createScaledBitmap(int rId, float scale,
			RectF rtDstBounds, boolean isSameRateWH) {
		if (rId == 0) {
			return null;
		}

		// At rateW 1.5, rateImage 1 and scale 1 this is 1.5; isSameRateWH reuses it for the height
		// to keep the aspect ratio.
		float scaleW = scale * DrawUtil.rateW * rateImage;
		float scaleH = isSameRateWH ? scaleW : scale * DrawUtil.rateH
				* rateImage;
		Bitmap result = getBitmap(rId, scaleW, scaleH);

		if (result == null) { // cache not found, bitmap create
			try {
				result = createBitmap(rId, scaleW, scaleH);
			} catch (Exception | OutOfMemoryError e) {
				e.printStackTrace();

				// On any failure the whole cache is recycled and decoding is tried once more; a
				// second failure is not caught.
				clearBitmaps(); //from MAX to 0
				result = createBitmap(rId, scaleW, scaleH);
			}

			addBitmapInfo(rId, result, scaleW, scaleH);
		}

		float w = result.getWidth();

		float h = result.getHeight();

		// Only right and bottom change, set from left and top plus the bitmap size.
		if (rtDstBounds != null) {
			rtDstBounds.set(rtDstBounds.left, rtDstBounds.top, rtDstBounds.left
					+ w, rtDstBounds.top + h);
		}

		return result;
	}

	private static Bitmap createBitmap(int rId, float scaleW, float scaleH) {
		// Decode options are made once and shared by all later decodes.
		if (mBmpOption == null) {
			mBmpOption = new BitmapFactory.Options();

			mBmpOption.inSampleSize = 1;
			mBmpOption.inPurgeable = true;
			mBmpOption.inDither = true;
		}
		Bitmap bitmap = createBitmapStream(rId);
		// Sizes truncate toward zero: a 101-pixel side at 1.5 becomes 151. The unscaled source is
		// recycled once copied, unless the scaled sizes equal it and it is returned as it is.
		if ((scaleW != 1f) || (scaleH != 1f)) {
			float w = bitmap.getWidth() * scaleW;
			float h = bitmap.getHeight() * scaleH;
			Bitmap target = Bitmap.createScaledBitmap(bitmap, (int) w,
					(int) h, true);
			if (target != bitmap)
				bitmap.recycle();
			bitmap = target;
		}

		return bitmap;
	}
	
	private static Bitmap createBitmapStream(int resId) {
		Bitmap bitmap = null;
		InputStream is = SharedData.mResources.openRawResource(resId);

		try {
			bitmap = BitmapFactory.decodeStream(is, null, mBmpOption);
		} finally {
			// The stream is closed even when decoding throws, and errors from closing are ignored.
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return bitmap;
	}
	
	/**
	 * Linear scan returning the first match; scales compare by exact float equality, so near-equal
	 * scales get separate entries.
	 */
	public static Bitmap getBitmap(int resId, float scaleW, float scaleH) {
		Bitmap result = null;
		int len = mBMPList.size();
		for (int i = 0; i < len; i++) {
			BitmapInfo bmpInfo =mBMPList.elementAt(i);
			result = bmpInfo.getBMP(resId, scaleW, scaleH);
			if (result != null) {
				break;
			}
		}
		return result;
	}
	
	public static void addBitmapInfo(int resId, Bitmap bmp, float scaleW,
			float scaleH) {
		BitmapInfo bmpInfo = new BitmapInfo(resId, bmp, scaleW, scaleH);
		mBMPList.add(bmpInfo);
	}
	
	public static void clearBitmaps() {
		clearBitmaps(0);
		mBMPList.clear();
	}
	
	public static void clearBitmaps(int st) {
		clearBitmaps(st, mBMPList.size() - 1);
	}
	
	public static void clearBitmaps(int st, int ed) {
		if (st < 0) {
			st = 0;
		}
		int len = mBMPList.size();
		if (ed >= len) {
			ed = len - 1;
		}
		// Runs from the end so removing an entry does not shift ones still to visit; with five
		// entries, clearBitmaps(2) removes 4, 3, then 2.
		for (int i = ed; i >= st; i--) {
			BitmapInfo bmpInfo =mBMPList.elementAt(i);
			bmpInfo.clearBMP();
			mBMPList.removeElementAt(i);
		}
		System.gc();
	}
	
	static class BitmapInfo {
		int mRsrcId = 0;
		Bitmap mBMP = null;
		float mScaleW = 1.0F;
		float mScaleH = 1.0F;

		BitmapInfo(int rId, Bitmap bmp, float scaleW, float scaleH) {
			mRsrcId = rId;
			mBMP = bmp;
			mScaleW = scaleW;
			mScaleH = scaleH;
		}
		Bitmap getBMP(int rId, float scaleW, float scaleH) {
			return (mRsrcId == rId) && (mScaleW == scaleW)
					&& (mScaleH == scaleH) ? mBMP : null;
		}
		void clearBMP() {
			mRsrcId = 0;
			if (mBMP != null) {
				mBMP.recycle();
				mBMP = null;
			}
		}
	}
}
