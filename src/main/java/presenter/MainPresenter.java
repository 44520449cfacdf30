/*
 * Backs the main menu: each action builds a task, runs it on the shared Executor and reports the
 * result to the attached MainView, which must be attached first. entries mirrors the history last
 * shown, so single deletes and clearing all act on the same GameRecord.Entry objects. The resume
 * panel follows the last unfinished game id kept in GamePrefs, where a negative id means there is
 * none.
 */
package presenter;

import app.settings.GamePrefs;
import model.GameRecord;
import repository.LibraryRepository;
import screen.MainView;
import task.CreateTask;
import task.Executor;
import task.FetchAllTask;
import task.FetchItemTask;
import task.RemoveTask;
import task.Task;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The main menu's work: new games, the history of played games and the resume panel.
 */
public class MainPresenter {
    private final GameCreator gameCreator;
    private final LibraryRepository repository;
    private final Executor executor;
    private final GamePrefs settings;
    private MainView view;
    /**
     * Raw list of GameRecord.Entry rows as last loaded; it is replaced rather than cleared on
     * reload and on clearHistory.
     */
    private List entries = new ArrayList();

    @Inject
    public MainPresenter(GameCreator gameCreator, LibraryRepository repository, Executor executor,
                         GamePrefs settings) {
        this.gameCreator = gameCreator;
        this.repository = repository;
        this.executor = executor;
        this.settings = settings;
    }

    public void attachView(MainView view) {
        this.view = view;
    }

    /**
     * Creates a width x height game of the category key at the level, counts it as the game
     * screens count theirs and launches it.
     */
    public void generateNewGame(int width, int height, int level, String key) {
        // The CreateTask comes from the injected GameCreator, so every new game from this
        // presenter reuses that one task with a fresh request.
        CreateTask task = gameCreator.getCreateTask();
        task.setRequest(new CreateTask.CreateRequest(width, height, null, level, key));
        executor.execute(task, new Task.Callback() {
            @Override
            public void onResult(Task.Response response) {
                // Both counters go up only after creation has returned a result, before the new
                // game's id is handed on to launch it.
                settings.incrementGamesPlayedToday();
                settings.incrementSaveGameCount();
                view.launchGame(((CreateTask.CreateResult) response).result.getInfo().getId());
            }
        });
    }

    /**
     * Shows the stored games, and the resume panel when an unfinished game is stored.
     */
    public void loadHistory() {
        FetchAllTask task = new FetchAllTask(repository);
        // The fetch needs no parameters, so the request is an empty anonymous subclass.
        task.setRequest(new FetchAllTask.FetchRequest() {
        });
        executor.execute(task, new Task.Callback() {
            @Override
            public void onResult(Task.Response response) {
                // A copy is kept so that later removals change only this presenter's list.
                entries = new ArrayList(((FetchAllTask.FetchResult) response).items);
                view.showHistory(entries);
                // A stored id of -1, as clearHistory writes, hides the panel; any id from 0 up
                // shows it.
                view.showResumePanel(settings.getLastUnfinishedGameId() >= 0);
            }
        });
    }

    public void loadHistoryEntry(GameRecord.Entry entry) {
        FetchItemTask task = new FetchItemTask(repository);
        task.setRequest(new FetchItemTask.ItemRequest(entry.getGameId()));
        executor.execute(task, new Task.Callback() {
            @Override
            public void onResult(Task.Response response) {
                view.onGameLoaded(((FetchItemTask.ItemResult) response).result);
            }
        });
    }

    public void deleteHistoryEntry(final GameRecord.Entry entry) {
        RemoveTask task = new RemoveTask(repository);
        task.setRequest(new RemoveTask.RemoveRequest(entry.getGameId()));
        executor.execute(task, new Task.Callback() {
            @Override
            public void onResult(Task.Response response) {
                // Entry does not override equals, so this removes the very object shown in the
                // history; an equal-looking copy would stay.
                entries.remove(entry);
                view.removeHistoryEntry(entry);
            }
        });
    }

    /**
     * Removes every stored game; no unfinished game is left to resume.
     */
    public void clearHistory() {
        // One RemoveTask per entry; their results are ignored, and nothing waits for them before
        // the local state is reset below.
        for (Object entry : entries) {
            RemoveTask task = new RemoveTask(repository);
            task.setRequest(new RemoveTask.RemoveRequest(((GameRecord.Entry) entry).getGameId()));
            executor.execute(task, new Task.Callback() {
                @Override
                public void onResult(Task.Response response) {
                }
            });
        }
        entries = new ArrayList();
        // Resetting the id to -1 keeps the next loadHistory from showing the resume panel.
        settings.setLastUnfinishedGameId(-1);
        view.clearHistory();
        view.showResumePanel(false);
    }
}
