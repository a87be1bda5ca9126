/*
 * Checks the game's rules directly on GameManager, Word, TouchData, DrawUtil, ImageUtil and
 * CoordinateUtil, without starting the activity. Before each test, the setup fills the SharedData
 * statics these classes read and sets a 480x800 canvas, at which both scale rates are 1. Several
 * tests give GameManager a Random whose nextInt always returns one value, fixing every choice it
 * draws, and read the puzzle back through Peek.
 */
package com.pelvadex.wordsearch.game.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pelvadex.wordsearch.game.R;
import com.pelvadex.wordsearch.game.data.GameState;
import com.pelvadex.wordsearch.game.data.SharedData;
import com.pelvadex.wordsearch.game.engine.Word;
import com.pelvadex.wordsearch.game.util.CoordinateUtil;
import com.pelvadex.wordsearch.game.util.DrawUtil;
import com.pelvadex.wordsearch.game.util.ImageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules the game rests on: placement, matching a drag, touches, scaling and bounds.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

  @Before
  public void designSize() {
    SharedData.mContext = RuntimeEnvironment.getApplication();
    SharedData.mResources = SharedData.mContext.getResources();
    SharedData.mPaint = new Paint();
    DrawUtil.setCanvasSize(480, 800);
    GameManager.mIsNewGame = 0;
  }

  @Test
  public void eachDirectionPlacesTheWordAlongItsCellsInsideTheGrid() {
    // Each entry is the step from the first to the second cell that Peek.cells returns, which
    // starts at the word's end cell; directions 2 and 3 share a step, as do 4 and 5.
    int[][] steps = {{0, 1}, {1, 0}, {1, 1}, {1, 1}, {-1, 1}, {-1, 1}};
    for (int direction = 0; direction < 6; direction++) {
      GameManager game = new GameManager();
      int chosen = direction;
      game.random = new Random() {
        @Override
        public int nextInt(int bound) {
          return chosen;
        }
      };
      game.mWordDB.add("PLACE");
      assertEquals("PLACE", game.doAddWordSize(5));
      Word word = game.mWordList.get(0);
      List<int[]> cells = Peek.cells(word);
      assertArrayEquals(steps[direction],
          new int[] {cells.get(1)[0] - cells.get(0)[0], cells.get(1)[1] - cells.get(0)[1]});
      assertEquals(5, cells.size());
      assertTrue(Peek.spells(game.mLetters, word));
      int blank = 0;
      for (String[] column : game.mLetters) {
        for (String cell : column) {
          blank += cell.equals(" ") ? 1 : 0;
        }
      }
      // 95 blanks beside the five letters means a 100-cell grid with nothing but this word filled
      // in.
      assertEquals(95, blank);
    }
  }

  @Test
  public void aWordAsLongAsTheUpLeftDiagonalFitsOnIt() {
    GameManager game = new GameManager();
    // Every draw returns 4, whose step is (-1, 1) in the test above; the ten-letter word must
    // still be placed whole.
    game.random = new Random() {
      @Override
      public int nextInt(int bound) {
        return 4;
      }
    };
    game.mWordDB.add("DIAGONALLY");
    assertEquals("DIAGONALLY", game.doAddWordSize(10));
    assertTrue(Peek.spells(game.mLetters, game.mWordList.get(0)));
  }

  @Test
  public void backWhileLoadingGoesToTheMenuAndKeepsTheLastSave() {
    GameManager game = new GameManager();
    GameManager.SAVE_WORD[0] = "KEPT";
    List<Integer> asked = new ArrayList<>();
    ManagerCallBack activity = BaseManager.mMngCallback;
    // Records the manager ids asked for instead of switching; the finally puts the shared static
    // callback back for later tests.
    BaseManager.mMngCallback = (mngId, params) -> asked.add(mngId);
    try {
      assertTrue(game.applyKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    } finally {
      BaseManager.mMngCallback = activity;
    }
    // Back must ask for manager 1, the menu, exactly once, and leave the saved word as it was.
    assertEquals(Arrays.asList(1), asked);
    assertEquals("KEPT", GameManager.SAVE_WORD[0]);
  }

  @Test
  public void aTouchQueuedWhileTouchesAreHandledWaitsForTheNextFrame() {
    SharedData.mState = new GameState(2);
    MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
    GameManager game = new GameManager() {
      @Override
      boolean doCheckTouch(TouchData td) {
        // While the first touch is being handled, a second one is queued; the test needs it to
        // stay queued rather than be handled in the same pass.
        if (mTouchDatas.size() == 1) {
          applyTouchEvent(down);
        }
        return true;
      }
    };
    game.applyTouchEvent(down);
    game.doTouchAction();
    assertEquals(1, game.mTouchDatas.size());
  }

  @Test
  public void wordsCrossOnlyOnEqualLettersAndNeverRepeat() {
    Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
    for (int puzzle = 0; puzzle < 30; puzzle++) {
      GameManager game = new GameManager();
      // Drives the manager one frame at a time on a real canvas until it reaches state 1, after
      // which its words are checked.
      while (!game.isState(1)) {
        game.doAction(canvas);
      }
      Set<String> placed = new HashSet<>();
      for (Word word : game.mWordList) {
        assertTrue(word.getWord(), Peek.spells(game.mLetters, word));
        assertTrue(word.getWord(), placed.add(word.getWord()));
      }
    }
  }

  @Test
  public void wordMatchesADragEitherWayAndReadsForward() {
    // Lower-case "tac" from (1, 2) to (1, 4) reads forward as "CAT"; a drag matches from either
    // end, but not a shorter span or x and y swapped.
    Word word = new Word("tac", 1, 2, 1, 4, false);
    assertEquals("CAT", word.getWord());
    assertTrue(word.checkWord(1, 2, 1, 4));
    assertTrue(word.checkWord(1, 4, 1, 2));
    assertFalse(word.checkWord(1, 2, 1, 3));
    assertFalse(word.checkWord(2, 1, 4, 1));
  }

  @Test
  public void touchDataMapsActionCodesToDownUpMoveAndThePointerIndex() {
    // Each triple is an action code, the expected mAction and the pointer index; 261 = 256 + 5 is
    // pointer 1 going down and maps to 0, and 3, a cancel, maps to -1.
    int[][] codes = {{0, 0, 0}, {1, 1, 0}, {2, 2, 0}, {3, -1, 0}, {5, 0, 0}, {6, 1, 0},
        {261, 0, 1}, {262, 1, 1}, {517, 0, 2}, {518, 1, 2}};
    for (int[] code : codes) {
      TouchData touch = new TouchData(2, threePointers(code[0]));
      assertEquals(code[1], touch.mAction);
      assertEquals(code[2], touch.mActionIndex);
      assertEquals(10f * (code[2] + 1), touch.tXs[touch.mActionIndex], 0f);
      assertEquals(2, touch.mState);
    }
    // At 800x480 the coordinates come back swapped: pointer 0 at (10, 100) reads as (100, 10).
    DrawUtil.setCanvasSize(800, 480);
    TouchData landscape = new TouchData(2, threePointers(0));
    assertEquals(100f, landscape.tXs[0], 0f);
    assertEquals(10f, landscape.tYs[0], 0f);
  }

  @Test
  public void canvasSizeChangesRatesOnlyOnANewSizeAndBoundsScale() {
    // Rates are the new size over 480x800: 720 / 480 = 1.5 and 1280 / 800 = 1.6.
    assertTrue(DrawUtil.setCanvasSize(720, 1280));
    assertEquals(1.5f, DrawUtil.rateW, 0f);
    assertEquals(1.6f, DrawUtil.rateH, 1e-6f);
    assertFalse(DrawUtil.setCanvasSize(720, 1280));
    assertFalse(DrawUtil.setCanvasSize(1280, 0));
    assertFalse(DrawUtil.mIsOrientationFlip);
    assertEquals(1.5f, DrawUtil.rateW, 0f);
    // Width and height are added to the corner before scaling: 10 x 1.5 = 15, 20 x 1.6 = 32, 110 x
    // 1.5 = 165, 70 x 1.6 = 112.
    assertArrayEquals(new float[] {15, 32, 165, 112}, DrawUtil.applyRateBoundRect(10, 20, 100, 50), 1e-4f);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aBitmapWhoseScaleKeepsItsSizeIsNotRecycled() {
    // The width rate is 481 / 480, just above 1, with a scale of 1f; the returned bitmap must
    // still be usable rather than recycled.
    DrawUtil.setCanvasSize(481, 800);
    assertFalse(ImageUtil.createScaledBitmap(R.drawable.btn_back, 1f).isRecycled());
  }

  @Test
  public void boundsHoldTheirEdgesAndNullHoldsNothing() {
    float[] bound = {10, 20, 30, 40};
    // Edges count as inside, a point 0.1 past one does not, and a null bound contains nothing
    // instead of throwing.
    assertTrue(CoordinateUtil.contains(bound, 10, 20));
    assertTrue(CoordinateUtil.contains(bound, 30, 40));
    assertFalse(CoordinateUtil.contains(bound, 9.9f, 30));
    assertFalse(CoordinateUtil.contains(bound, 20, 40.1f));
    assertFalse(CoordinateUtil.contains(null, 10, 20));
  }

  /** Pointer i at x = 10 (i + 1), y = 100 (i + 1). */
  private static MotionEvent threePointers(int action) {
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[3];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[3];
    for (int i = 0; i < 3; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = 10 * (i + 1);
      coords[i].y = 100 * (i + 1);
    }
    return MotionEvent.obtain(0, 0, action, 3, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }
}
