/*
 * Wires UriLoaderBase to the registry's Uri-to-InputStream loader. The factory has no state, and
 * its context argument is not used.
 */
package image.loaders;

import android.content.Context;
import android.net.Uri;

import loader.LoaderRegistry;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.UriLoaderBase;

import java.io.InputStream;

public class UriLoader extends UriLoaderBase {

  public UriLoader(ModelLoader uriLoader) {
    super(uriLoader);
  }

  public static class UriLoaderFactory implements ModelLoaderFactory {

    @Override
    public ModelLoader build(Context context, LoaderRegistry factories) {
      return new UriLoader(factories.getLoader(Uri.class, InputStream.class));
    }

    @Override
    public void teardown() {

    }
  }

}
