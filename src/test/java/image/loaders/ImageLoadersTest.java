/*
 * Exercises the image.loaders model loaders under Robolectric. setUp registers one InputStream
 * factory per model class in a LoaderRegistry. fetcher looks up the loader for a class and asks it
 * for a DataFetcher. read drains that fetcher and then cleans it up. Each test feeds one model
 * kind and compares the bytes read with the source: bytes, a file, an asset Uri, a resource id, or
 * a URL or URL string served by a local HttpServer.
 */
package image.loaders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import fetcher.AssetPathFetcher;
import fetcher.DataFetcher;

import loader.LoaderRegistry;
import loader.UrlModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadersTest {

  private Context context;
  private LoaderRegistry registry;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    // As a config would register them: every loader of image.loaders, keyed by model class.
    registry = new LoaderRegistry(context);
    registry.register(UrlModel.class, InputStream.class, new CachingModelLoader.CachingModelLoaderFactory());
    registry.register(Uri.class, InputStream.class, new AssetUriLoader.AssetUriLoaderFactory());
    registry.register(String.class, InputStream.class, new UriLoader.UriLoaderFactory());
    registry.register(File.class, InputStream.class, new UriStreamLoader.UriStreamLoaderFactory());
    registry.register(Integer.class, InputStream.class, new ContextUriLoader.ContextUriLoaderFactory());
    registry.register(URL.class, InputStream.class, new UrlLoader.UrlLoaderFactory());
    registry.register(byte[].class, InputStream.class, new ByteArrayLoader.ByteArrayLoaderFactory());
  }

  /**
   * The registry is keyed by the class passed in, not by the model's runtime class, and 100 by 100
   * is the requested width and height.
   */
  private DataFetcher fetcher(Class modelClass, Object model) {
    return registry.getLoader(modelClass, InputStream.class).getFetcher(model, 100, 100);
  }

  /**
   * cleanup sits in finally so it is called even when loadData or reading throws.
   */
  private static byte[] read(DataFetcher fetcher) throws IOException {
    try {
      return readAll(fetcher.loadData());
    } finally {
      fetcher.cleanup();
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    // read returns -1 only at end of stream. Each pass copies just the n bytes filled, so a short
    // read of 10 bytes writes 10, not 4096.
    for (int n; (n = in.read(buffer)) != -1; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  @Test
  public void byteArrayLoaderReadsTheBytesUnderOneKey() throws IOException {
    DataFetcher fetcher = fetcher(byte[].class, new byte[] {1, 2, 3});
    assertArrayEquals(new byte[] {1, 2, 3}, read(fetcher));
    assertEquals("", fetcher.getId());
  }

  @Test
  public void fileLoadsAsItsUri() throws IOException {
    // Writes known bytes into the app's cache directory so the File model has real content to read
    // back.
    File file = new File(context.getCacheDir(), "img.bin");
    try (OutputStream out = new FileOutputStream(file)) {
      out.write("file bytes".getBytes());
    }
    assertEquals("file bytes", new String(read(fetcher(File.class, file))));
  }

  @Test
  public void assetUriLoaderReadsAssets() throws IOException {
    String asset = "images/android-logo-mask.png";
    DataFetcher fetcher = fetcher(Uri.class, Uri.parse("file:///android_asset/" + asset));
    assertTrue(fetcher instanceof AssetPathFetcher);
    assertEquals(asset, fetcher.getId());
    // The expected bytes come straight from AssetManager, so the loader must hand back the asset
    // unchanged.
    assertArrayEquals(readAll(context.getAssets().open(asset)), read(fetcher));
  }

  @Test
  public void contextUriLoaderReadsAResourceById() throws IOException {
    // A platform drawable id, boxed to Integer, selects the ContextUriLoader registration, and its
    // bytes must equal openRawResource of the same id.
    int id = android.R.drawable.ic_delete;
    byte[] expected = readAll(context.getResources().openRawResource(id));
    assertArrayEquals(expected, read(fetcher(Integer.class, id)));
  }

  @Test
  public void urlsLoadOverHttp() throws IOException {
    // Port 0 lets the system choose a free port, which is read back through
    // getAddress().getPort(); a backlog of 0 takes the system default.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/img", exchange -> {
      byte[] body = "served".getBytes();
      // Sending the exact body length before writing lets the client read to the end of the body,
      // and close ends the exchange.
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try {
      String url = "http://127.0.0.1:" + server.getAddress().getPort();
      assertEquals("served", new String(read(fetcher(URL.class, new URL(url + "/img")))));
      // The same address as a String goes through the UriLoader registration, so both URL and
      // String models must reach the server.
      assertEquals("served", new String(read(fetcher(String.class, url + "/img"))));
    } finally {
      // stop(0) shuts the server without waiting, and sits in finally so a failing assertion does
      // not leave it running.
      server.stop(0);
    }
  }
}
