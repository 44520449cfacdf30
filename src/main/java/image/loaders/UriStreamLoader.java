/*
 * Wires UriStreamLoaderBase to the registry's Uri-to-InputStream loader. The base class does the
 * loading; the factory ignores its context and keeps no state.
 */
package image.loaders;

import android.content.Context;
import android.net.Uri;

import loader.LoaderRegistry;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.UriStreamLoaderBase;

import java.io.InputStream;

public class UriStreamLoader extends UriStreamLoaderBase {

    public UriStreamLoader(ModelLoader concreteLoader) {
        super(concreteLoader);
    }

    public static class UriStreamLoaderFactory implements ModelLoaderFactory {

        @Override
        public ModelLoader build(Context context, LoaderRegistry factories) {
            return new UriStreamLoader(factories.getLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }

}
