// Stand-in for the support library's android.support.v4.app.FragmentActivity: Glide 3.7.0 names it
// (Glide.with(FragmentActivity), RequestManagerRetriever), so it must be on the compile path. Empty.
package android.support.v4.app;

public class FragmentActivity {
}
