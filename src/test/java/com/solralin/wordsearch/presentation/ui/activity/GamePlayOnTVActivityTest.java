/*
 * Drives the TV game screen under Robolectric against a stored 5 x 5 game, checking cell
 * selection, found-word lines, hints, solve-all, the background toggle, word definitions and new
 * games. Setup stores the game through LibraryRepository, launches the activity with that game's
 * id as an intent extra and waits until four word views exist. Helpers click cells by row and
 * column, read label texts and count WordLineView children. Because results arrive from background
 * work, each assertion after a click first waits in settle, which pumps the main looper until a
 * condition holds.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solralin.wordsearch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import entity.ApiResponse;
import lookup.DictionaryUrls;
import model.GameRecord;
import model.Track;
import repository.LibraryRepository;
import widget.WordLineView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class GamePlayOnTVActivityTest {

    // 5 x 5 board: SOL along row 0, MAR down column 1, AVE down-right, TEA down-left
    private static final String LETTERS = "SOLZT" + "ZMZEZ" + "ZAAZZ" + "ZRZVZ" + "ZZZZE";

    private GamePlayOnTVActivity activity;
    /**
     * Grid whose 25 children are the cells in row-major order; cell() relies on that order.
     */
    private ViewGroup board;

    @Before
    public void startOnStoredGame() {
        Application app = RuntimeEnvironment.getApplication();
        GameRecord.Info info = new GameRecord.Info();
        info.setTitle("Juego 1");
        List<Track> words = new ArrayList<>();
        // Each track gives start then end coordinates, so MAR runs from (1,1) down to (3,1) and
        // TEA from (0,4) to (2,2).
        words.add(track("SOL", 0, 0, 0, 2));
        words.add(track("MAR", 1, 1, 3, 1));
        words.add(track("AVE", 2, 2, 4, 4));
        words.add(track("TEA", 0, 4, 2, 2));
        new LibraryRepository(app).insertGame(new ApiResponse(info, 5, 5, LETTERS, words));
        // The extra carries the id that insertGame assigned, so the activity opens this stored
        // board.
        Intent intent = new Intent(app, GamePlayOnTVActivity.class)
                .putExtra("com.paperplanes.wordsearchsim.presentation.ui.activity.GamePlayActivity", info.getId());
        activity = Robolectric.buildActivity(GamePlayOnTVActivity.class, intent).setup().get();
        board = activity.findViewById(R.id.board);
        // Four word views mean loading has finished; only then is the cell count checked.
        settle(() -> ((ViewGroup) activity.findViewById(R.id.words2)).getChildCount() == 4);
        assertEquals(25, board.getChildCount());
    }

    @Test
    public void clickingFirstAndLastCellsFindsWordsInEachDirectionAndDrawsTheirLines() {
        // SOL is clicked from its last letter back to its first, so a reversed pick must also
        // count.
        select(0, 2, 0, 0);
        select(1, 1, 3, 1);
        // AVE is also picked end first, along the diagonal.
        select(4, 4, 2, 2);
        assertEquals("3/4", text(R.id.word_cnts));
        assertTrue(activity.presenter.getTracks().get(2).isAnswered());
        assertEquals("AVE", text(R.id.message));
        // Three words found by clicking are expected to leave six line views in the board
        // container.
        assertEquals(6, lines());

        // Kept so the check below proves that finishing the game opened a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // TEA completes the board, moving the count to 4/4 and replacing the level label with the
        // finished text.
        select(0, 4, 2, 2);
        assertEquals("4/4", text(R.id.word_cnts));
        assertEquals(activity.getString(R.string.game_finished), text(R.id.diff_level));
        Dialog congrats = ShadowDialog.getLatestDialog();
        assertTrue(congrats != before && congrats.isShowing());
        assertEquals(activity.getString(R.string.congrats_title),
                ((TextView) congrats.findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void foundWordsLinesCoverTheBoardAndThePanelKeepsItsWidth() {
        View panel = (View) activity.findViewById(R.id.message).getParent();
        View container = activity.findViewById(R.id.rl_board);
        int panelWidth = panel.getWidth();
        int containerWidth = container.getWidth();
        assertTrue(panelWidth > containerWidth);
        select(0, 2, 0, 0);
        select(1, 1, 3, 1);
        // Lets layout run after the new lines are attached, before widths are read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(panelWidth, panel.getWidth());
        assertEquals(containerWidth, container.getWidth());
        // The third child of the container is expected to be a line view sized exactly like the
        // board.
        View line = ((ViewGroup) container).getChildAt(2);
        assertTrue(line instanceof WordLineView);
        assertEquals(board.getWidth(), line.getWidth());
        assertEquals(board.getHeight(), line.getHeight());
    }

    @Test
    public void aSecondClickThatMakesNoWordStartsANewSelection() {
        cell(0, 0).performClick();
        // (0,0) to (1,2) is not a straight line, so the second click drops the first cell and
        // starts over.
        cell(1, 2).performClick();
        assertFalse(cell(0, 0).isSelected());
        assertTrue(cell(1, 2).isSelected());
        // (1,2) to (1,3) spells no word, so again only the latest cell stays selected and no
        // message appears.
        cell(1, 3).performClick();
        assertFalse(cell(1, 2).isSelected());
        assertTrue(cell(1, 3).isSelected());
        assertEquals("", text(R.id.message));
    }

    @Test
    public void hintAnchorsAndFocusesTheFirstUnfoundWordsFirstCell() {
        // With SOL found, MAR is the first unfound track.
        select(0, 0, 0, 2);
        activity.findViewById(R.id.hint).performClick();
        // The hint both focuses and selects MAR's first cell, so one more click on its last cell
        // completes it.
        assertTrue(cell(1, 1).isFocused() && cell(1, 1).isSelected());
        assertEquals("MAR", text(R.id.message));
        cell(3, 1).performClick();
        settle(() -> "2/4".equals(text(R.id.word_cnts)));
        // Play/pause acts like the hint button here and moves focus to AVE's first cell.
        activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertTrue(cell(2, 2).isFocused());
        assertEquals("AVE", text(R.id.message));
    }

    @Test
    public void solveAllAnswersEveryWordWithoutTheCongratulations() {
        activity.findViewById(R.id.solve).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The test confirms by clicking dialog_cancel and then expects every word solved, so that
        // button carries the confirming action.
        confirm.findViewById(R.id.dialog_cancel).performClick();
        settle(() -> "4/4".equals(text(R.id.word_cnts)));
        for (Track track : activity.presenter.getTracks()) {
            assertTrue(track.isAnswered());
        }
        assertEquals(4, lines());
        assertTrue(activity.presenter.isFinished());
        // No newer dialog appears, meaning solving everything skips the congratulations.
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void menuKeySwitchesAndStoresTheBoardBackground() {
        KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        // The key is reported as handled, and each press flips both the drawn colour and the
        // stored setting.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
        assertEquals(activity.getColor(R.color.board_background_alt), background());
        assertTrue(activity.settings.isBoardHighlighted());
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
        assertEquals(activity.getColor(com.eltaria.widgets.R.color.board_background), background());
        assertFalse(activity.settings.isBoardHighlighted());
    }

    @Test
    public void wordClickOpensItsDefinitionAndRefreshReloadsIt() {
        ((ViewGroup) activity.findViewById(R.id.words2)).getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("MAR", ((TextView) dialog.findViewById(R.id.word_title)).getText().toString());
        WebView webView = dialog.findViewById(R.id.web_view);
        // The first load is the dictionary string resource followed by the word in lower case.
        assertEquals(activity.getString(R.string.online_dictionary_url) + "mar", shadowOf(webView).getLastLoadedUrl());
        // Clears the last URL so the next assertion proves refresh loads again.
        webView.loadUrl("about:blank");
        dialog.findViewById(com.eltaria.widgets.R.id.refresh_icon).performClick();
        // Refresh loads a different address, built by DictionaryUrls from the dictionary folder
        // string and the upper-case word.
        assertEquals(DictionaryUrls.forWord(activity.getString(R.string.dictionary_folder), "MAR"),
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void confirmedNewGameLoadsABoardOfTheChosenCategory() {
        activity.findViewById(R.id.newSearchButton).performClick();
        // Confirms the new game through the same dialog_cancel button used by solve-all.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        // A new board of 7 by 6 cells, 42 in all, shows the new game has loaded; cell() no longer
        // maps rows correctly after this.
        settle(() -> board.getChildCount() == 7 * 6);
        assertTrue(text(R.id.word_cnts).startsWith("0/"));
        // Starting this game counts as the first game played today.
        assertEquals(1, activity.settings.getGamesPlayedToday());
        assertEquals("Fácil", text(R.id.diff_level));
    }

    private static Track track(String name, int row, int col, int endRow, int endCol) {
        // Every track gets id 0 and the same colour; only name and coordinates differ between
        // them.
        Track track = new Track(0, name, 0xFF00AA00);
        track.setSource(new Track.TrackSource(row, col, endRow, endCol, 0xFF00AA00));
        return track;
    }

    private void select(int row, int col, int endRow, int endCol) {
        // Computed before clicking so settle waits for the found count to rise by exactly one; if
        // the two clicks make no word, settle fails after about three seconds.
        final int found = activity.presenter.getAnsweredCount() + 1;
        cell(row, col).performClick();
        cell(endRow, endCol).performClick();
        settle(() -> text(R.id.word_cnts).startsWith(found + "/"));
    }

    private View cell(int row, int col) {
        // Five columns per row, so (3,1) is child 16.
        return board.getChildAt(row * 5 + col);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int lines() {
        ViewGroup container = activity.findViewById(R.id.rl_board);
        int count = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WordLineView) count++;
        }
        return count;
    }

    private int background() {
        // Assumes the board background is a plain colour drawable.
        return ((ColorDrawable) board.getBackground()).getColor();
    }

    /** Runs the main looper until the game's background tasks have reported back. */
    private static void settle(BooleanSupplier done) {
        // Up to 300 rounds of idle plus a 10 ms sleep, roughly three seconds, giving background
        // threads time to post their results.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs callbacks posted just as the condition became true; the assertion
        // fails the test if it never did.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
