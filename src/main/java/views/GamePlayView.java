/*
 * The screen contract the game presenter drives: grid and word list, progress counts, elapsed
 * time, answer results, and the ready and finished states of a game.
 */
package views;

import java.util.List;

import app.dictionary.StreakWrapper;
import model.SizeSpec;

/**
 * What the game presenter shows on a game screen.
 */
public interface GamePlayView {
    void setContentVisible(boolean isContentVisible);

    void showLetterGrid(SizeSpec sizeAndChars);

    void showWords(List<StreakWrapper> tracks);

    void showAnsweredWordsCount(int completedWords, int numWords);

    void showDuration(int elapsedSeconds);

    void showAnswerResult(boolean success, int wordId, boolean silent);

    void onGameReady();

    void showFinishGame();

    void onGameFinished(boolean complete);
}
