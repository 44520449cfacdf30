package loader;

import fetcher.DataFetcher;

import java.net.URL;

/**
 * Loads a java.net.URL model as a UrlModel through the UrlModel loader.
 */
public class UrlLoaderBase implements ModelLoader {

  private final ModelLoader concreteLoader;

  public UrlLoaderBase(ModelLoader concreteLoader) {
    this.concreteLoader = concreteLoader;
  }

  @Override
  public DataFetcher getFetcher(Object model, int width, int height) {
    return concreteLoader.getFetcher(new UrlModel(((URL) model).toExternalForm()), width, height);
  }
}
