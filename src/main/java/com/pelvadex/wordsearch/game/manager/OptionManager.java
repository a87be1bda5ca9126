/*
 * Runs the settings screen: a background, one sound toggle whose image reflects the music setting,
 * and a back button. doAction drains queued touches, hit-testing them against the two touchable
 * rectangles, and then draws. The toggle and the back button act on touch down. The back key and
 * the back button both request manager 1 with parameter 0.
 */
package com.pelvadex.wordsearch.game.manager;

import android.graphics.Canvas;
import android.view.KeyEvent;

import com.pelvadex.wordsearch.game.R;
import com.pelvadex.wordsearch.game.data.SharedData;
import com.pelvadex.wordsearch.game.util.DrawUtil;

public class OptionManager extends BaseManager {

	final int TITLE_BACK = 0;
	final int TITLE_SOUND_SETTING = TITLE_BACK+1;
	final int TITLE_BTN_BACK = TITLE_SOUND_SETTING+1;
	
	final int[] TOUCH_BOUND_INDEX = {TITLE_SOUND_SETTING,TITLE_BTN_BACK};

	/**
	 * Rows follow the TITLE_ constants. The toggle row holds the on image at 0 and the off image
	 * at 1, and the other rows have one image each.
	 */
	final int[][] RSRC_TITLE = {
			{R.drawable.bg_option},
			{R.drawable.btn_option_on, R.drawable.btn_option_off},
			{R.drawable.btn_back},
	};
	
	/**
	 * Three rectangles in the 480x800 layout, indexed like RSRC_TITLE. Index 0 is the background
	 * and is not touchable.
	 */
	final float[][] BOUND_TITLES = {
			DrawUtil.applyRateBoundRect(0, 0, 480, 800),
			DrawUtil.applyRateBoundRect(330, 300, 82, 49),
			DrawUtil.applyRateBoundRect(130, 500, 230, 54),
	};
	
	public OptionManager() {
		initManager();
	}

	@Override
	public void initManager() {
		initManager(-1);

	}

	/**
	 * Unlike the menu, entering this screen leaves the music playing or stopped as it was.
	 */
	public void initManager(int state) {
		super.initDatas();
		setState(state);
		
		mTouchIndex = -1;	
	}
	
	@Override
	public void doAction(Canvas canvas) {
		doTouchAction();
		doDraw(canvas);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public int[] getTouchIndexs() {
		return TOUCH_BOUND_INDEX;
	}

	@Override
	public float[] getTouchBounds(int touchIndex) {
		return BOUND_TITLES[touchIndex];
	}
	
	@Override
	public boolean applyKeyEvent(KeyEvent event) {
		boolean isHandled = true;
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		
		if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			// MenuManager 시작을 요청한다.
			mMngCallback.changeManager(1, 0);
		} else
			isHandled = false;
		return isHandled;
	}
	
	@Override
	protected boolean checkTouchDown(float x, float y) {
		super.checkTouchDown(x, y);
		switch(mTouchIndex) {
		case TITLE_SOUND_SETTING:
			// One button flips both the music flag and the effect-sound flag, each toggled on its
			// own rather than set to a common value. Toggling music also pauses or resumes the
			// current track, and both flags are saved to preferences.
			SharedData.mSound.changePlayMusic(0);
			SharedData.mSound.changePlaySound();
			break;
		case TITLE_BTN_BACK:
			// MenuManager 화면으로 이동을 요청한다.
			mMngCallback.changeManager(1, 0);
			break;
		}
		return true;
	}

	@Override
	protected boolean checkTouchUp() {
		// Same release handling as the menu: the state goes back to -1, then the base class clears
		// the touch index.
		setState(-1);
		return super.checkTouchUp();
	}
	
	private void doDraw(Canvas canvas) {
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_BACK][0], BOUND_TITLES[TITLE_BACK]);
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_BTN_BACK][0], BOUND_TITLES[TITLE_BTN_BACK]);
		// The toggle image follows the music flag alone: the on image while music is enabled, the
		// off image otherwise.
		if (SharedData.mSound.isPlayMusic()) {
			DrawUtil.drawBitmap(canvas,
					RSRC_TITLE[TITLE_SOUND_SETTING][0],
					BOUND_TITLES[TITLE_SOUND_SETTING]);
		} else {
			DrawUtil.drawBitmap(canvas,
					RSRC_TITLE[TITLE_SOUND_SETTING][1],
					BOUND_TITLES[TITLE_SOUND_SETTING]);
		}
	}

}
