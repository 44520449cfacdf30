/*
 * Opens a connection for a UrlModel and returns the response body as a stream. Cleanup closes the
 * stream through StreamFetcher first, then disconnects.
 */
package fetcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import loader.UrlModel;

public class UrlFetcher extends StreamFetcher {

  private final UrlModel model;
  /**
   * Kept so that cleanup can disconnect it; null before loadData and after cleanup.
   */
  private HttpURLConnection connection;

  public UrlFetcher(UrlModel model) {
    this.model = model;
  }

  @Override
  protected InputStream open() throws IOException {
    // openConnection does not contact the server yet. getInputStream sends the request and throws
    // IOException on an error status.
    connection = (HttpURLConnection) model.toURL().openConnection();
    return connection.getInputStream();
  }

  @Override
  public void cleanup() {
    super.cleanup();
    if (connection != null) {
      connection.disconnect();
      connection = null;
    }
  }

  @Override
  public String getId() {
    return model.toString();
  }
}
