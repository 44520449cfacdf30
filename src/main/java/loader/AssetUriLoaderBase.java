/*
 * Picks a fetcher for a Uri model by its scheme and path. Subclasses supply the asset and Uri
 * fetchers through two abstract factory methods, and only the url loader receives the width and
 * height.
 */
package loader;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import fetcher.DataFetcher;

/**
 * Loads a Uri model: file:///android_asset/ paths from the assets, http(s) through the UrlModel
 * loader (null without one), any other Uri through the content resolver.
 */
public abstract class AssetUriLoaderBase implements ModelLoader {

  private static final String ASSET_PREFIX = "/android_asset/";

  private final Context context;
  private final ModelLoader urlLoader;

  public AssetUriLoaderBase(Context context, ModelLoader urlLoader) {
    this.context = context;
    this.urlLoader = urlLoader;
  }

  @Override
  public DataFetcher getFetcher(Object model, int width, int height) {
    // A model that is not a Uri makes this cast throw ClassCastException.
    Uri uri = (Uri) model;
    String scheme = uri.getScheme();
    // The scheme check is case-sensitive, so a Uri written with HTTP in capitals goes on to the
    // other branches.
    if ("http".equals(scheme) || "https".equals(scheme)) {
      return urlLoader == null ? null : urlLoader.getFetcher(new UrlModel(uri.toString()), width, height);
    }
    String path = uri.getPath();
    // The null check covers Uris with no path, which go to the content resolver.
    if (ContentResolver.SCHEME_FILE.equals(scheme) && path != null && path.startsWith(ASSET_PREFIX)) {
      return getAssetPathFetcher(context, path.substring(ASSET_PREFIX.length()));
    }
    return getUriFetcher(context, uri);
  }

  protected abstract DataFetcher getAssetPathFetcher(Context context, String model);

  protected abstract DataFetcher getUriFetcher(Context context, Uri model);
}
