package com.pelvadex.wordsearch.game.manager;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pelvadex.wordsearch.game.data.SharedData;
import com.pelvadex.wordsearch.game.util.CoordinateUtil;

import java.util.Vector;

/**
 * Base for each screen. Touch events are queued on the input thread and handled later, once per
 * frame, in doTouchAction.
 */
public abstract class BaseManager {
	/**
	 * Static and shared by every manager; it must be set before any manager gets input, and
	 * SplashManager's timer uses it.
	 */
	public static ManagerCallBack mMngCallback = null;

	protected int mTouchIndex;
	protected float[] mOldTouchPosition;
	protected Vector<TouchData> mTouchDatas;

	protected int mState;
	protected int mOldState;
	protected int mAlpha;

	protected int mMngId;

	public BaseManager() {
		mTouchIndex = -1;
		mOldTouchPosition = new float[2];
		mTouchDatas = new Vector<>();

		mState = -1;
		mOldState = -1;
		mAlpha = 0;

		mMngId = -1;
	}

	public abstract void initManager();

	public abstract void doAction(Canvas canvas);

	/**
	 * Action을 일시정지 시킨다. - Sound를 Pause시킨다.
	 * 
	 * Manager간 공통 핵위
	 */
	public void pause() {
		SharedData.mSound.pauseSound();
		SharedData.mSound.pauseMediaPlayer();
	}

	/**
	 * Action을 다시 재생한다. - Sound를 다시 재생한다.
	 * 
	 * Manager간 공통 핵위
	 */
	public void resume() {
		SharedData.mSound.resumeSound();
		SharedData.mSound.resumeMediaPlayer();
	}

	/**
	 * KEY Event 처리
	 * 
	 * 각 Manager 별로 별도 재정의 합니다.
	 * 
	 * @return 처리할 객체가 있을 경우 true, 없을 경우 false를 리턴한다.
	 */
	public boolean applyKeyEvent(KeyEvent event) {
		return true;
	}

	/**
	 * Touch Event 처리
	 * 
	 * 각 Manager 별로 별도 재정의 합니다.
	 * 
	 * @return 처리할 객체가 있을 경우 true, 없을 경우 false를 리턴한다.
	 */
	public boolean applyTouchEvent(MotionEvent event) {
		// Each event is tagged with the global game state when it is queued; SharedData.mState
		// must be non-null.
		mTouchDatas.add(new TouchData(SharedData.mState.getGameState(), event));
		return true;
	}

	/**
	 * TouchData를 초기화
	 */
	protected void initDatas() {
		doTouchDataClear();
	}

	void doTouchDataClear() {
		mTouchDatas.clear();
	}

	/**
	 * Manager의 상태가 세팅상태와 동일한지 판단여부
	 */
	public boolean isState(int state) {
		return mState == state;
	}

	/**
	 * Manager의 상태를 세팅한다.
	 */
	public void setState(int state) {
		mOldState = mState;
		mState = state;
	}

	/**
	 * Touch Action을 수행한다.
	 */
	protected boolean doTouchAction() {
		boolean isHandled = false;

		int size = mTouchDatas.size();
		if (size == 0)
			isHandled = false;
		else {
			// Every queued event is processed in order, but only the last one's result is
			// returned.
			for (int i = 0; i < size; i++) {
				TouchData td = mTouchDatas.elementAt(i);
				isHandled = doCheckTouch(td);
			}
			mTouchDatas.subList(0, size).clear();
		}
		return isHandled;
	}

	boolean doCheckTouch(TouchData td) {
		boolean isHandled = false;
		int aIndex = td.mActionIndex;
		// mActionIndex picks the pointer whose coordinates are used.
		float tx = td.tXs[aIndex];
		float ty = td.tYs[aIndex];
		switch (td.mAction) {
		case MotionEvent.ACTION_DOWN:
			isHandled = checkTouchDown(tx, ty);
			break;
		case MotionEvent.ACTION_UP:
			isHandled = checkTouchUp();
			break;
		case MotionEvent.ACTION_MOVE:
			isHandled = checkTouchMove(tx, ty);
			break;
		default:
			break;
		}
		return isHandled;
	}

	/**
	 * TouchDown의 Event 처리/ 처리결과로 true/false 리턴
	 */
	protected boolean checkTouchDown(float x, float y) {
		// With the default null index list this always gives -1, meaning no hit.
		mTouchIndex = getTouchIndexContainPoint(getTouchIndexs(), x, y);
		return true;
	}

	/**
	 * TouchMove의 Event 처리/ 처리결과로 true/false 리턴
	 */
	protected boolean checkTouchMove(float x, float y) {
		switch (mTouchIndex) {
		case -1:
			break;
		default:
			// DOWN 시의 Index가 BOUND 범위를 벗어나는 경우 처리
			if (!CoordinateUtil.contains(getTouchBounds(mTouchIndex), x, y)) {
				mTouchIndex = -1;
			}
			break;
		}
		return true;
	}

	/**
	 * TouchUp의 Event 처리/ 처리결과로 true/false 리턴
	 */
	protected boolean checkTouchUp() {
		mTouchIndex = -1;
		return true;
	}

	/**
	 * 좌표를 포함하는 첫 Bound의 Index를 리턴한다. 없으면 -1.
	 */
	protected int getTouchIndexContainPoint(int[] boundIndexs, float x, float y) {
		int value = -1;
		if (boundIndexs != null) {
			// The first matching index in array order wins when bounds overlap.
			for (int i = 0; i < boundIndexs.length; i++) {
				int index = boundIndexs[i];
				if (CoordinateUtil.contains(getTouchBounds(index), x, y)) {
					value = index;
					break;
				}
			}
		}
		return value;
	}

	/**
	 * 클릭 가능한 Index 정보를 반환한다.
	 */
	protected int[] getTouchIndexs() {
		return null;
	}

	/**
	 * 클릭 가능한 Bound의 범위 정보를 반환한다.
	 */
	protected float[] getTouchBounds(int touchIndex) {
		return null;
	}
}
