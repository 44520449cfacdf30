package callback;

/**
 * Reports what happens to an ad: the apps list loading, an interstitial shown, clicked or closed.
 */
public interface AdListener {
    void onMessage(String message);

    void onAdClosed();

    void onError(String error);

    void onAdClicked();

    void onAdShown();

    void onLoaded();
}
