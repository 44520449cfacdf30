package loader;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import fetcher.DataFetcher;

/**
 * Loads an Integer resource id as an android.resource Uri of the context's package through the Uri loader.
 */
public class ContextUriLoaderBase implements ModelLoader {

  private final Context context;
  private final ModelLoader uriLoader;

  public ContextUriLoaderBase(Context context, ModelLoader uriLoader) {
    this.context = context;
    this.uriLoader = uriLoader;
  }

  @Override
  public DataFetcher getFetcher(Object model, int width, int height) {
    Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName()
        + "/" + model);
    return uriLoader.getFetcher(uri, width, height);
  }
}
