/*
 * Serves an in-memory byte array as a stream, and each loadData call starts a new stream at the
 * first byte. The id comes from the caller, not from the bytes.
 */
package fetcher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayFetcher extends StreamFetcher {

  private final byte[] bytes;
  private final String id;

  public ByteArrayFetcher(byte[] bytes, String id) {
    this.bytes = bytes;
    this.id = id;
  }

  @Override
  protected InputStream open() {
    return new ByteArrayInputStream(bytes);
  }

  @Override
  public String getId() {
    return id;
  }
}
