/*
 * Checks that PAFirebaseInstanceIDService is declared in the manifest under its class name, and
 * that a token refresh on a set-up instance completes without throwing.
 */
package com.pelvadex.wordsearch.game;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceTest {

  @Test
  public void serviceIsDeclaredAndATokenRefreshChangesNothing() throws Exception {
    ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), PAFirebaseInstanceIDService.class);
    assertEquals(PAFirebaseInstanceIDService.class.getName(),
        RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(name, PackageManager.GET_META_DATA).name);
    // This passes as long as onTokenRefresh returns normally; nothing else is asserted.
    Robolectric.setupService(PAFirebaseInstanceIDService.class).onTokenRefresh();
  }
}
