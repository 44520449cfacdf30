/*
 * Builds loaders and gets the registry to look up the loaders they wrap. LoaderRegistry calls
 * teardown when the factory is replaced.
 */
package loader;

import android.content.Context;

public interface ModelLoaderFactory {

  ModelLoader build(Context context, LoaderRegistry factories);

  void teardown();
}
