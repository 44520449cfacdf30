package webclient;

import android.webkit.WebViewClient;

/**
 * Keeps the pages of a definition inside its WebView; callers override onPageFinished.
 */
public class SimpleWebViewClient extends WebViewClient {
}
