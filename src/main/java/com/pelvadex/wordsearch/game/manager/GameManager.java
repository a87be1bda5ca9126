/*
 * Runs one word-search puzzle screen. It builds a 10x10 letter grid holding 18 dictionary words,
 * draws the grid with the word list, and turns finger drags into found words. Each frame doAction
 * handles touch, then doUpdate, then doDraw, and the state goes from -1 (draw "Loading..."), to 0
 * (generate on the next update), to 1 (play). Generation reads the asset dictionary into mWordDB,
 * places words by length and random direction into mLetters and mWordList, then fills blank cells
 * with random letters. The static SAVE_ arrays carry the puzzle across instances: the back key in
 * state 1 copies into them, and initManager can restore from them.
 */
package com.pelvadex.wordsearch.game.manager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.view.KeyEvent;

import com.pelvadex.wordsearch.game.R;
import com.pelvadex.wordsearch.game.data.SharedData;
import com.pelvadex.wordsearch.game.engine.Word;
import com.pelvadex.wordsearch.game.util.DrawUtil;
import com.pelvadex.wordsearch.game.util.GameUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class GameManager extends BaseManager{
	final int TITLE_BACK = 0;
	final int TITLE_LETTER_BACK = 1;
	final int TITLE_WORD_BACK = 2;

	/**
	 * Only the letter grid rectangle is offered through getTouchIndexs as a touchable bound.
	 */
	final int[] TOUCH_BOUND_INDEX = { TITLE_LETTER_BACK };
	/**
	 * Background, the 400x500 letter grid and the word-list panel, indexed by the TITLE_
	 * constants; 10 grid cells give 40 units per column and 50 per row, the same units the drawing
	 * code below uses.
	 */
	final float[][] BOUND_TITLES = {
			DrawUtil.applyRateBoundRect(0, 0, 480, 800),
			DrawUtil.applyRateBoundRect(40, 10, 400, 500),
			DrawUtil.applyRateBoundRect(40, 510, 400, 200) };
	final int[] RSRC_TITLE = { R.drawable.bg_game };

	/**
	 * Number of placement directions, so random.nextInt(WORD_ANGLE_SIZE) yields one of the six
	 * direction constants 0 to 5.
	 */
	final int WORD_ANGLE_SIZE = 6;
	final int WORD_ROW = 0;
	final int WORD_COLUMN = 1;
	final int WORD_DOWN_LEFT = 2;
	final int WORD_DOWN_RIGHT = 3;
	final int WORD_UP_LEFT = 4;
	final int WORD_UP_RIGHT = 5;

	final String[] LETTER = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	final float LOADING_X = 240f;
	final float LOADING_Y = 400f;
	final float LETTER_FONT_SIZE = 30f;
	final float WORD_X = 40f;
	final float WORD_Y = 510f;
	final float WORD_WIDTH = 133f;
	final float WORD_HEIGHT = 33f;
	final float PATH_WIDTH = 16f;

	/**
	 * True while a drag that began on the grid is in progress; a match, a move on another bound or
	 * lifting the finger clears it.
	 */
	boolean mbTouchDown = false;
	/**
	 * Grid cell where the drag began (mnEX, mnEY) and the cell under the finger now (mnSX, mnSY),
	 * given as first and second index of mLetters.
	 */
	int mnEX = 0;
	int mnEY = 0;
	int mnSX = 0;
	int mnSY = 0;

	/**
	 * Placed words in placement order; play, save and draw code index exactly 18 entries, and
	 * reversed placements are stored reversed in lowercase.
	 */
	ArrayList<Word> mWordList = null;
	ArrayList<String> mWordDB = null;
	/**
	 * mLetters[i][j] is drawn at horizontal cell i and vertical cell j; an empty cell holds a
	 * single space until doFillLetter runs.
	 */
	String[][] mLetters = null;

	Paint mLetterPaint = null;
	Paint mPathPaint = null;
	private Paint mLoadPaint = null;

	Random random = new Random();

	/**
	 * Static copies of the grid and of the 18 words with their end cells and found flags, shared
	 * by every GameManager instance so a later instance can restore the puzzle.
	 */
	public static final String[][] SAVE_LETTER = new String[10][10];
	public static final String[] SAVE_WORD = new String[18];
	public static final int[] SAVE_EX = new int[18];
	public static final int[] SAVE_EY = new int[18];
	public static final int[] SAVE_SX = new int[18];
	public static final int[] SAVE_SY = new int[18];
	public static final boolean[] SAVE_FOUND = new boolean[18];
	/**
	 * Nonzero asks initManager to restore from the SAVE_ arrays, provided the first saved word is
	 * non-empty.
	 */
	public static int mIsNewGame = 0;

	public GameManager() {
		initManager();
	}

	public void initManager() {
		initManager(-1);
	}

	/**
	 * Resets base data and the touch index, then either restores the saved puzzle straight into
	 * play state 1 or starts from nState with an empty dictionary, an empty word list and a grid
	 * of spaces; the paints are built in both cases.
	 */
	public void initManager(int nState) {
		super.initDatas();
		mTouchIndex = -1;
		if (mIsNewGame != 0 && !SAVE_WORD[0].isEmpty()) {
			doLoadData();
			setState(1);
		} else {
			setState(nState);
			mWordDB = new ArrayList<String>();
			mWordList = new ArrayList<Word>();
			mLetters = new String[10][10];
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					mLetters[i][j] = " ";
				}
			}
		}
		// Grid letters: black, centred horizontally on the x given to drawText.
		mLetterPaint = new Paint();
		mLetterPaint.reset();
		mLetterPaint.setAntiAlias(true);
		mLetterPaint.setTextSize(DrawUtil.applyRateW(LETTER_FONT_SIZE));
		mLetterPaint.setTextAlign(Align.CENTER);
		mLetterPaint.setColor(Color.BLACK);
		mLetterPaint.setStrikeThruText(false);
		mLetterPaint.setTypeface(DrawUtil.FONT_TYPE);

		// Same text setup in white for the loading message over the background.
		mLoadPaint = new Paint();
		mLoadPaint.reset();
		mLoadPaint.setAntiAlias(true);
		mLoadPaint.setTextSize(DrawUtil.applyRateW(LETTER_FONT_SIZE));
		mLoadPaint.setTextAlign(Align.CENTER);
		mLoadPaint.setColor(Color.WHITE);
		mLoadPaint.setStrikeThruText(false);
		mLoadPaint.setTypeface(DrawUtil.FONT_TYPE);

		// Round-capped yellow stroke for the drag line, its width scaled like the font size.
		mPathPaint = new Paint();
		mPathPaint.reset();
		mPathPaint.setAntiAlias(true);
		mPathPaint.setDither(true);
		mPathPaint.setAlpha(128);
		mPathPaint.setColor(Color.YELLOW);
		mPathPaint.setStyle(Style.STROKE);
		mPathPaint.setStrokeJoin(Join.ROUND);
		mPathPaint.setStrokeCap(Cap.ROUND);
		mPathPaint.setStrokeWidth(DrawUtil.applyRateW(PATH_WIDTH));
	}

	/**
	 * Touch input is applied before generation and drawing, and doDraw moves state -1 to 0, so
	 * generation happens on the frame after "Loading..." is first shown.
	 */
	public void doAction(Canvas canvas) {
		// do Touch
		doTouchAction();
		doUpdate();
		doDraw(canvas);
	}

	public void pause() {
		super.pause();
	}

	public void resume() {
		super.resume();
	}

	/**
	 * A back key press hands control to manager 1 through the callback; every other key event
	 * returns false, so the caller sees it as not consumed.
	 */
	public boolean applyKeyEvent(KeyEvent keyEvent) {
		boolean res = true;
		int action = keyEvent.getAction();
		int keyCode = keyEvent.getKeyCode();
		if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			// Only a generated puzzle is saved; while loading there are no 18 words yet.
			if (isState(1))
				doSaveData();
			mMngCallback.changeManager(1, 1);
		} else
			res = false;
		return res;
	}

	public int[] getTouchIndexs() {
		return TOUCH_BOUND_INDEX;
	}

	public float[] getTouchBounds(int nTouchIndex) {
		return BOUND_TITLES[nTouchIndex];
	}

	/**
	 * A press on the grid starts a drag with the start and current cells equal. The cell is (x -
	 * scaled 40) / scaled 40 across and (y - scaled 10) / scaled 50 down, truncated; e.g. at rate
	 * 1, (120, 135) gives cell (2, 2) because 125 / 50 = 2.5 truncates to 2.
	 */
	protected boolean checkTouchDown(float x, float y) {
		super.checkTouchDown(x, y);

		if (isState(1)) {
			if (mTouchIndex == TITLE_LETTER_BACK) {
				mbTouchDown = true;
				mnEX = (int) ((x - DrawUtil.applyRateW(WORD_X)) / DrawUtil
						.applyRateW(40));
				mnEY = (int) ((y - DrawUtil.applyRateH(WORD_Y - 500))
						/ DrawUtil.applyRateH(500 / 10));
				mnSX = (int) ((x - DrawUtil.applyRateW(WORD_X)) / DrawUtil
						.applyRateW(40));
				mnSY = (int) ((y - DrawUtil.applyRateH(WORD_Y - 500))
						/ DrawUtil.applyRateH(500 / 10));
			}
		}
		return true;
	}

	/**
	 * Moves the current cell, then tests the line from the start cell to the current cell against
	 * each word; on the first match it posts the word to the shared handler, marks it found and
	 * ends the drag, so one drag matches at most one word.
	 */
	protected boolean checkTouchMove(float x, float y) {
		super.checkTouchMove(x, y);

		if (mbTouchDown) {
			if (mTouchIndex == TITLE_LETTER_BACK) {
				mnSX = (int) ((x - DrawUtil.applyRateW(WORD_X)) / DrawUtil
						.applyRateW(40));
				mnSY = (int) ((y - DrawUtil.applyRateH(WORD_Y - 500))
						/ DrawUtil.applyRateH(500 / 10));

				// Words found before this move, so that adding the new match can be compared with
				// the total of 18 for the completion message.
				int nWordFind = 0;

				for (int i = 0; i < 18; i++) {
					if (mWordList.get(i).isFound()) {
						nWordFind++;
					}
				}

				for (int i = 0; i < 18; i++) {
					if (mWordList.get(i).checkWord(mnEX, mnEY, mnSX, mnSY)) {
						GameUtil.setHandlerMessage(SharedData.mHandler, null,
								"action", mWordList.get(i).getWord(), true);
						mWordList.get(i).doFound();
						mbTouchDown = false;
						nWordFind++;
						if (nWordFind >= 18) {
							GameUtil.setHandlerMessage(SharedData.mHandler,
									null, "action",
									"Congratulations! All Words Found", false);
						}
						return true;
					}
				}
			} else {
				// A move reported on any other bound ends the drag.
				mbTouchDown = false;
				return true;
			}
		}
		return true;
	}

	/**
	 * Lifting the finger always abandons the drag; matches are only made during moves.
	 */
	protected boolean checkTouchUp() {
		mbTouchDown = false;
		return true;
	}
	
	/**
	 * Appends a Word for each saved entry and copies the saved grid row by row into mLetters.
	 */
	private void doLoadData() {
		if (mWordList == null) {
			mWordList = new ArrayList<Word>();
		}
		for (int i = 0; i < 18; i++) {
			mWordList.add(new Word(SAVE_WORD[i], SAVE_EX[i], SAVE_EY[i], SAVE_SX[i], SAVE_SY[i], SAVE_FOUND[i]));
		}

		if (mLetters == null) {
			mLetters = new String[10][10];
		}
		for (int i = 0; i < 10; i++) {
			System.arraycopy(SAVE_LETTER[i], 0, mLetters[i], 0, 10);
		}
	}
	
	/**
	 * Copies the 18 words and the grid into the static arrays; mWordList must already hold 18
	 * entries, which is the case after generation or restore.
	 */
	private void doSaveData() {
		for (int i = 0; i < 18; i++) {
			SAVE_WORD[i] = mWordList.get(i).getWord();
			SAVE_EX[i] = mWordList.get(i).getEX();
			SAVE_EY[i] = mWordList.get(i).getEY();
			SAVE_SX[i] = mWordList.get(i).getSX();
			SAVE_SY[i] = mWordList.get(i).getSY();
			SAVE_FOUND[i] = mWordList.get(i).isFound();
		}
		
		for (int i = 0; i < 10; i++) {
			System.arraycopy(mLetters[i], 0, SAVE_LETTER[i], 0, 10);
		}
	}

	/**
	 * Generation runs once, on the frame after doDraw set state 0; switching to 1 keeps it from
	 * repeating.
	 */
	private void doUpdate() {
		if (isState(0)) {
			doLoadDB();
			doLoadWord();
			doFillLetter();
			setState(1);
		}
	}

	private void doDraw(Canvas canvas) {
		DrawUtil.drawBitmap(canvas, RSRC_TITLE[TITLE_BACK], BOUND_TITLES[TITLE_BACK]);

		if (isState(-1)) {
			DrawUtil.drawText(canvas, "Loading...", LOADING_X, LOADING_Y, mLoadPaint);
			// Setting state 0 only after the text is drawn lets one frame show "Loading..." before
			// doUpdate builds the puzzle.
			setState(0);
		} else if (isState(1)) {
			DrawUtil.drawColorRect(canvas, BOUND_TITLES[TITLE_LETTER_BACK], Color.WHITE, 255);
			DrawUtil.drawColorRect(canvas, BOUND_TITLES[TITLE_WORD_BACK], Color.BLACK, 255);

			// Letters
			doDrawLetter(canvas);

			// Words
			doDrawWord(canvas);

			// Draw the Path
			doDrawPath(canvas);

			// Draw the User Path
			doDrawUserPath(canvas);
		}
	}

	private void doDrawLetter(Canvas canvas) {
		float x, y;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				// Horizontal cell centre 40 + 40i + 20, e.g. i = 0 gives 60; integer division
				// makes 500/10 = 50 and 500/10/2 = 25 before the float factor 0.8 is applied.
				x = (WORD_X + i * (500 / 10 / 100f * 80f)) + (500 / 10 / 2)
						/ 100f * 80f;
				// Vertical centre 10 + 50j + 25, plus half the font size minus 3.75 to set the
				// text baseline below the centre; j = 0 gives 46.25.
				y = (0 + 10 + j * (500 / 10) + 500 / 10 / 2)
						+ LETTER_FONT_SIZE / 2 - 3.75f;
				// Upper-casing makes letters of reversed words, stored in lowercase, look like the
				// rest.
				DrawUtil.drawText(canvas, mLetters[i][j].toUpperCase(), x, y, mLetterPaint);
			}
		}
	}

	private void doDrawWord(Canvas canvas) {
		float x, y;
		for (int i = 0; i < 18; i++) {
			// Word list in three columns 133 wide and six rows 33 high; e.g. i = 7 gives column 1,
			// row 2, so x = 173 and y = 510 + 66 + 16.5 = 592.5.
			x = WORD_X + (i % 3) * WORD_WIDTH;
			y = WORD_Y + (i / 3) * WORD_HEIGHT + WORD_HEIGHT / 2;
			mWordList.get(i).doDrawWord(canvas, x, y);
		}
	}

	private void doDrawPath(Canvas canvas) {
		for (int i = 0; i < 18; i++) {
			mWordList.get(i).doDrawPath(canvas);
		}
	}

	/**
	 * Line from the centre of the start cell to the centre of the current cell, using the same
	 * centres as doDrawLetter without the text offset; e.g. cell (2, 3) is at (140, 185).
	 */
	private void doDrawUserPath(Canvas canvas) {
		float startx, starty, endx, endy;
		if (mbTouchDown) {
			startx = (WORD_X + 0 + mnEX * (500 / 10 / 100f * 80f)
					+ (500 / 10 / 2) / 100f * 80f);
			starty = (0 + 10 + mnEY * (500 / 10) + 500 / 10 / 2);
			endx = (WORD_X + 0 + mnSX * (500 / 10 / 100f * 80f)
					+ (500 / 10 / 2) / 100f * 80f);
			endy = (0 + 10 + mnSY * (500 / 10) + 500 / 10 / 2);

			DrawUtil.drawPath(canvas, startx, starty, endx, endy, mPathPaint);
		}
	}

	/**
	 * Reads the asset dictionary one entry per line, uppercased, into mWordDB; read errors are
	 * only printed, leaving whatever lines were already read.
	 */
	private void doLoadDB() {
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		try {
			inputStream = SharedData.mContext.getAssets().open("dictionary.dic");
			bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String strWord = "";
			while ((strWord = bufferedReader.readLine()) != null) {
				mWordDB.add(strWord.toUpperCase());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (bufferedReader != null)
					bufferedReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tries one random dictionary entry per pass at the current size and loops until 18 words are
	 * placed.
	 */
	private void doLoadWord() {
		int nWordSize = 8;
		int nWordCount = 0;
		int nPassCount = 0;
		do {
			String strWord = doAddWordSize(nWordSize);
			nWordSize--;

			// After size 4 the size restarts: passes 1 and 2 restart at 6, passes 3 to 5 at 5,
			// later passes at 4, so sizes run 8,7,6,5,4, then 6,5,4 twice, then 5,4 three times,
			// then only 4.
			if (nWordSize < 4) {
				nPassCount++;
				if (nPassCount <= 5) {
					if (nPassCount <= 2) {
						if (nPassCount <= 0) {
							nWordSize = 8;
						} else {
							nWordSize = 6;
						}
					} else {
						nWordSize = 5;
					}
				} else {
					nWordSize = 4;
				}
			}
			// Only a placed word counts; an empty return means the entry did not fit the size or
			// found no room.
			if (strWord.length() > 0) {
				nWordCount++;
			}
		} while (nWordCount < 18);
	}

	/**
	 * Draws one random dictionary index; the entry is used only if its length equals nWordSize and
	 * it is not already placed, and then it is placed in a random direction. Returns the word when
	 * placed, otherwise the empty string.
	 */
	public String doAddWordSize(int nWordSize) {
		int nDBIndex = GameUtil.getRndNum(mWordDB.size() - 1, 0);
		String strWord = getNextWord(nDBIndex, nWordSize);
		if (!strWord.equals("")) {
			int nAngleSize = random.nextInt(WORD_ANGLE_SIZE);
			boolean bAdd = doAddWord(strWord, nAngleSize);
			if (!bAdd)
				return "";
		}
		return strWord;
	}

	/**
	 * Returns the entry at nDBIndex only when it has exactly nWordSize characters and is not
	 * already in mWordList, else the empty string.
	 */
	public String getNextWord(int nDBIndex, int nWordSize) {
		String strWord = "";
		if (mWordDB.get(nDBIndex).length() == nWordSize
				&& !(checkRepeatWord(nDBIndex))) {
			strWord = mWordDB.get(nDBIndex);
		}
		return strWord;
	}

	private boolean doAddWord(String strWord, int nAngleSize) {
		for (int i = 0; i < 10; i++) {
			if (nAngleSize == WORD_ROW) { // Row
				if (putWordRow(i, strWord, getRow(i)))
					return true;
				if (putWordRow(i, flipWord(strWord).toLowerCase(), getRow(i)))
					return true;
			} else if (nAngleSize == WORD_COLUMN) { // Column
				if (putWordColumn(i, strWord, getColumn(i)))
					return true;
				if (putWordColumn(i, flipWord(strWord).toLowerCase(),
						getColumn(i)))
					return true;
			} else if (nAngleSize == WORD_DOWN_LEFT) { // Down Left Angle
				if (putWordDLAngle(i, strWord))
					return true;
				if (putWordDLAngle(i, flipWord(strWord).toLowerCase()))
					return true;
			} else if (nAngleSize == WORD_DOWN_RIGHT) { // Down Right Angle
				if (putWordDRAngle(i, strWord))
					return true;
				if (putWordDRAngle(i, flipWord(strWord).toLowerCase()))
					return true;
			} else if (nAngleSize == WORD_UP_LEFT) { // Up Left Angle
				if (putWordULAngle(i, strWord))
					return true;
				if (putWordULAngle(i, flipWord(strWord).toLowerCase()))
					return true;
			} else if (nAngleSize == WORD_UP_RIGHT) { // Up Right Angle
				if (putWordURAngle(i, strWord))
					return true;
				if (putWordURAngle(i, flipWord(strWord).toLowerCase()))
					return true;
			}
		}
		return false;
	}

	/**
	 * Replaces each cell still holding a space with a random uppercase letter; cells written by
	 * words, lowercase ones included, are kept.
	 */
	private void doFillLetter() {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if (mLetters[i][j].equals(String.valueOf(' ')))
					mLetters[i][j] = getRandomLetter();
			}
		}
	}

	/**
	 * Compares against the strings held in mWordList, which for reversed placements are in
	 * reversed lowercase form.
	 */
	private boolean checkRepeatWord(int nDBIndex) {
		for (int i = 0; i < mWordList.size(); i++) {
			if (mWordList.get(i).getWord().equals(mWordDB.get(nDBIndex)))
				return true;
		}
		return false;
	}

	/**
	 * Reverses character by character, e.g. CAT gives TAC.
	 */
	private String flipWord(String strWord) {
		String strStore = "";
		for (int i = strWord.length() - 1; i >= 0; i--) {
			strStore += strWord.substring(i, i + 1);
		}
		return strStore;
	}

	private String getRandomLetter() {
		return LETTER[random.nextInt(LETTER.length)];
	}

	/**
	 * Cells whose second index is nColumn, in first-index order.
	 */
	private String getColumn(int nColumn) {
		String strColumn = "";
		for (int i = 0; i < 10; i++) {
			strColumn += mLetters[i][nColumn];
		}
		return strColumn;
	}

	/**
	 * Cells whose first index is nRow, in second-index order.
	 */
	private String getRow(int nRow) {
		String strRow = "";
		for (int i = 0; i < 10; i++) {
			strRow += mLetters[nRow][i];
		}
		return strRow;
	}

	/**
	 * Takes a random start from GameUtil.getRndNum with bound 10 minus the length (e.g. 4 for a
	 * 6-letter word) and accepts only if every covered cell is a space or holds the identical
	 * character, so a lowercase letter never matches an uppercase one; nothing is written unless
	 * every cell passes.
	 */
	private boolean putWordRow(int nRow, String strWord, String strRow) {
		int nStart = GameUtil.getRndNum(10 - strWord.length(), 0);
		for (int i = nStart; i < strWord.length() + nStart; i++) {
			if (strRow.substring(i, i + 1)
					.equals(String.valueOf(' '))
					|| strRow.substring(i, i + 1).equals(
							strWord.substring(i - nStart, i - nStart + 1))) {
			} else {
				return false;
			}
		}
		insertWordRow(nRow, nStart, strWord);
		return true;
	}

	/**
	 * Same check as putWordRow, along the cells whose second index is nColumn.
	 */
	private boolean putWordColumn(int nColumn, String strWord,
			String strColumn) {
		int nStart = GameUtil.getRndNum(10 - strWord.length(), 0);
		for (int i = nStart; i < strWord.length() + nStart; i++) {
			if (strColumn.substring(i, i + 1).equals(
					String.valueOf(' '))
					|| strColumn.substring(i, i + 1).equals(
							strWord.substring(i - nStart, i - nStart + 1))) {
			} else {
				return false;
			}
		}
		insertWordColumn(nColumn, nStart, strWord);
		return true;
	}

	/**
	 * Diagonal from mLetters[nRow][0] stepping +1 on both indexes, so it has 10 - nRow cells and
	 * the word must be no longer; e.g. nRow 3 gives 7 cells.
	 */
	private boolean putWordDLAngle(int nRow, String strWord) {
		if (strWord.length() <= 10 - nRow) {
			String strDown = "";
			int j = 0;
			for (int i = nRow; i < 10; i++) {
				strDown += mLetters[i][j];
				j++;
			}

			int nStart = GameUtil.getRndNum(strDown.length()
					- strWord.length(), 0);
			for (int i = nStart; i < strWord.length() + nStart; i++) {
				if (strDown.substring(i, i + 1).equals(
						String.valueOf(' '))
						|| strDown.substring(i, i + 1).equals(
								strWord.substring(i - nStart, i - nStart
										+ 1))) {
				} else {
					return false;
				}
			}
			insertWordDLColumn(nRow, nStart, strWord);
			return true;
		}
		return false;
	}

	/**
	 * Diagonal from mLetters[0][nColumn] stepping +1 on both indexes, giving 10 - nColumn cells.
	 */
	private boolean putWordDRAngle(int nColumn, String strWord) {
		if (strWord.length() <= 10 - nColumn) {
			String strDown = "";
			int i = 0;
			for (int j = nColumn; j < 10; j++) {
				strDown += mLetters[i][j];
				i++;
			}

			int nStart = GameUtil.getRndNum(strDown.length()
					- strWord.length(), 0);
			for (int j = nStart; j < strWord.length() + nStart; j++) {
				if (strDown.substring(j, j + 1).equals(
						String.valueOf(' '))
						|| strDown.substring(j, j + 1).equals(
								strWord.substring(j - nStart, j - nStart + 1))) {
				} else {
					return false;
				}
			}
			insertWordDRColumn(nColumn, nStart, strWord);
			return true;
		}
		return false;
	}

	/**
	 * Diagonal from mLetters[nRow][0] with the first index falling and the second rising, giving
	 * nRow + 1 cells.
	 */
	private boolean putWordULAngle(int nRow, String strWord) {
		if (strWord.length() <= nRow + 1) {
			String strDown = "";
			int j = 0;
			for (int i = nRow; i >= 0; i--) {
				strDown += mLetters[i][j];
				j++;
			}

			int nStart = GameUtil.getRndNum(strDown.length()
					- strWord.length(), 0);
			for (int i = nStart; i < strWord.length() + nStart; i++) {
				if (strDown.substring(i, i + 1).equals(
						String.valueOf(' '))
						|| strDown.substring(i, i + 1).equals(
								strWord.substring(i - nStart, i - nStart + 1))) {
				} else {
					return false;
				}
			}
			insertWordULColumn(nRow, nStart, strWord);
			return true;
		}
		return false;
	}

	/**
	 * Diagonal from mLetters[9][nColumn] with the first index falling and the second rising,
	 * giving 10 - nColumn cells.
	 */
	private boolean putWordURAngle(int nColumn, String strWord) {
		if (strWord.length() <= 10 - nColumn) {
			String strDown = "";
			int i = 10 - 1;
			for (int j = nColumn; j < 10; j++) {
				strDown += mLetters[i][j];
				i--;
			}

			int nStart = GameUtil.getRndNum(strDown.length()
					- strWord.length(), 0);
			for (int j = nStart; j < strWord.length() + nStart; j++) {
				if (strDown.substring(j, j + 1).equals(
						String.valueOf(' '))
						|| strDown.substring(j, j + 1).equals(
								strWord.substring(j - nStart, j - nStart + 1))) {
				} else {
					return false;
				}
			}
			insertWordURColumn(nColumn, nStart, strWord);
			return true;
		}
		return false;
	}

	/**
	 * Records the end cells, then writes the letters; e.g. CAT at nRow 2, nStart 3 fills [2][3],
	 * [2][4], [2][5] and records (2,3) to (2,5).
	 */
	private void insertWordRow(int nRow, int nStart, String strWord) {
		int j = 0;
		mWordList.add(new Word(strWord, nRow, nStart, nRow, strWord.length()
				+ nStart - 1, false));
		for (int i = nStart; i < strWord.length() + nStart; i++) {
			mLetters[nRow][i] = strWord.substring(j, j + 1);
			j++;
		}
	}

	/**
	 * Fills first index nStart to nStart + length - 1 at second index nColumn, recording those two
	 * end cells.
	 */
	private void insertWordColumn(int nColumn, int nStart, String strWord) {
		int j = 0;
		mWordList.add(new Word(strWord, nStart, nColumn, strWord.length()
				+ nStart - 1, nColumn, false));
		for (int i = nStart; i < strWord.length() + nStart; i++) {
			mLetters[i][nColumn] = strWord.substring(j, j + 1);
			j++;
		}
	}

	/**
	 * Diagonal cell k is mLetters[nRow + k][k], and the word starts at k = nStart; e.g. nRow 3,
	 * nStart 2, length 4 fills [5][2], [6][3], [7][4], [8][5] and records (5,2) to (8,5).
	 */
	private void insertWordDLColumn(int nRow, int nStart, String strWord) {
		for (int i = nStart, j = nRow + nStart; j < nRow + nStart
				+ strWord.length(); j++) {
			mLetters[j][i] = strWord.substring(i - nStart, i - nStart + 1);
			i++;
		}
		mWordList.add(new Word(strWord, nRow + nStart, nStart, nRow + nStart
				+ strWord.length() - 1, nStart + strWord.length() - 1, false));
	}

	/**
	 * Diagonal cell k is mLetters[k][nColumn + k]; e.g. nColumn 1, nStart 2, length 3 fills
	 * [2][3], [3][4], [4][5].
	 */
	private void insertWordDRColumn(int nColumn, int nStart, String strWord) {
		for (int i = nStart, j = nColumn + nStart; j < nColumn + nStart
				+ strWord.length(); j++) {
			mLetters[i][j] = strWord.substring(i - nStart, i - nStart + 1);
			i++;
		}
		mWordList.add(new Word(strWord, nStart, nColumn + nStart, nStart
				+ strWord.length() - 1, nColumn + nStart + strWord.length()
				- 1, false));
	}

	/**
	 * Diagonal cell k is mLetters[nRow - k][k]; e.g. nRow 7, nStart 1, length 3 fills [6][1],
	 * [5][2], [4][3] and records (6,1) to (4,3).
	 */
	private void insertWordULColumn(int nRow, int nStart, String strWord) {
		for (int i = nRow - nStart, j = 0, k = nStart; i > nRow - nStart
				- strWord.length(); i--) {
			mLetters[i][k] = strWord.substring(j, j + 1);
			k++;
			j++;
		}
		mWordList.add(new Word(strWord, nRow - nStart, nStart, nRow - nStart
				- strWord.length() + 1, nStart + strWord.length() - 1, false));
	}

	/**
	 * Diagonal cell k is mLetters[9 - k][nColumn + k]; e.g. nColumn 2, nStart 1, length 3 fills
	 * [8][3], [7][4], [6][5] and records (8,3) to (6,5).
	 */
	private void insertWordURColumn(int nColumn, int nStart, String strWord) {
		for (int i = 10 - nStart - 1, j = nColumn + nStart, k = 0; j < nColumn
				+ nStart + strWord.length(); j++) {
			mLetters[i][j] = strWord.substring(k, k + 1);
			i--;
			k++;
		}
		mWordList.add(new Word(strWord, 10 - nStart - 1, nColumn + nStart,
				10 - nStart - strWord.length(), nColumn + nStart + strWord.length() - 1,
				false));
	}
}
