package loader;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one factory per model class and data class; getLoader builds a loader from it, or gives
 * null when none is registered.
 */
public class LoaderRegistry {

  private final Context context;
  private final Map<List<Class>, ModelLoaderFactory> factories = new HashMap<>();

  public LoaderRegistry(Context context) {
    this.context = context;
  }

  /**
   * Replaces (and tears down) the factory registered for the same pair of classes.
   */
  public void register(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
    ModelLoaderFactory previous = factories.put(Arrays.asList(modelClass, dataClass), factory);
    if (previous != null) {
      previous.teardown();
    }
  }

  public ModelLoader getLoader(Class modelClass, Class dataClass) {
    ModelLoaderFactory factory = factories.get(Arrays.asList(modelClass, dataClass));
    return factory == null ? null : factory.build(context, this);
  }
}
