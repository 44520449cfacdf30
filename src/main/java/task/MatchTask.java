/*
 * Checks a guessed name against a list of tracks. The first unanswered track that matches is
 * marked found, tagged with the request's source, and saved through the repository. The outcome, a
 * flag plus the matched track or null, goes to the callback.
 */
package task;

import repository.LibraryRepository;
import app.util.AppUtils;
import model.Track;

import java.util.Iterator;
import java.util.List;

public class MatchTask extends Task {

  private LibraryRepository service;

  public MatchTask(LibraryRepository service) {
    this.service = service;
  }

  protected void process(Request request) {
    matchTrack((MatchRequest) request);
  }

  protected void matchTrack(MatchRequest request) {
    Track item = null;
    boolean result = false;
    String name = request.name;
    // The reversed form is computed once before the loop and is used only when exactMatch is true.
    String reverseName = AppUtils.reverse(name);
    for (Iterator it = request.items.iterator(); it.hasNext();) {
      Track track = (Track) it.next();
      // Answered tracks are skipped, so they can never match twice.
      if (track.isAnswered()) {
        continue;
      }
      String trackName = track.getString();
      // Both comparisons ignore case. With exactMatch true, the guess "god" also matches a track
      // named "Dog".
      if (trackName.equalsIgnoreCase(name) ||
          (trackName.equalsIgnoreCase(reverseName) && request.exactMatch)) {
        result = true;
        item = track;
        item.setFound(true);
        item.setSource(request.source);
        // Stops at the first match, so later tracks with the same name stay unchanged.
        break;
      }
    }

    // The repository is written only on a match. Otherwise the result reports found false and item
    // null.
    if (result) {
      this.service.updateTrack(item);
    }

    getCallback().onResult(new MatchResult(result, item));
  }

  public static class MatchRequest implements Task.Request {
    public String name;
    public Track.TrackSource source;
    public List items;
    public boolean exactMatch;

    public MatchRequest(String name, Track.TrackSource source, List items,
                        boolean exactMatch) {
      this.name = name;
      this.source = source;
      this.items = items;
      this.exactMatch = exactMatch;
    }
  }

  public static class MatchResult implements Task.Response {
    public boolean found;
    public Track item;

    public MatchResult(boolean found, Track item) {
      this.found = found;
      this.item = item;
    }
  }
}
