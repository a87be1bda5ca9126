/*
 * Represents one hidden word in the puzzle grid: its two end cells, a found flag, a text paint for
 * the word list and a random highlight colour. checkWord tests a selected pair of cells against
 * the word. doFound switches the paint to the gray underlined found style. doDrawWord draws the
 * label, while doDrawPath draws the coloured bar only once the word is found.
 */
package com.pelvadex.wordsearch.game.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.pelvadex.wordsearch.game.data.SharedData;
import com.pelvadex.wordsearch.game.util.DrawUtil;

import java.util.Random;

public class Word {
	
	final float WORD_SIZE = 16;
	final float PATH_WIDTH = 16;
	final int HALF_ALPHA = 128;

	private int mnRed;
	private int mnGreen;
	private int mnBlue;
	private boolean mbFound;
	
	private String msWord;
	private int mnEX;
	private int mnEY;
	private int mnSX;
	private int mnSY;
	
	private Typeface mFontType;
	private Paint mWordPaint;
	
	private Random mRandom;
	
	public Word(String word, int ex, int ey, int sx, int sy, boolean found) {
		super();
		mRandom = new Random();
		
		mnRed = 0;
		mnGreen = 0;
		mnBlue = 0;
		mbFound = false;
		msWord = null;
		mnEX = 0;
		mnEY = 0;
		mnSX = 0;
		mnSY = 0;
		
		mWordPaint = new Paint();
		// SharedData.mContext must already be set, because the font is loaded from the app's
		// assets each time a Word is built.
		mFontType = Typeface.createFromAsset(SharedData.mContext.getAssets(), "arialbd.ttf");
		// A word whose first letter is lowercase is stored reversed and uppercased, e.g. "cat"
		// becomes "TAC". A word starting with any other character is kept as given.
		if (Character.isLowerCase(word.charAt(0))) {
			word = flipWord(word);
			word = word.toUpperCase();
		}
		msWord = word;
        mWordPaint.reset();
        mWordPaint.setAntiAlias(true);
        mWordPaint.setTextSize(DrawUtil.applyRateW(WORD_SIZE));
        mWordPaint.setTextAlign(Paint.Align.LEFT);
        mWordPaint.setStrikeThruText(false);
        mWordPaint.setTypeface(mFontType);
        // A word built already found gets the same gray underlined style that doFound applies.
        if (!found) 
        	mWordPaint.setColor(Color.WHITE);
        else {
        	mWordPaint.setUnderlineText(true);
        	mWordPaint.setColor(Color.GRAY);
        }
        
        // Each channel is drawn from 0 to 254, giving this word its own colour for the path
        // highlight.
        mnRed = mRandom.nextInt(255);
        mnGreen = mRandom.nextInt(255);
        mnBlue = mRandom.nextInt(255);
        mnEX = ex;
        mnEY = ey;
        mnSX = sx;
        mnSY = sy;
		mbFound = found;
	}
	
	public String getWord() {
		return msWord;
	}

	public int getEX() {
		return mnEX;
	}

	public int getEY() {
		return mnEY;
	}

	public int getSX() {
		return mnSX;
	}

	public int getSY() {
		return mnSY;
	}

	public boolean isFound() {
		return mbFound;
	}

	public void doFound() {
		mbFound = true;
		
		// reset() clears all paint settings, so anti-aliasing, size, font and alignment must be set
		// again afterwards.
		mWordPaint.reset();
		mWordPaint.setAntiAlias(true);
        mWordPaint.setTextSize(DrawUtil.applyRateW(WORD_SIZE));
        mWordPaint.setUnderlineText(true);
        mWordPaint.setTextAlign(Paint.Align.LEFT);
       	mWordPaint.setColor(Color.GRAY);
        mWordPaint.setStrikeThruText(false);
        mWordPaint.setTypeface(mFontType);
	}
	
	/**
	 * Matches the selection in either direction, as the stored end/start pair or with the two
	 * cells swapped, so a drag from either end of the word counts.
	 */
	public boolean checkWord(int ex, int ey, int sx, int sy) {
		if ((ex == mnEX && ey == mnEY && sx == mnSX && sy == mnSY) || 
				(sx == mnEX && sy == mnEY && ex == mnSX && ey == mnSY )) { 
			return true;
		} else 
			return false;
	}
	
	/**
	 * Builds the reversed string one character at a time, from the last index down to 0.
	 */
	private String flipWord(String strWord) {
		String str = "";
		for (int i = strWord.length()-1; i >= 0 ; i--) {
			str += strWord.substring(i, i+1);
		}
		return str;
	}

	public void doDrawWord(Canvas canvas, float x, float y) {
		// Offsets the label by 20 units right and 6 units down from the given point.
		DrawUtil.drawText(canvas, msWord, x+20f, y+8f - 2f, mWordPaint);
	}
	
	public void doDrawPath(Canvas canvas) {
		if (mbFound) {
			// Maps grid cells to cell centres using 40-unit columns and 50-unit rows. For example,
			// cell (2,3) gives x = 2*40+60 = 140 and y = 3*50+35 = 185.
			float sx = mnEX*40f + 40f + 20f;
			float sy = mnEY*50f + 10f + 25f;
			float ex = mnSX*40f + 40f + 20f;
			float ey = mnSY*50f + 10f + 25f;
			DrawUtil.drawPath(canvas, sx, sy, ex, ey, PATH_WIDTH, mnRed, mnGreen,
					mnBlue, HALF_ALPHA);
		}
	}
}
