/*
 * Stand-in for the support library's FragmentActivity: the registry serves the support library
 * only as AARs, which Maven cannot put on a class path. A plain Activity.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
