package com.pelvadex.wordsearch.game.manager;

import android.view.MotionEvent;

import com.pelvadex.wordsearch.game.util.DrawUtil;

/**
 * Snapshot of up to three pointers from a MotionEvent; the arrays have three slots, so further
 * pointers are dropped.
 */
public class TouchData {
	public int mState;
	
	public int mAction;

	public int[] mPointIds;

	public int mAtionIndex;

	public float[] tXs;

	public float[] tYs;

	public int mPointCnt;

	public long mDownTime;

	public long mEventTime;
	
	public TouchData(int state, MotionEvent event) {
		mState = 0;

		mAction = -1;

		mPointIds = new int[3];

		mAtionIndex = 0;
		tXs = new float[3];

		tYs = new float[3];

		mPointCnt = 0;
		mDownTime = 0L;

		mEventTime = 0L;
		
		initData(state, event);
	}
	
	public void initData(int state, MotionEvent event) {
		// unhandled actions keep the previous values
		int act = mAction;
		int actIdx = mAtionIndex;

		mState = state;
		mPointCnt = event.getPointerCount();

		if (mPointCnt > 3)
			mPointCnt = 3;
		
		// Codes are MotionEvent actions with the pointer index from bit 8 up, e.g. 261 is
		// pointer-down for index 1. act becomes 0 down, 1 up, 2 move; codes 0, 1, 5 and 6 are
		// index 0, and 2 keeps the previous index.
		switch (event.getAction()) {
		case 0:
		case 5:
			act = 0;
			actIdx = 0;

			break;
		case 1:
		case 6:
			act = 1;
			actIdx = 0;

			break;
		case 2:
			act = 2;

			break;
		case 261:
			act = 0;
			actIdx = 1;

			break;
		case 262:
			act = 1;
			actIdx = 1;

			break;
		case 517:
			act = 0;
			actIdx = 2;

			break;
		case 518:
			act = 1;
			actIdx = 2;

			break;
		default:
			break;
		}

		mAction = act;
		mAtionIndex = actIdx;
		for (int i = 0; i < mPointCnt; i++) {
			float x = event.getX(i);

			float y = event.getY(i);

			// Axes are swapped unless the canvas is taller than wide.
			tXs[i] = (DrawUtil.mIsOrientationFlip ? x : y);

			tYs[i] = (DrawUtil.mIsOrientationFlip ? y : x);

			mPointIds[i] = event.getPointerId(i);
		}

		mDownTime = event.getDownTime();

		mEventTime = event.getEventTime();
	}
}
