/*
 * Opens a file from the app's assets by its path relative to the assets root. The same path serves
 * as the fetcher's id, and StreamFetcher closes the stream on cleanup.
 */
package fetcher;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetPathFetcher extends StreamFetcher {

  private final AssetManager assets;
  private final String path;

  public AssetPathFetcher(AssetManager assets, String path) {
    this.assets = assets;
    this.path = path;
  }

  @Override
  protected InputStream open() throws IOException {
    return assets.open(path);
  }

  @Override
  public String getId() {
    return path;
  }
}
