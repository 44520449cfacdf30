// Stand-in for AndroidX appcompat's androidx.appcompat.app.ActionBar with the shrunk names its
// caller uses: w = setTitle, t = setDisplayHomeAsUpEnabled, u = setDisplayShowHomeEnabled; each
// hands on to the platform action bar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void w(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void t(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void u(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }
}
