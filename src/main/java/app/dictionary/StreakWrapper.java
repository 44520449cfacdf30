/*
 * Adapts a Track for streak display: each getter forwards to the wrapped Track, and getStreakStyle
 * turns the track's source into a StreakView style through one factory shared by all instances.
 */
package app.dictionary;

import model.Track;

import com.solralin.wordsearch.presentation.custom.StreakView;

import style.StreakViewFactory;

public class StreakWrapper {
    private static StreakViewFactory styleFactory = new StreakViewFactory();
    private Track progress;

    public StreakWrapper(Track progress){
        this.progress = progress;
    }

    public int getCurrentStreak() {
        return progress.getCurrentStreak();
    }

    public int getBestStreak() {
        return progress.getBestStreak();
    }


    public StreakView.StreakStyle getStreakStyle() {
        return styleFactory.createStyle(progress.getSource());
    }

    public int getId() {
        return progress.getId();
    }

    public String getTitle(){
        return progress.getString();
    }

    public Track getWordProgress() {
        return progress;
    }

    public boolean isSolved() {
        return progress.isAnswered();
    }

    /**
     * Whether a streak is active comes from the track's mystery flag, not from the streak counts.
     */
    public boolean isStreakActive(){
        return progress.isMystery();
    }
}
