package fetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the stream a fetcher opened so that cleanup can close it.
 */
abstract class StreamFetcher implements DataFetcher {

  private InputStream stream;

  protected abstract InputStream open() throws IOException;

  @Override
  public InputStream loadData() throws IOException {
    stream = open();
    return stream;
  }

  @Override
  public void cleanup() {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException ignored) {
      }
      stream = null;
    }
  }
}
