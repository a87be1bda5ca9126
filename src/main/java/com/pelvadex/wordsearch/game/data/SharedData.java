package com.pelvadex.wordsearch.game.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;

/**
 * Process-wide statics shared by every manager; mSound and mState must be assigned before any
 * manager is built or touched, because the managers dereference them without null checks.
 */
public class SharedData {
	// for Context
	public static Context mContext = null;
	public static Context mApplicationContext = null;

	// for Handler
	public static Handler mHandler = null;

	// for Canvas
	public static Paint mPaint = null;
	public static Resources mResources = null;

	// for GameState
	public static GameState mState = null;

	// for Sound
	public static SoundDatas mSound = null;

	// Score
	public static int mScore = 0;

	// For HighScore
	public static int mHighScore = 0;

	// Killed count
	public static int mKilled = 0;

	// Bitmap Array
	public static Bitmap[] bmpAsset = new Bitmap[5];
}
