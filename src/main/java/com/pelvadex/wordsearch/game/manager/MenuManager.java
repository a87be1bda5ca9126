/*
 * Runs the title menu: it draws a full-screen background and four buttons, and starts background
 * track 0 when music is enabled. It turns touches and the back key into requests on the shared
 * manager callback. Each frame, doAction first drains queued touches through BaseManager, whose
 * hit test uses getTouchIndexs and getTouchBounds here, and then draws. A button acts as soon as
 * the finger goes down on it, not on release.
 */
package com.pelvadex.wordsearch.game.manager;

import android.graphics.Canvas;
import android.view.KeyEvent;

import com.pelvadex.wordsearch.game.R;
import com.pelvadex.wordsearch.game.data.SharedData;
import com.pelvadex.wordsearch.game.util.DrawUtil;

public class MenuManager extends BaseManager {
	final int TITLE_BACK = 0;
	final int TITLE_TOUCH_NEWGAME = TITLE_BACK+1;
	final int TITLE_TOUCH_SAVEDGAME = TITLE_TOUCH_NEWGAME+1;
	final int TITLE_TOUCH_SETTING = TITLE_TOUCH_SAVEDGAME+1;
	final int TITLE_TOUCH_MOREAPPS = TITLE_TOUCH_SETTING+1;
	
	/**
	 * Only the four buttons are hit-tested, in this order. The background at index 0 covers the
	 * whole screen and is left out so it never catches a touch.
	 */
	final int[] TOUCH_BOUND_INDEX = {TITLE_TOUCH_NEWGAME,TITLE_TOUCH_SAVEDGAME,TITLE_TOUCH_SETTING,TITLE_TOUCH_MOREAPPS};

	/**
	 * RSRC_TITLE and BOUND_TITLES are parallel arrays indexed by the TITLE_ constants, so adding a
	 * button needs an entry in both at the same index.
	 */
	final int[] RSRC_TITLE = {
			R.drawable.bg_main,
			R.drawable.btn_new_game,
			R.drawable.btn_saved_game,
			R.drawable.btn_settings,
			R.drawable.btn_more_apps,
	};
	
	/**
	 * Rectangles are given in a 480x800 layout and scaled by applyRateBoundRect once, when the
	 * manager is constructed.
	 */
	final float[][] BOUND_TITLES = {
			DrawUtil.applyRateBoundRect(0, 0, 480, 800),
			DrawUtil.applyRateBoundRect(87, 378, 309, 53),
			DrawUtil.applyRateBoundRect(60, 474, 357, 53),
			DrawUtil.applyRateBoundRect(102, 576, 274, 53),
			DrawUtil.applyRateBoundRect(87, 668, 309, 53)
	};
		
	public MenuManager() {
		initManager();
	}

	@Override
	public void initManager() {
		initManager(-1);
	}
	
	public void initManager(int state) {
		super.initDatas();
		setState(state);
		
		mTouchIndex = -1;
		
		// If track 0 is already playing, this call keeps it playing rather than restarting it.
		if (SharedData.mSound.isPlayMusic()) 
			SharedData.mSound.playMediaPlayer(0);		// 음악 재생 설정 시, 재생한다.
	}

	@Override
	public void doAction(Canvas canvas) {
		doTouchAction();
		doUpdate();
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
			// 종료를 요청한다.
			mMngCallback.changeManager(4, 0);
		} else 
			isHandled = false;
		return isHandled;
	}

	@Override
	protected boolean checkTouchDown(float x, float y) {
		super.checkTouchDown(x, y);
		// mTouchIndex is -1 when no button contains the point, so no case matches and nothing is
		// requested. Saved game uses the same manager id 2 as new game, told apart by the second
		// parameter.
		switch(mTouchIndex) {
		case TITLE_TOUCH_NEWGAME:
			mMngCallback.changeManager(2, 0);
			break;
		case TITLE_TOUCH_SAVEDGAME:
			mMngCallback.changeManager(2, 1);
			break;
		case TITLE_TOUCH_SETTING:
			mMngCallback.changeManager(3, 0);
			break;
		case TITLE_TOUCH_MOREAPPS:
			mMngCallback.changeManager(5, 0);
			break;
		}
		return true;
	}

	@Override
	protected boolean checkTouchUp() {
		// On release, resets the manager state to -1 before the base class clears the touch index.
		setState(-1);
		return super.checkTouchUp();
	}
	
	public void doUpdate() {
		
	}
	
	private void doDraw(Canvas canvas) {
		// Draws indices 0 to 4 in order, so the background is painted first and the buttons on
		// top.
		for (int i = 0; i <= TITLE_TOUCH_MOREAPPS; i++) {
			DrawUtil.drawBitmap(canvas, RSRC_TITLE[i], BOUND_TITLES[i]);
		}
	}


}
