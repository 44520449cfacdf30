/*
 * Wraps a URL string so it can serve as a model and map key. Equality and hashCode use the raw
 * string, so two spellings of the same address count as different models.
 */
package loader;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A URL as a model; equal strings make equal models.
 */
public class UrlModel {

  private final String url;

  public UrlModel(String url) {
    this.url = url;
  }

  /**
   * The string is parsed on each call, so a malformed URL only fails here, when the fetcher opens
   * it.
   */
  public URL toURL() throws MalformedURLException {
    return new URL(url);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof UrlModel && url.equals(((UrlModel) o).url);
  }

  @Override
  public int hashCode() {
    return url.hashCode();
  }

  @Override
  public String toString() {
    return url;
  }
}
