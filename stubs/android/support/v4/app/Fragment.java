// Stand-in for the support library's android.support.v4.app.Fragment: Glide 3.7.0 names it
// (Glide.with(Fragment), RequestManagerRetriever), so it must be on the compile path. Empty.
package android.support.v4.app;

public class Fragment {
}
