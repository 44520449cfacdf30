// Stand-in for AndroidX appcompat's androidx.appcompat.app.AppCompatActivity: an Activity whose
// support action bar is the platform's, set from a Toolbar (the activity's theme has no window
// action bar, as appcompat also requires).
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
