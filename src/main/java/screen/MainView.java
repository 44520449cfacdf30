package screen;

import model.GameRecord;

import java.util.List;

/**
 * The main menu as its presenter sees it.
 */
public interface MainView {
    void launchGame(int gameId);

    void onGameLoaded(GameRecord game);

    void showHistory(List entries);

    void removeHistoryEntry(GameRecord.Entry entry);

    void clearHistory();

    void showResumePanel(boolean show);
}
