package fetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens one model's data as a stream; cleanup closes what loadData opened.
 */
public interface DataFetcher {

  InputStream loadData() throws IOException;

  void cleanup();

  String getId();
}
