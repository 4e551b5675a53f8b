/*
 * Stand-in for the support library's activity base class, under the name that the app's code
 * calls. The support library is not served here, so it hands on to android.app.Activity.
 */
package d.b.c;

import android.app.Activity;

public class k extends Activity {
}
