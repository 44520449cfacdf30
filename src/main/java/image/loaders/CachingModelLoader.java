/*
 * Reuses one UrlModel instance for equal models through a ModelCache before wrapping it in a
 * UrlFetcher. The factory creates a single cache, so every loader it builds shares the same
 * entries.
 */
package image.loaders;

import android.content.Context;

import fetcher.DataFetcher;
import fetcher.UrlFetcher;

import loader.LoaderRegistry;
import loader.ModelCache;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.UrlModel;

public class CachingModelLoader implements ModelLoader {

  private final ModelCache cache;

  public CachingModelLoader(ModelCache cache) {
    this.cache = cache;
  }

  @Override
  public DataFetcher getFetcher(Object model, int width, int height) {
    return createFetcher((UrlModel) model, width, height);
  }

  public DataFetcher createFetcher(UrlModel model, int width, int height) {
    UrlModel result = model;
    // With a null cache the model is passed straight through to the fetcher.
    if (cache != null) {
      // The lookup always uses 0 and 0, not the requested size, so requests at any size share one
      // entry.
      result = (UrlModel) cache.get(model, 0, 0);
      // On a miss the incoming model is stored as its own value, so later hits return this first
      // instance.
      if (result == null) {
        cache.put(model, 0, 0, model);
        result = model;
      }
    }
    return new UrlFetcher(result);
  }

  public static class CachingModelLoaderFactory implements ModelLoaderFactory {
    /**
     * Created once per factory instance, not once per build call.
     */
    private final ModelCache cache = new ModelCache(500);

    @Override
    public ModelLoader build(Context context, LoaderRegistry factories) {
      return new CachingModelLoader(cache);
    }

    @Override
    public void teardown() {

    }
  }

}
