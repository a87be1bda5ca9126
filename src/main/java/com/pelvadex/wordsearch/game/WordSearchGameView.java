/*
 * Wraps the holder's canvas locking for the activity's render thread and forwards touch events to
 * the manager the activity last assigned. mManager is written by the render thread in doAction and
 * read here on the UI thread.
 */
package com.pelvadex.wordsearch.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelvadex.wordsearch.game.manager.BaseManager;

public class WordSearchGameView extends SurfaceView {

	SurfaceHolder mSurfaceHolder = null;
	BaseManager mManager = null;
	
	public WordSearchGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceHolder = getHolder();
	}
	
	/**
	 * Locks the SurfaceHolder's canvas for rendering
	 * @return the canvas
	 */
	public Canvas lockCanvas() {
		Canvas canvas = null;
		try {
			// Any exception while locking comes back as null, the same as a surface that is not
			// ready, so callers only need a null check.
			canvas = mSurfaceHolder.lockCanvas();
		} catch(Exception e) {
		}
		return canvas;
	}
	
	/**
	 * Unlock SurfaceHolder's canvas
	 * @param canvas that needs be unlocked
	 */
	public void unlockCanvas(Canvas canvas) {
		// Accepts the null that lockCanvas can return, so callers may pass its result straight
		// back.
		if(canvas != null) {
			mSurfaceHolder.unlockCanvasAndPost(canvas);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Until the activity assigns a manager, touches are consumed by returning true.
		return (mManager == null) ? true : mManager.applyTouchEvent(event);
	}
}
