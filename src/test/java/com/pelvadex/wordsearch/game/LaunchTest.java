/*
 * Launches the app through Host, waits for the splash (game state 0) and then the menu (state 1),
 * writes the frame shown for each to a PNG and checks sampled pixels of both against fixed ARGB
 * colours.
 */
package com.pelvadex.wordsearch.game;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app as Android starts it, through the splash into the menu, each written to a
 * PNG under target/ (mvn test -Dtest=LaunchTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

  @Test
  public void splashThenMenu() throws Exception {
    ActivityController<WordSearchGameActivity> app = Host.launch();
    // Returns only once the state is 0 and at least two more frames have been posted, so the
    // snapshot holds a drawn splash rather than an empty bitmap.
    Host.waitForScreen(app.get(), 0);
    Bitmap splash = save(app.get(), "target/splash.png");
    assertEquals(0xFF1E4D6B, splash.getPixel(240, 300));

    Host.waitForScreen(app.get(), 1);
    Bitmap menu = save(app.get(), "target/menu.png");
    assertEquals(0xFF1E4D6B, menu.getPixel(240, 300));
    for (int y : new int[] {380, 476, 578, 670}) {
      assertEquals(0xFFF2A93B, menu.getPixel(120, y));
    }
    app.pause().stop().destroy();
  }

  /**
   * Takes the copy under the display's lock, so a frame being drawn is never read, and later
   * frames leave the returned pixels as they were.
   */
  private static Bitmap save(WordSearchGameActivity activity, String path) throws Exception {
    Bitmap frame = Host.display(activity).snapshot();
    try (OutputStream out = new FileOutputStream(path)) {
      frame.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return frame;
  }
}
