/*
 * Turns a game's tracks into StreakWrapper objects, one for each track in the same order; an empty
 * track list gives an empty list.
 */
package mapper;

import java.util.ArrayList;
import java.util.List;

import app.dictionary.StreakWrapper;
import model.Track;

/**
 * Wraps a game's tracks for the words list.
 */
public class StreakHelper {
    public List<StreakWrapper> map(List<Track> tracks) {
        List<StreakWrapper> wrappers = new ArrayList<>();
        for (Track track : tracks) {
            wrappers.add(new StreakWrapper(track));
        }
        return wrappers;
    }
}
