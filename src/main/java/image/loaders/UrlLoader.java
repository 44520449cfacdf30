/*
 * Wires UrlLoaderBase to the registry's UrlModel-to-InputStream loader. The base class does the
 * loading; the factory ignores its context.
 */
package image.loaders;

import android.content.Context;

import loader.LoaderRegistry;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.UrlLoaderBase;
import loader.UrlModel;

import java.io.InputStream;

public class UrlLoader extends UrlLoaderBase {

  public UrlLoader(ModelLoader concreteLoader) {
    super(concreteLoader);
  }

  public static class UrlLoaderFactory implements ModelLoaderFactory {

    @Override
    public ModelLoader build(Context context, LoaderRegistry factories) {
      return new UrlLoader(factories.getLoader(UrlModel.class, InputStream.class));
    }

    @Override
    public void teardown() {

    }
  }

}
