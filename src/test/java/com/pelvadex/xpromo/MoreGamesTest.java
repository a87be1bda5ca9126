/*
 * Checks MoreGamesActivity against the payload that StubServer serves. With the payload, the
 * screen lists the games that are not installed two to a row, and a tap starts a store view and
 * finishes the screen. With a payload URL that finds nothing, it sets its orientation and finishes
 * at once. Host.waitFor keeps the main looper running while the payload and icons load.
 */
package com.pelvadex.xpromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvadex.wordsearch.game.Host;
import com.pelvadex.wordsearch.game.StubServer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The More Games screen over the payload that WordApplication's Infinity.initialize loads from
 * stubs/server: four games, one of them this one, which is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

  /**
   * Started once for the class; a second start in the same JVM returns at once because the port is
   * already bound.
   */
  @BeforeClass
  public static void serve() throws Exception {
    StubServer.start();
  }

  @Test
  public void listsTheGamesNotInstalledTwoARowAndATapOpensTheStoreAndCloses() throws Exception {
    // getAdInfo stays null until Infinity holds the payload, so the main looper is idled until
    // then.
    Host.waitFor("the payload", () -> Infinity.getInstance().getAdInfo() != null);
    MoreGamesActivity screen = Robolectric.buildActivity(MoreGamesActivity.class).setup().get();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
    ViewGroup grid = screen.findViewById(R.id.moreGamesRecyclerView);
    // Three games fill two rows: two in the first row, one in the second.
    assertEquals(2, grid.getChildCount());
    assertEquals(1, ((ViewGroup) grid.getChildAt(1)).getChildCount());
    ViewGroup firstRow = (ViewGroup) grid.getChildAt(0);
    Set<String> names = new HashSet<>();
    for (ViewGroup item : new ViewGroup[] {firstRow, (ViewGroup) grid.getChildAt(1)}) {
      for (int i = 0; i < item.getChildCount(); i++) {
        names.add(((TextView) item.getChildAt(i).findViewById(R.id.txtGameName)).getText().toString());
      }
    }
    assertEquals(new HashSet<>(Arrays.asList("Sudoku", "Crossword", "Solitaire")), names);
    ImageView icon = firstRow.getChildAt(0).findViewById(R.id.gameIcon);
    // The icon is set only some time after the row is built, so the test waits for it before
    // tapping.
    Host.waitFor("the icon", () -> icon.getDrawable() != null);

    String name = ((TextView) firstRow.getChildAt(0).findViewById(R.id.txtGameName)).getText().toString();
    firstRow.getChildAt(0).performClick();
    Intent store = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The store link is built from the shown name in lower case, with a fixed referrer.
    assertEquals("market://details?id=com.pelvadex." + name.toLowerCase() + "&referrer=utm_source%3Dmore_games",
        store.getDataString());
    assertTrue(screen.isFinishing());
  }

  @Test
  public void withNoPayloadTheScreenTakesTheOrientationAndClosesAtOnce() {
    // Points the payload meta-data at a file StubServer does not have, which it answers with a 404
    // and an empty body.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
        .applicationInfo.metaData.putString("com.pelvadex.xpromo.PAYLOAD_URL", "http://127.0.0.1:18765/missing.json");
    Infinity.initialize(RuntimeEnvironment.getApplication(), 1);
    MoreGamesActivity screen = Robolectric.buildActivity(MoreGamesActivity.class).setup().get();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    assertTrue(screen.isFinishing());
  }
}
