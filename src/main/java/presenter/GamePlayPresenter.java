/*
 * Drives one game screen. loadGame fetches a stored game through FetchItemTask, fills the view
 * from it and counts the words already answered. answerWord sends each drawn line through
 * MatchTask and finishes the game when the answered count reaches the word count. The inner Timer
 * ticks once a second on the main thread while the screen is started and an unfinished game is
 * loaded, and it saves the elapsed seconds with ScoreTask when stopped. setView must come before
 * loadGame, and start and stop follow the screen's lifecycle.
 */
package presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.util.Point;
import com.solralin.wordsearch.presentation.custom.StreakView;
import mapper.StreakHelper;
import model.GameRecord;
import model.Track;
import repository.LibraryRepository;
import task.Executor;
import task.FetchItemTask;
import task.MatchTask;
import task.ScoreTask;
import task.Task;
import views.GamePlayView;

/**
 * Runs a game on a game screen: loads it by id, times it, takes the answered words and finishes
 * it when the last word is found. Each request gets a task of its own, so requests made one
 * after another (a solved game's words) don't share one.
 */
public class GamePlayPresenter {

    /**
     * Counts the seconds played while it runs; stopping it stores the duration with the game.
     */
    public class Timer implements Runnable {
        /**
         * Bound to the main looper, so run and the view updates it makes happen on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean running;

        void start() {
            // The running guard keeps a second start from posting another callback, which would
            // count two seconds per second.
            if (!running) {
                running = true;
                handler.postDelayed(this, 1000);
            }
        }

        /**
         * Does nothing if not running; otherwise it removes the pending tick and writes the
         * current duration as the loaded game's score, ignoring the result.
         */
        public void stop() {
            if (running) {
                running = false;
                handler.removeCallbacks(this);
                ScoreTask scoreTask = new ScoreTask(repository);
                scoreTask.setRequest(new ScoreTask.ScoreRequest(game.getInfo().getId(), duration));
                executor.execute(scoreTask, new Task.Callback() {
                    @Override
                    public void onResult(Task.Response response) {
                    }
                });
            }
        }

        @Override
        public void run() {
            // Each tick adds one second and reschedules itself, so the count goes on until stop
            // removes the callback.
            duration++;
            if (view != null) view.showDuration(duration);
            handler.postDelayed(this, 1000);
        }
    }

    private final LibraryRepository repository;
    private final Executor executor;
    private final Timer timer = new Timer();
    private GamePlayView view;
    private GameRecord game;
    /**
     * Seconds played, starting from the loaded game's stored duration; the Timer increments it and
     * saves it.
     */
    private int duration;
    private int answeredCount;
    private int difficulty;
    private boolean finished;
    /**
     * Set by start and cleared by stop; onGameLoaded reads it to start the timer when a load
     * finishes while the screen is already started.
     */
    private boolean started;

    public GamePlayPresenter(LibraryRepository repository, Executor executor) {
        this.repository = repository;
        this.executor = executor;
    }

    public void setView(GamePlayView view) {
        this.view = view;
    }

    public void loadGame(int gameId) {
        // Stopping first saves the previous game's duration while game still refers to it, since
        // the field is only replaced when the fetch returns.
        timer.stop();
        // Content stays hidden until onGameLoaded shows the new game; view must already be set
        // here.
        view.setContentVisible(false);
        FetchItemTask fetchTask = new FetchItemTask(repository);
        fetchTask.setRequest(new FetchItemTask.ItemRequest(gameId));
        executor.execute(fetchTask, new Task.Callback() {
            @Override
            public void onResult(Task.Response response) {
                onGameLoaded(((FetchItemTask.ItemResult) response).result);
            }
        });
    }

    private void onGameLoaded(GameRecord game) {
        this.game = game;
        difficulty = game.getInfo().getLevel();
        duration = game.getInfo().getDuration();
        // Restarts the count from the stored found flags, e.g. 2 of 5 tracks found gives 2 and
        // leaves the game unfinished.
        answeredCount = 0;
        for (Track track : game.getItems()) {
            if (track.isAnswered()) answeredCount++;
        }
        // A game with no tracks counts as finished, since 0 equals 0.
        finished = answeredCount == game.getItems().size();
        view.showLetterGrid(game.getSize());
        view.showWords(new StreakHelper().map(game.getItems()));
        view.showAnsweredWordsCount(answeredCount, game.getItems().size());
        view.showDuration(duration);
        view.setContentVisible(true);
        view.onGameReady();
        // An already solved game reports finished with true, the same value silent answers pass,
        // and never starts the timer.
        if (finished) {
            view.onGameFinished(true);
        } else if (started) {
            timer.start();
        }
    }

    /**
     * Checks a word drawn on the board (its reverse too when reverseMatch is set); silent answers
     * (the TV's solve all) play no sound, and finish the game as complete, without the win dialog.
     */
    public void answerWord(String word, StreakView.StreakStyle streakStyle, boolean reverseMatch, final boolean silent) {
        Point start = streakStyle.getStart();
        Point end = streakStyle.getEnd();
        // The drawn line's ends and colour become the source the matched track would take.
        Track.TrackSource source = new Track.TrackSource(start.row, start.col, end.row, end.col, streakStyle.getColor());
        MatchTask matchTask = new MatchTask(repository);
        matchTask.setRequest(new MatchTask.MatchRequest(word, source, game.getItems(), reverseMatch));
        executor.execute(matchTask, new Task.Callback() {
            @Override
            public void onResult(Task.Response response) {
                MatchTask.MatchResult result = (MatchTask.MatchResult) response;
                if (!result.found) {
                    view.showAnswerResult(false, -1, silent);
                    return;
                }
                // Only found results count, so the game ends on the answer that makes the count
                // equal the number of tracks.
                answeredCount++;
                view.showAnswerResult(true, result.item.getId(), silent);
                view.showAnsweredWordsCount(answeredCount, game.getItems().size());
                if (answeredCount == game.getItems().size()) {
                    finished = true;
                    view.onGameFinished(silent);
                }
            }
        });
    }

    public void start() {
        started = true;
        // If no game is loaded yet, onGameLoaded starts the timer instead once the fetch returns.
        if (game != null && !finished) timer.start();
    }

    public void stop() {
        started = false;
        // Stopping the screen saves the elapsed seconds through the Timer.
        timer.stop();
    }

    public Timer getTimer() {
        return timer;
    }

    /**
     * game is null until the first load completes, so this and getWordCount need a loaded game.
     */
    public List<Track> getTracks() {
        return game.getItems();
    }

    public int getWordCount() {
        return game.getItems().size();
    }

    public int getAnsweredCount() {
        return answeredCount;
    }

    public int getDuration() {
        return duration;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
