package com.pelvadex.wordsearch.game;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.pelvadex.wordsearch.game.data.SharedData;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as Android does (WordApplication, then the launcher activity), with stubs/server
 * served, the music's media known to the host, and a 480x800 surface given to the game.
 */
public final class Host {
  /** The game's music player, as the host made it. */
  public static MediaPlayer music;

  private Host() {
  }

  /** The activity started, without a surface yet: no game loop, no splash. */
  public static ActivityController<WordSearchGameActivity> start() throws Exception {
    // Started before the activity so the application's first requests reach it; in the same JVM a
    // second call returns at once.
    StubServer.start();
    // Keeps the last MediaPlayer the app creates, so music is the player the game made.
    ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
    // The shadow player only plays data sources registered here: this one is 60000 ms long and
    // prepares with no delay.
    ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource("android.resource://com.pelvadex.wordsearch.game/" + R.raw.bgm),
        new ShadowMediaPlayer.MediaInfo(60000, 0));
    // setup takes the activity through create, start and resume to visible.
    return Robolectric.buildActivity(WordSearchGameActivity.class).setup();
  }

  /** The activity started and its surface given: the loop runs the splash, the menu 3 s later. */
  public static ActivityController<WordSearchGameActivity> launch() throws Exception {
    ActivityController<WordSearchGameActivity> app = start();
    // Makes the 480x800 frame bitmap and then runs the holder's callbacks, so the game gets its
    // surface.
    display(app.get()).emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 800);
    return app;
  }

  public static ShadowHostSurface.Display display(Activity activity) {
    return ShadowHostSurface.display(activity.findViewById(R.id.wordSearchGameView));
  }

  /** Runs the main looper until done holds; the game loop and timers run on their own threads. */
  public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
    // A wall-clock limit of 20 s, since the loop and timer threads run in real time.
    long end = System.currentTimeMillis() + 20000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        fail("Timed out waiting for " + what);
      }
      // Runs what other threads posted to the main looper, which does not run by itself here.
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
    }
  }

  /** Waits for the screen (the game state is the manager's id) and for frames of it. */
  public static void waitForScreen(Activity activity, int screen) throws InterruptedException {
    waitFor("screen " + screen, () -> SharedData.mState.getGameState() == screen);
    // Waits for two frames beyond this count, so at least one frame was drawn wholly after the
    // state changed.
    int frames = display(activity).posted();
    waitFor("frames", () -> display(activity).posted() > frames + 1);
  }

  public static void touch(Activity activity, int action, float x, float y) {
    activity.findViewById(R.id.wordSearchGameView)
        .dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }
}
