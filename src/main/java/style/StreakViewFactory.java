package style;

import app.util.Point;
import com.solralin.wordsearch.presentation.custom.StreakView;
import model.Track;

/**
 * Makes the streak style of a found word from the line it lies on.
 */
public class StreakViewFactory {
    public StreakView.StreakStyle createStyle(Track.TrackSource source) {
        return StreakView.createStreak(new Point(source.row, source.col),
                new Point(source.endRow, source.endCol), source.color);
    }
}
