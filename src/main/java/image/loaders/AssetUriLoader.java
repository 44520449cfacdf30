/*
 * Serves asset and Uri models by handing AssetUriLoaderBase two fetcher builders: one reads a path
 * through the application's AssetManager, the other opens a Uri through the given context. The
 * nested factory builds the loader with whatever UrlModel-to-InputStream loader the registry holds
 * when build runs.
 */
package image.loaders;

import android.content.Context;
import android.net.Uri;

import fetcher.AssetPathFetcher;
import fetcher.DataFetcher;
import fetcher.UriFetcher;

import loader.AssetUriLoaderBase;
import loader.LoaderRegistry;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.UrlModel;

import java.io.InputStream;

public class AssetUriLoader extends AssetUriLoaderBase {

  public AssetUriLoader(Context context, ModelLoader uriLoader) {
    super(context, uriLoader);
  }

  @Override
  protected DataFetcher getAssetPathFetcher(Context context, String model) {
    // The AssetManager comes from the application context, not from the context passed in.
    return new AssetPathFetcher(context.getApplicationContext().getAssets(), model);
  }

  @Override
  protected DataFetcher getUriFetcher(Context context, Uri model) {
    return new UriFetcher(context, model);
  }

  public static class AssetUriLoaderFactory implements ModelLoaderFactory {

    @Override
    public ModelLoader build(Context context, LoaderRegistry factories) {
      return new AssetUriLoader(context, factories.getLoader(UrlModel.class, InputStream.class));
    }

    /**
     * The factory keeps no state, so there is nothing to release.
     */
    @Override
    public void teardown() {

    }
  }

}
