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

	public int mActionIndex;

	public float[] tXs;

	public float[] tYs;

	public int mPointCnt;

	public long mDownTime;

	public long mEventTime;
	
	public TouchData(int state, MotionEvent event) {
		mState = 0;

		mAction = -1;

		mPointIds = new int[3];

		mActionIndex = 0;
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
		int actIdx = mActionIndex;

		mState = state;
		mPointCnt = event.getPointerCount();

		if (mPointCnt > 3)
			mPointCnt = 3;
		
		// The action code holds the pointer index from bit 8 up, so ACTION_POINTER_2_DOWN is
		// pointer-down for index 1. act becomes down, up or move; the plain and ACTION_POINTER_
		// codes are index 0, and a move keeps the previous index.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			act = MotionEvent.ACTION_DOWN;
			actIdx = 0;

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			act = MotionEvent.ACTION_UP;
			actIdx = 0;

			break;
		case MotionEvent.ACTION_MOVE:
			act = MotionEvent.ACTION_MOVE;

			break;
		case MotionEvent.ACTION_POINTER_2_DOWN:
			act = MotionEvent.ACTION_DOWN;
			actIdx = 1;

			break;
		case MotionEvent.ACTION_POINTER_2_UP:
			act = MotionEvent.ACTION_UP;
			actIdx = 1;

			break;
		case MotionEvent.ACTION_POINTER_3_DOWN:
			act = MotionEvent.ACTION_DOWN;
			actIdx = 2;

			break;
		case MotionEvent.ACTION_POINTER_3_UP:
			act = MotionEvent.ACTION_UP;
			actIdx = 2;

			break;
		default:
			break;
		}

		mAction = act;
		mActionIndex = actIdx;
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
