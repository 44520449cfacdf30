// Stand-in for androidx.multidex's MultiDexApplication: the platform loads all dex files itself,
// so it is a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
