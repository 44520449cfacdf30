/*
 * Turns a Uri into a stream through the context's ContentResolver and uses the Uri's string form
 * as the id. Two fetchers for equal Uris therefore report the same id.
 */
package fetcher;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens file, content and android.resource Uris through the content resolver.
 */
public class UriFetcher extends StreamFetcher {

  private final Context context;
  private final Uri uri;

  public UriFetcher(Context context, Uri uri) {
    this.context = context;
    this.uri = uri;
  }

  @Override
  protected InputStream open() throws FileNotFoundException {
    // Throws FileNotFoundException when the resolver cannot open the Uri.
    return context.getContentResolver().openInputStream(uri);
  }

  @Override
  public String getId() {
    return uri.toString();
  }
}
