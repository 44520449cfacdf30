package callback;

/**
 * Test helper: appends the name of each report it gets to the given text.
 */
public class RecordingAdListener implements AdListener {
    private final StringBuilder events;

    public RecordingAdListener(StringBuilder events) {
        this.events = events;
    }

    public void onMessage(String message) { events.append("message "); }
    public void onAdClosed() { events.append("closed "); }
    public void onError(String error) { events.append("error "); }
    public void onAdClicked() { events.append("clicked "); }
    public void onAdShown() { events.append("shown "); }
    public void onLoaded() { events.append("loaded "); }
}
