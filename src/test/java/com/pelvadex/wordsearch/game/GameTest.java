/*
 * Robolectric tests that launch the word-search game as Android would, wait for the menu, and
 * drive it only by touches on the game view and back keys sent to the activity. Coordinates are in
 * the 480x800 design space, and drag maps grid cells to points. Screens are waited for by number:
 * 1 is the menu, 2 the game and 3 settings, as the taps here show. Assertions read the words and
 * grid through Peek, along with preferences, log lines, toasts and pixels from the host display's
 * snapshot.
 */
package com.pelvadex.wordsearch.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pelvadex.wordsearch.game.data.SharedData;
import com.pelvadex.wordsearch.game.engine.Word;
import com.pelvadex.wordsearch.game.manager.BaseManager;
import com.pelvadex.wordsearch.game.manager.GameManager;
import com.pelvadex.wordsearch.game.manager.ManagerCallBack;
import com.pelvadex.wordsearch.game.manager.Peek;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Each thing the game does, from the menu of the launcher activity as Android starts it, with the
 * host's surface, touches sent to the game view and keys to the activity (480x800 design pixels).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
  private ActivityController<WordSearchGameActivity> app;
  private WordSearchGameActivity game;

  @Before
  public void startAtTheMenu() throws Exception {
    app = Host.launch();
    game = app.get();
    Host.waitForScreen(game, 1);
  }

  @After
  public void close() {
    // Some tests destroy the activity themselves; teardown runs only if it is still alive.
    if (!game.isDestroyed()) {
      app.pause().stop().destroy();
    }
  }

  @Test
  public void menuActsOnTouchDownInsideAButtonOnly() throws Exception {
    assertTrue(Host.music.isPlaying());
    // Falls between the new-game and saved-game buttons, which other tests tap at y 404 and y 500,
    // so the state read afterwards is still 1.
    tap(240, 452);
    frames();
    assertEquals(1, SharedData.mState.getGameState());

    // A lone ACTION_DOWN inside the settings button is enough to open screen 3.
    Host.touch(game, MotionEvent.ACTION_DOWN, 239, 602);
    Host.waitForScreen(game, 3);
  }

  @Test
  public void newGameHidesEighteenDictionaryWordsInTheGrid() throws Exception {
    newGame();
    List<Word> words = Peek.words(game.mManagers[2]);
    String[][] letters = Peek.letters(game.mManagers[2]);
    Set<String> dictionary;
    try (BufferedReader in = new BufferedReader(new InputStreamReader(game.getAssets().open("dictionary.dic")))) {
      dictionary = in.lines().collect(Collectors.toSet());
    }
    assertEquals(18, words.size());
    // Copies the 10 columns so the cells used by words can be blanked without touching the game's
    // grid. Every cell left over must then be a single capital letter.
    String[][] rest = new String[10][];
    for (int i = 0; i < 10; i++) {
      rest[i] = letters[i].clone();
    }
    for (Word word : words) {
      assertTrue(word.getWord(), dictionary.contains(word.getWord()));
      assertTrue(word.getWord(), Peek.spells(letters, word));
      for (int[] cell : Peek.cells(word)) {
        rest[cell[0]][cell[1]] = null;
      }
    }
    for (String[] column : rest) {
      for (String cell : column) {
        assertTrue(cell == null || cell.matches("[A-Z]"));
      }
    }
  }

  @Test
  public void dragsFindWordsEitherWayAndTheLastCongratulates() throws Exception {
    newGame();
    List<Word> words = Peek.words(game.mManagers[2]);
    Word first = words.get(0);
    // dx and dy point one step from the end back toward the start. The drag below therefore stops
    // one cell short and must not count as a find.
    int dx = Integer.signum(first.getSX() - first.getEX());
    int dy = Integer.signum(first.getSY() - first.getEY());
    drag(first.getEX(), first.getEY(), first.getSX() - dx, first.getSY() - dy);
    frames();
    assertFalse(first.isFound());

    ShadowLog.clear();
    // Finds all 18 words, alternating end-to-start and start-to-end drags; each find toasts the
    // word.
    for (int i = 0; i < 18; i++) {
      Word word = words.get(i);
      if (i % 2 == 0) {
        drag(word.getEX(), word.getEY(), word.getSX(), word.getSY());
      } else {
        drag(word.getSX(), word.getSY(), word.getEX(), word.getEY());
      }
      Host.waitFor(word.getWord(), word::isFound);
      ShadowLooper.idleMainLooper();
      assertEquals(word.getWord(), ShadowToast.getTextOfLatestToast());
    }
    // No ad is asked for while words remain.
    assertTrue(ShadowLog.getLogsForTag("NorbeLor").isEmpty());
    // Advancing the main looper by one second brings the congratulation toast and the interstitial
    // request.
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    assertEquals("Congratulations! All Words Found", ShadowToast.getTextOfLatestToast());
    assertTrue(ShadowLog.getLogsForTag("NorbeLor").stream()
        .anyMatch(log -> log.msg.equals("Show interstitial Interstitial.")));
  }

  @Test
  public void backSavesThePuzzleAndSavedGameRestoresIt() throws Exception {
    newGame();
    Word found = Peek.words(game.mManagers[2]).get(0);
    drag(found.getEX(), found.getEY(), found.getSX(), found.getSY());
    Host.waitFor("a find", found::isFound);
    // The snapshot is taken after one find, so the restore must also keep the found mark.
    List<String> puzzle = puzzle(game.mManagers[2]);
    back();
    Host.waitForScreen(game, 1);
    SharedPreferences saved = game.getSharedPreferences("word_search_game_save_datas", 0);
    assertEquals(found.getWord(), saved.getString("SAVE_WORD0", null));

    // The saved-game button; in the same process the puzzle comes back unchanged.
    tap(238, 500);
    Host.waitForScreen(game, 2);
    assertEquals(puzzle, puzzle(game.mManagers[2]));

    // A new process: the statics are gone, the preferences stay.
    app.pause().stop().destroy();
    // Resetting GameManager's static save arrays to "" and false stands for a fresh process, so
    // the second restore can only come from the preferences.
    Arrays.fill(GameManager.SAVE_WORD, "");
    for (String[] column : GameManager.SAVE_LETTER) {
      Arrays.fill(column, "");
    }
    Arrays.fill(GameManager.SAVE_FOUND, false);
    // Relaunches through the setup method, which replaces app and game.
    startAtTheMenu();
    tap(238, 500);
    Host.waitForScreen(game, 2);
    assertEquals(puzzle, puzzle(game.mManagers[2]));
  }

  @Test
  public void savedGameWithNothingSavedStartsANewGame() throws Exception {
    // Set only in the static array. The saved-game button must still start a fresh puzzle without
    // this word.
    GameManager.SAVE_WORD[0] = "ZZZZ";
    tap(238, 500);
    Host.waitForScreen(game, 2);
    Host.waitFor("the puzzle", () -> game.mManagers[2].isState(1));
    List<String> words = new ArrayList<>();
    for (Word word : Peek.words(game.mManagers[2])) {
      words.add(word.getWord());
    }
    assertEquals(18, words.size());
    assertFalse(words.contains("ZZZZ"));
  }

  @Test
  public void settingsFlipMusicAndEffectsAndGoBack() throws Exception {
    tap(239, 602);
    Host.waitForScreen(game, 3);
    SharedPreferences appData = game.getSharedPreferences("app_data", 0);

    // The one toggle at (371, 324) turns music and effects off together; both preferences go to 0
    // and the pixel at (335, 305) changes colour.
    tap(371, 324);
    Host.waitFor("sound off", () -> !SharedData.mSound.isPlayMusic());
    frames();
    assertEquals(0, appData.getInt("music_on_off", -1));
    assertEquals(0, appData.getInt("sound_on_off", -1));
    assertFalse(Host.music.isPlaying());
    assertEquals(0xFFB03030, Host.display(game).snapshot().getPixel(335, 305));

    tap(371, 324);
    Host.waitFor("sound on", () -> SharedData.mSound.isPlayMusic());
    frames();
    assertEquals(1, appData.getInt("music_on_off", -1));
    assertEquals(1, appData.getInt("sound_on_off", -1));
    assertTrue(Host.music.isPlaying());
    assertEquals(0xFF2E9E44, Host.display(game).snapshot().getPixel(335, 305));

    // This tap returns to the menu. The second visit to settings is left by the back key instead.
    tap(245, 527);
    Host.waitForScreen(game, 1);
    tap(239, 602);
    Host.waitForScreen(game, 3);
    back();
    Host.waitForScreen(game, 1);
  }

  @Test
  public void moreAppsToastsNotReady() throws Exception {
    // The button at y 694 answers only with a toast while its list is not ready.
    tap(241, 694);
    Host.waitFor("the toast", () -> "More apps not ready.".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void backOnTheMenuAsksForTheExit() {
    List<Integer> asked = new ArrayList<>();
    ManagerCallBack activity = BaseManager.mMngCallback;
    // Swaps the static manager callback for a recorder, so the exit request is captured instead of
    // acted on. The finally block restores the activity's callback for later tests.
    BaseManager.mMngCallback = (mngId, params) -> asked.add(mngId);
    try {
      back();
    } finally {
      BaseManager.mMngCallback = activity;
    }
    // Back on the menu makes exactly one callback, with manager id 4.
    assertEquals(Arrays.asList(4), asked);
  }

  @Test
  public void pauseStopsLoopAndMusicResumeRestartsDestroySaves() throws Exception {
    assertTrue(game.mWakeLock.isHeld());
    app.pause();
    assertNull(game.mThread);
    assertFalse(Host.music.isPlaying());
    assertFalse(game.mWakeLock.isHeld());
    // After 100 ms to settle, the posted-frame count must not change over the next 200 ms while
    // the game is paused.
    Thread.sleep(100);
    int frames = Host.display(game).posted();
    Thread.sleep(200);
    assertEquals(frames, Host.display(game).posted());

    app.resume();
    assertNotNull(game.mThread);
    assertTrue(Host.music.isPlaying());
    assertTrue(game.mWakeLock.isHeld());
    frames();
    // A pause and resume pair must end the old loop thread rather than leave it running beside the
    // new one.
    Thread loop = game.mThread;
    app.pause().resume();
    frames();
    assertFalse(loop.isAlive());

    // Destroy writes the static save arrays to preferences, so this marker appears there, and the
    // music player ends in the END state.
    GameManager.SAVE_WORD[0] = "LOOP";
    app.pause().stop().destroy();
    SharedPreferences saved = game.getSharedPreferences("word_search_game_save_datas", 0);
    assertEquals("LOOP", saved.getString("SAVE_WORD0", null));
    assertEquals(ShadowMediaPlayer.State.END, org.robolectric.Shadows.shadowOf(Host.music).getState());
  }

  private void newGame() throws Exception {
    tap(241, 404);
    Host.waitForScreen(game, 2);
    // Waits for the game manager to reach state 1, which marks the puzzle as ready.
    Host.waitFor("the puzzle", () -> game.mManagers[2].isState(1));
  }

  private void tap(float x, float y) {
    Host.touch(game, MotionEvent.ACTION_DOWN, x, y);
    Host.touch(game, MotionEvent.ACTION_UP, x, y);
  }

  private void drag(int fromX, int fromY, int toX, int toY) {
    // Cell (x, y) sits at (60 + 40x, 35 + 50y) in design pixels; for example, cell (2, 3) is at
    // (140, 185).
    Host.touch(game, MotionEvent.ACTION_DOWN, 60 + 40 * fromX, 35 + 50 * fromY);
    Host.touch(game, MotionEvent.ACTION_MOVE, 60 + 40 * toX, 35 + 50 * toY);
    Host.touch(game, MotionEvent.ACTION_UP, 60 + 40 * toX, 35 + 50 * toY);
  }

  private void back() {
    game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  private void frames() throws InterruptedException {
    int frames = Host.display(game).posted();
    // Waits for at least two more posted frames, so a frame begun before the change is not taken
    // as one drawn after it.
    Host.waitFor("frames", () -> Host.display(game).posted() > frames + 1);
  }

  /** The first 18 words with their cells and found marks, then the grid. */
  private static List<String> puzzle(BaseManager gameManager) {
    List<String> puzzle = new ArrayList<>();
    // Only the first 18 words are kept, each as its text, end and start coordinates and found
    // flag; then each grid column becomes one string of its letters.
    for (Word word : Peek.words(gameManager).subList(0, 18)) {
      puzzle.add(word.getWord() + word.getEX() + word.getEY() + word.getSX() + word.getSY() + word.isFound());
    }
    for (String[] column : Peek.letters(gameManager)) {
      puzzle.add(String.join("", column));
    }
    return puzzle;
  }
}
