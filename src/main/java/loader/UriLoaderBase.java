package loader;

import android.net.Uri;

import fetcher.DataFetcher;

import java.io.File;

/**
 * Loads a String model, a Uri string or an absolute file path, through the Uri loader.
 */
public class UriLoaderBase implements ModelLoader {

  private final ModelLoader uriLoader;

  public UriLoaderBase(ModelLoader uriLoader) {
    this.uriLoader = uriLoader;
  }

  @Override
  public DataFetcher getFetcher(Object model, int width, int height) {
    String path = (String) model;
    Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
    return uriLoader.getFetcher(uri, width, height);
  }
}
