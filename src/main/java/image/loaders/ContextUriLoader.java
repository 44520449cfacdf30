/*
 * Adapts Uri models with a context by passing the registry's Uri-to-InputStream loader into
 * ContextUriLoaderBase. All loading behavior lives in that base class.
 */
package image.loaders;

import android.content.Context;
import android.net.Uri;

import loader.ContextUriLoaderBase;
import loader.LoaderRegistry;
import loader.ModelLoader;
import loader.ModelLoaderFactory;

import java.io.InputStream;

public class ContextUriLoader extends ContextUriLoaderBase {

  public ContextUriLoader(Context context, ModelLoader uriLoader) {
    super(context, uriLoader);
  }

  public static class ContextUriLoaderFactory implements ModelLoaderFactory {

    @Override
    public ModelLoader build(Context context, LoaderRegistry factories) {
      // The registry is queried on each build call, so the loader it holds at that moment is used.
      return new ContextUriLoader(context, factories.getLoader(Uri.class, InputStream.class));
    }

    @Override
    public void teardown() {

    }
  }

}
