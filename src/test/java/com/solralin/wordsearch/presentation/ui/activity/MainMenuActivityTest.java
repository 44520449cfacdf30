/*
 * Exercises the main menu under Robolectric: launch, the daily game limit and the dialogs that
 * follow it, category choice, drawer settings, game history and the resume panel. Setup clears the
 * BillingClient purchase list and marks today as the last play date in the preferences file named
 * by GamePrefs.WORD_SEARCH_GAME_TYPE, and each test then calls start to launch the menu from the
 * package's launch intent. Clicks that open a game are followed by nextStarted, which polls for
 * the started intent while pumping the main looper, and stored games are read back through
 * LibraryRepository callbacks.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;


import com.android.billingclient.api.BillingClient;
import com.solralin.wordsearch.R;
import com.solralin.wordsearch.WordSearchApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.settings.GamePrefs;
import repository.LibraryRepository;
import utils.DataHelper;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    static {
        // Robolectric's own Spinner.setSelection calls the listener at once, which the language
        // spinner's listener would repeat without end; the real one does not.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Key under which the menu passes the chosen game's id to the game screen.
     */
    private static final String GAME_ID_EXTRA = "com.paperplanes.wordsearchsim.presentation.ui.activity.GamePlayActivity";
    private Context context;
    private GamePrefs prefs;
    private ActivityController<MainMenuActivity> controller;
    private MainMenuActivity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BillingClient.PURCHASES.clear(); // not paid, whatever other tests bought
        prefs = new GamePrefs(context, context.getSharedPreferences(GamePrefs.WORD_SEARCH_GAME_TYPE, Context.MODE_PRIVATE));
        // With today as the last play date, games add up to today's count; one test later moves it
        // back a day to show the count restarting.
        prefs.setLastGamePlayDate(DataHelper.getCurrentDay());
    }

    private void start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Proves the manifest's launch entry is this activity before building it from that intent.
        assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainMenuActivity.class, launch).setup();
        activity = controller.get();
    }

    /**
     * Unlike the game screen's settle, this sleeps before each idle and does no final idle once
     * the condition holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clicks a level button and returns the game screen's intent. */
    private Intent startGame(int buttonId) throws InterruptedException {
        activity.findViewById(buttonId).performClick();
        return nextStarted();
    }

    private Intent nextStarted() throws InterruptedException {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first one found is stored
        // and later polls stop asking.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private List history() {
        final List[] entries = new List[1];
        // Returns null unless loadAll delivers its callback before returning.
        new LibraryRepository(context).loadAll(items -> entries[0] = items);
        return entries[0];
    }

    @Test
    public void startsIntoTheMainMenu() {
        start();
        assertTrue(activity.getApplication() instanceof WordSearchApp);
        assertEquals("Fácil", ((TextView) activity.findViewById(R.id.R)).getText().toString());
        assertEquals("Experto", ((TextView) activity.findViewById(R.id.S)).getText().toString());
        // A dialog is already showing right after launch.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The Spanish dictionary database must exist, non-empty, in the app's external files
        // folder.
        assertTrue(new File(activity.getExternalFilesDir("spanish"), "dict.db").length() > 0);
    }

    @Test
    public void levelButtonsStartThreeGamesADayThenThePremiumDialog() throws InterruptedException {
        start();
        Intent game = startGame(R.id.T);
        assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getIntExtra(GAME_ID_EXTRA, -1) > 0);
        // The first game is expected to record 2 as the previous level.
        assertEquals(2, prefs.getPrevGameLevel());
        startGame(R.id.R);
        game = startGame(R.id.V);
        // Three games are stored in history and counted for today.
        assertEquals(3, history().size());
        assertEquals(3, prefs.getGamesPlayedToday());

        // Returning from the third game with RESULT_OK opens a dialog titled with string c.
        shadowOf(activity).receiveResult(game, Activity.RESULT_OK, null);
        Dialog promotion = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(com.eltaria.widgets.R.string.c),
                ((TextView) promotion.findViewById(R.id.dialog_title)).getText().toString());
        shadowOf(activity).receiveResult(game, Activity.RESULT_OK, null);
        // A second result opens no further dialog.
        assertEquals(promotion, ShadowDialog.getLatestDialog());

        // A fourth click opens a dialog titled with string l instead of a game, and history stays
        // at three.
        activity.findViewById(R.id.S).performClick();
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
        assertEquals(activity.getString(R.string.l), title.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, history().size());

        // Moving the last play date back a day and relaunching makes the next game count as the
        // first of the day.
        prefs.setLastGamePlayDate(DataHelper.getCurrentDay() - 1);
        start();
        startGame(R.id.S);
        assertEquals(1, prefs.getGamesPlayedToday());
    }

    @Test
    public void chosenCategoryComesBackToTheMenu() throws InterruptedException {
        start();
        activity.findViewById(R.id.e).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), request.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(CategoryListActivity.class, request).setup().get();
        // The category list is the first child of the content view.
        ListView listView = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(9, listView.getAdapter().getCount());
        assertEquals("Oficios", listView.getAdapter().getItem(4));
        // Picking position 4, shown as Oficios, finishes the list and stores index 4.
        listView.performItemClick(null, 4, 0);
        assertTrue(list.isFinishing());
        assertEquals(4, prefs.getGameCategoryIndex());

        // Hands the result back to the menu, so the next game uses the stored category.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        int gameId = startGame(R.id.R).getIntExtra(GAME_ID_EXTRA, -1);
        final String[] category = new String[1];
        new LibraryRepository(context).loadById(gameId, game -> category[0] = game.info.getCategory());
        // The game is stored with category "profesiones", not the shown label.
        assertEquals("profesiones", category[0]);
    }

    private boolean[] settings() {
        // Order matches both the drawer checkboxes at children 1 to 4 and the toggles c, m0, M and
        // z below.
        return new boolean[]{prefs.isSoundEnabled(), prefs.isVoiceEnabled(), prefs.isMysteryWordEnabled(),
                prefs.isGridLineEnabled()};
    }

    @Test
    public void drawerItemsAndTogglesStoreTheSettings() {
        start();
        boolean[] before = settings();
        ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.O);
        activity.findViewById(R.id.I).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        for (int i = 0; i < 4; i++) {
            // Child 0 is skipped; each checkbox starts at its stored value and one click flips
            // exactly that setting.
            CheckBox item = (CheckBox) drawer.getChildAt(i + 1);
            assertEquals(before[i], item.isChecked());
            item.performClick();
            assertEquals(!before[i], settings()[i]);
        }
        int[] toggles = {R.id.c, R.id.m0, R.id.M, R.id.z};
        for (int i = 0; i < 4; i++) {
            // After the drawer flipped each setting once, its toggle flips it back, and the
            // toggle's selected state follows the stored value.
            activity.findViewById(toggles[i]).performClick();
            assertEquals(before[i], settings()[i]);
            assertEquals(before[i], activity.findViewById(toggles[i]).isSelected());
        }
    }

    @Test
    public void historyShowsDeletesAndClearsGames() throws InterruptedException {
        start();
        startGame(R.id.R);
        // The second game is stored as unfinished, so history shows two entries.
        prefs.setLastUnfinishedGameId(startGame(R.id.V).getIntExtra(GAME_ID_EXTRA, -1));
        // Pausing and resuming makes the menu read its state again.
        controller.pause().resume();
        ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.O);
        activity.findViewById(R.id.I).performClick();
        // Drawer child 5 opens the history dialog and hides the drawer.
        drawer.getChildAt(5).performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        final ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.B);
        waitFor(() -> list.getAdapter().getCount() == 2);

        View row = list.getAdapter().getView(0, null, list);
        int gameId = ((model.GameRecord.Entry) list.getAdapter().getItem(0)).getGameId();
        // Each row's title is string q formatted with the game id, and its level reads Normal.
        assertEquals(activity.getString(R.string.q, gameId), ((TextView) row.findViewById(R.id.g0)).getText().toString());
        assertEquals("Normal", ((TextView) row.findViewById(R.id.f0)).getText().toString());
        // Clicking a row reopens that stored game.
        list.performItemClick(row, 0, 0);
        assertEquals(gameId, nextStarted().getIntExtra(GAME_ID_EXTRA, -1));
        // The row's R.id.l view removes that entry from both the list and the repository.
        row.findViewById(R.id.l).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && history().size() == 1);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.U).getVisibility());
        // R.id.i empties the list at once, while the repository is cleared afterwards, hence the
        // wait below.
        ShadowDialog.getLatestDialog().findViewById(R.id.i).performClick();
        assertEquals(0, list.getAdapter().getCount());
        waitFor(() -> history().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Q).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.U).getVisibility());
    }

    @Test
    public void resumePanelFollowsTheUnfinishedGame() throws InterruptedException {
        start();
        int gameId = startGame(R.id.R).getIntExtra(GAME_ID_EXTRA, -1);
        prefs.setLastUnfinishedGameId(gameId);
        controller.pause().resume();
        // With an unfinished game stored, resuming shows U and X and hides Q, and X reopens that
        // game.
        waitFor(() -> activity.findViewById(R.id.U).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Q).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.X).getVisibility());
        assertEquals(gameId, startGame(R.id.X).getIntExtra(GAME_ID_EXTRA, -1));

        assertEquals(View.GONE, activity.findViewById(R.id.r).getVisibility());

        // Three saved-game counts with no unfinished game are what the following checks expect to
        // reveal R.id.r.
        for (int i = 0; i < 3; i++) {
            prefs.incrementSaveGameCount();
        }
        prefs.setLastUnfinishedGameId(-1);
        controller.pause().resume();
        View moreApps = activity.findViewById(R.id.r);
        waitFor(() -> moreApps.getVisibility() == View.VISIBLE);
        assertTrue(moreApps.isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Q).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.U).getVisibility());
        moreApps.performClick();
        // Clicking R.id.r opens a dialog with the same title string c as the daily-limit
        // promotion.
        assertEquals(activity.getString(com.eltaria.widgets.R.string.c),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }
}
