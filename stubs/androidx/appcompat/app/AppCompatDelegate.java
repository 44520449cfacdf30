// Stand-in for AndroidX appcompat's AppCompatDelegate (not served here): only the static switch
// the main menu sets; the platform inflates vector drawables itself, so the flag is only kept.
package androidx.appcompat.app;

public class AppCompatDelegate {
    private static boolean compatVectorFromResourcesEnabled;

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        compatVectorFromResourcesEnabled = enabled;
    }
}
