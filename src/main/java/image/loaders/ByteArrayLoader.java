/*
 * Wraps a byte array model in a ByteArrayFetcher tagged with one fixed key per loader; the
 * requested width and height are not used.
 */
package image.loaders;

import android.content.Context;

import fetcher.ByteArrayFetcher;
import fetcher.DataFetcher;

import loader.LoaderRegistry;
import loader.ModelLoader;
import loader.ModelLoaderFactory;

public class ByteArrayLoader implements ModelLoader {

  private final String key;

  public ByteArrayLoader() {
    this("");
  }

  public ByteArrayLoader(String key) {
    this.key = key;
  }

  @Override
  public DataFetcher getFetcher(Object model, int width, int height) {
    // A model that is not a byte[] throws ClassCastException here; a null model passes the cast
    // and reaches the fetcher.
    return createFetcher((byte[]) model, width, height);
  }

  public DataFetcher createFetcher(byte[] model, int width, int height) {
    return new ByteArrayFetcher(model, key);
  }

  public static class ByteArrayLoaderFactory implements ModelLoaderFactory {

    @Override
    public ModelLoader build(Context context, LoaderRegistry factories) {
      // Each build call returns a new loader that uses the no-argument constructor's key.
      return new ByteArrayLoader();
    }

    @Override
    public void teardown() {

    }
  }

}
