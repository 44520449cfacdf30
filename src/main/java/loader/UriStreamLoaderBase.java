package loader;

import android.net.Uri;

import fetcher.DataFetcher;

import java.io.File;

/**
 * Loads a File model as its file Uri through the Uri loader.
 */
public class UriStreamLoaderBase implements ModelLoader {

  private final ModelLoader concreteLoader;

  public UriStreamLoaderBase(ModelLoader concreteLoader) {
    this.concreteLoader = concreteLoader;
  }

  @Override
  public DataFetcher getFetcher(Object model, int width, int height) {
    return concreteLoader.getFetcher(Uri.fromFile((File) model), width, height);
  }
}
