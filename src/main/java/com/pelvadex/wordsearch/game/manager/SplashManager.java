package com.pelvadex.wordsearch.game.manager;

import android.graphics.Canvas;

import com.pelvadex.wordsearch.game.R;
import com.pelvadex.wordsearch.game.util.DrawUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SplashManager extends BaseManager {
	public static final int[] RSRC_TITLE = {
			R.drawable.bg_main,
	};

	public static final float[][] BOUND_TITLES = {
			DrawUtil.applyRateBoundRect(0, 0, 480, 800),
	};
	private Timer splashTimer;
	public SplashManager() {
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
		// A new timer is made on every init and the old one is cancelled; the callback runs on the
		// timer's thread, not the UI thread.
		if (splashTimer != null)
			splashTimer.cancel();
		splashTimer = new Timer();
		splashTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// After 3000 ms this asks for manager 1, the id the other screens use to go back
				// to the menu.
				BaseManager.mMngCallback.changeManager(1, 0);
			}
		}, 3000);
	}

	@Override
	public void doAction(Canvas canvas) {
		doUpdate();
		doDraw(canvas);
	}

	public void doUpdate() {
	
	}

	private void doDraw(Canvas canvas) {
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[0], BOUND_TITLES[0]);
	}
}
