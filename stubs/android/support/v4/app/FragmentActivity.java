// Stand-in for the support library's android.support.v4.app.FragmentActivity: Glide 3.7.0 names it
// (Glide.with(FragmentActivity), RequestManagerRetriever), so it must be on the compile path. Empty;
// it extends Activity because Glide's bytecode passes it where an Activity is expected (the JVM's
// verifier checks that when Glide.with is first used).
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
