package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity (no registry here serves it): a plain
 * Activity; the manifest's theme leaves out the action bar.
 */
public class AppCompatActivity extends Activity {
}
