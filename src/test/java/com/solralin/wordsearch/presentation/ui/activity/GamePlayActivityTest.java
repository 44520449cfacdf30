/*
 * Robolectric tests of GamePlayActivity on a fixed 6-column, 5-row board. setUp marks the intro
 * shown, copies the bundled dict.db, stores a game with three placed words through
 * LibraryRepository, launches the activity with that game's id and waits until the view F shows.
 * Tests drag on the StreakView with touch events, then wait for the progress text and check
 * strike-through flags and the lines drawn on a recording canvas. They also check the words stored
 * back in the repository, the dialogs shown and the preferences in gamePrefs.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.android.billingclient.api.BillingClient;
import com.solralin.wordsearch.R;
import com.solralin.wordsearch.presentation.custom.StreakView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.settings.GamePrefs;
import app.util.Point;
import dialog.DialogBuilder;
import entity.ApiResponse;
import model.GameRecord;
import model.Track;
import repository.LibraryRepository;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {
    // PERRO on row 0, MANGO on row 1, GATO down column 5
    private static final String LETTERS = "PERROG" + "MANGOA" + "XYZWVT" + "QQQQQO" + "QQQQQQ";

    private Application app;
    private LibraryRepository repository;
    private GamePlayActivity activity;
    private int gameId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BillingClient.PURCHASES.clear(); // not paid, whatever other tests bought
        new GamePrefs(app, app.getSharedPreferences(GamePrefs.WORD_SEARCH_GAME_TYPE, Context.MODE_PRIVATE))
                .setIntroShown(true);
        // the main menu copies the bundled dictionary here
        try (InputStream in = app.getAssets().open("dict.db")) {
            // REPLACE_EXISTING keeps Files.copy from throwing when the file is already there.
            Files.copy(in, new File(app.getExternalFilesDir("spanish"), "dict.db").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        List<Track> words = new ArrayList<>();
        // Each entry is {row, col, endRow, endCol} in the order of names; GATO runs from (0,5) to
        // (3,5).
        int[][] lines = {{0, 0, 0, 4}, {1, 0, 1, 4}, {0, 5, 3, 5}};
        String[] names = {"PERRO", "MANGO", "GATO"};
        for (int i = 0; i < 3; i++) {
            Track track = new Track(0, names[i], 0xff00ff00);
            track.setSource(new Track.TrackSource(lines[i][0], lines[i][1], lines[i][2], lines[i][3], 0));
            words.add(track);
        }
        GameRecord.Info info = new GameRecord.Info();
        info.setCategory("animales");
        info.setLevel(3);
        repository = new LibraryRepository(app);
        repository.insertGame(new ApiResponse(info, 6, 5, LETTERS, words));
        // The id is read from info after the insert, which is where it becomes known.
        gameId = info.getId();
        Intent intent = new Intent(app, GamePlayActivity.class)
                .putExtra("com.paperplanes.wordsearchsim.presentation.ui.activity.GamePlayActivity", gameId);
        activity = Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.F).getVisibility() == View.VISIBLE);
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times, about 5 seconds, idling the main looper each time. It then idles
        // once more and asserts, so a condition never met fails the test.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    private String progress() {
        // Found count over word count, such as "0/3".
        return ((TextView) activity.findViewById(R.id.b)).getText().toString();
    }

    private StreakView streakView() {
        return activity.letterBoard.getStreakView();
    }

    /**
     * Cell size is the view size over 6 columns and 5 rows, and each point is a cell centre;
     * drag(1, 4, 1, 0) goes from x = 4.5w to x = 0.5w at y = 1.5h. A down, a single move to the
     * end and an up all share one timestamp.
     */
    private void drag(int row, int col, int endRow, int endCol) {
        StreakView view = streakView();
        float w = view.getWidth() / 6f;
        float h = view.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (col + .5f) * w, (row + .5f) * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (endCol + .5f) * w, (endRow + .5f) * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, (endCol + .5f) * w, (endRow + .5f) * h, 0));
    }

    private int drawnLines() {
        // A 10x10 bitmap is enough, since only the shadow's count of drawLine calls is read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        streakView().draw(canvas);
        return shadowOf(canvas).getLinePaintHistoryCount();
    }

    private TextView wordView(int index) {
        return (TextView) activity.wordList.getChildAt(index);
    }

    private List<Track> storedWords() {
        final List<Track> words = new ArrayList<>();
        // The list is returned as soon as loadById returns, so callers rely on the callback having
        // run by then.
        repository.loadById(gameId, response -> words.addAll(response.words));
        return words;
    }

    private String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString();
    }

    @Test
    public void showsTheStoredGame() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        activity.letterBoard.draw(canvas);
        StringBuilder letters = new StringBuilder();
        // The drawn texts joined in drawing order must equal LETTERS, so the board draws one
        // letter per cell, row by row.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            letters.append(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        assertEquals(LETTERS, letters.toString());
        assertEquals("0/3", progress());
        assertEquals(3, activity.wordList.getChildCount());
        assertEquals("MANGO", wordView(1).getText().toString());
        // Level 3 is shown as "Experto".
        assertEquals("Experto", ((TextView) activity.findViewById(R.id.s)).getText().toString());
    }

    @Test
    public void dragsMarkWordsFoundOrDropTheirLine() throws Exception {
        drag(0, 0, 1, 4); // off the row's direction: snaps to the row
        waitFor(() -> progress().equals("1/3"));
        assertTrue((wordView(0).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(storedWords().get(0).isAnswered());
        assertEquals(4, storedWords().get(0).getSource().endCol);

        drag(1, 4, 1, 0); // back to front
        waitFor(() -> progress().equals("2/3"));
        assertTrue((wordView(1).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Two words found, two lines kept on the board.
        assertEquals(2, drawnLines());

        drag(2, 0, 2, 3); // XYZW is no word
        // The rejected drag's line goes away, leaving the two found ones.
        waitFor(() -> drawnLines() == 2);
        assertEquals("2/3", progress());
        assertFalse(storedWords().get(2).isAnswered());
        assertFalse((wordView(2).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void lastWordFinishesTheGame() throws Exception {
        drag(0, 0, 0, 4);
        waitFor(() -> progress().equals("1/3"));
        drag(1, 0, 1, 4);
        waitFor(() -> progress().equals("2/3"));
        drag(0, 5, 3, 5);
        // The third word ends the game, which shows the result dialog, changes the s text,
        // disables G and resets the last unfinished game id to -1.
        waitFor(() -> activity.gameState.isFinished());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogBuilder);
        assertEquals(app.getString(R.string.j), dialogTitle());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString()
                .startsWith("Nivel Experto:"));
        assertEquals(app.getString(R.string.o), ((TextView) activity.findViewById(R.id.s)).getText().toString());
        assertFalse(activity.findViewById(R.id.G).isEnabled());
        assertEquals(-1, activity.gamePrefs.getLastUnfinishedGameId());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_neutral).performClick();
        // The started activity carries the share intent in EXTRA_INTENT: a PNG image sent as a
        // stream.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void hintShowsFirstUnfoundWord() throws Exception {
        drag(0, 0, 0, 4);
        waitFor(() -> progress().equals("1/3"));
        // The view argument is unused by the test, so null is passed.
        activity.getOneHint(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.h0).getVisibility());
        assertEquals("MANGO", ((TextView) activity.findViewById(R.id.i0)).getText().toString());
        // One line for PERRO plus one for the hinted word.
        assertEquals(2, drawnLines());
    }

    @Test
    public void timerShowsSecondsAndStoresThemWhenTheScreenStops() throws Exception {
        // 3.5 seconds of looper time show as "0:03", whole seconds only; onStop then stores 3 as
        // the game's duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("0:03", ((TextView) activity.findViewById(R.id.e0)).getText().toString());
        activity.onStop();
        waitFor(() -> {
            final int[] stored = new int[1];
            repository.loadById(gameId, response -> stored[0] = response.info.getDuration());
            return stored[0] == 3;
        });
    }

    @Test
    public void newGameAfterConfirmLoadsACreatedGame() throws Exception {
        activity.newGameButton.performClick();
        // In this confirm dialog the dialog_cancel button is the one that goes ahead with the new
        // game.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        waitFor(() -> activity.gamePrefs.getLastUnfinishedGameId() > gameId
                && activity.wordList.getChildCount() > 3);
        // The new game starts at zero found, and the played-today count becomes 1.
        assertEquals("0/" + activity.wordList.getChildCount(), progress());
        assertEquals(1, activity.gamePrefs.getGamesPlayedToday());
    }

    @Test
    public void mysteryWordsOfANewGameShowMaskedUntilFoundOrShown() throws Exception {
        activity.findViewById(R.id.G).performClick(); // mystery mode on
        activity.newGameButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        waitFor(() -> activity.gamePrefs.getLastUnfinishedGameId() > gameId
                && activity.wordList.getChildCount() > 3);
        Track first = activity.gameState.getTracks().get(0); // the generator makes the first a mystery word
        String name = first.getString();
        int shown = first.getRevealCount();
        // At least one letter is shown and at least one hidden.
        assertTrue(first.isMystery() && shown >= 1 && shown < name.length());
        // The shown prefix followed by " ?" per hidden letter; a five-letter word with two shown
        // reads "AB ? ? ?" for prefix "AB".
        StringBuilder masked = new StringBuilder(name.substring(0, shown));
        for (int i = shown; i < name.length(); i++) {
            masked.append(" ?");
        }
        assertEquals(masked.toString(), wordView(0).getText().toString());
        // A masked word's definition is the bundled mystery page, not its own.
        assertEquals("file:///android_asset/mystery.html", definitionUrl(0));
        activity.getOneHint(null);
        // The hint shows the masked form too.
        assertEquals(masked.toString(), ((TextView) activity.findViewById(R.id.i0)).getText().toString());

        Track.TrackSource line = first.getSource();
        // Answers the word directly with a streak over its stored line, bypassing touch.
        activity.gameState.answerWord(name, StreakView.createStreak(new Point(line.row, line.col),
                new Point(line.endRow, line.endCol), 0), false, false);
        waitFor(() -> wordView(0).getText().toString().equals(name));

        // Clicking l0 and going ahead in the dialog shows every word in full and turns mystery
        // mode off.
        activity.findViewById(R.id.l0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        List<Track> words = activity.gameState.getTracks();
        for (int i = 0; i < words.size(); i++) {
            assertEquals(words.get(i).getString(), wordView(i).getText().toString());
        }
        assertFalse(activity.gamePrefs.isMysteryWordEnabled());
    }

    private String definitionUrl(int word) {
        // Opens the word's definition dialog and returns the last URL its WebView n0 loaded.
        wordView(word).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return shadowOf((WebView) dialog.findViewById(R.id.n0)).getLastLoadedUrl();
    }

    @Test
    public void definitionsLoadLocalOrOnlinePagesUpToTheFreeLimit() throws Exception {
        File page = new File(app.getExternalFilesDir("temp"), "dict/PERRO.html");
        // PERRO's page is written locally under the temp files dir and loaded from there.
        assertEquals("file:///" + page, definitionUrl(0));
        assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("Mamífero doméstico"));
        // MANGO has no local page, so it loads the online address R.string.C followed by the word
        // in lower case.
        assertEquals(app.getString(R.string.C) + "mango", definitionUrl(1));
        definitionUrl(2);
        // After three lookups, with no purchase since setUp cleared them, the fourth shows the
        // dialog titled R.string.l instead of a page.
        wordView(0).performClick();
        assertEquals(app.getString(R.string.l), dialogTitle());
    }
}
