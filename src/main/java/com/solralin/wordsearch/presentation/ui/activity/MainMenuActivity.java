/*
 * Runs the main menu screen of a word search game: it starts games at four difficulty levels,
 * picks a word category, switches language apps and shows the saved-game history. Games go through
 * the injected MainPresenter, which calls back through the MainView methods (showHistory,
 * onGameLoaded, launchGame, clearHistory, removeHistoryEntry) to update the screen. A daily play
 * limit in GamePrefs gates new games, and either a store billing helper or an alternate-store
 * helper (AmazonPurchaseHelper) handles the premium purchase. The purchase flags are static
 * fields, so every instance shares them, and each one is refreshed from the stored billing
 * preference in onCreate, onStart and the billing callbacks.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import billing.BillingListener;
import billing.InAppBilling;
import billing.ProductUtils;
import app.billing.amazon.AmazonPurchaseHelper;
import app.billing.amazon.BillingKeys;

import com.amplitude.api.Amplitude;
import com.eltaria.adnetwork.allapps.AllAppsActivity;
import com.eltaria.apputils.AppUtils;
import com.appeaser.sublimenavigationviewlibrary.OnNavigationMenuEventListener;
import com.appeaser.sublimenavigationviewlibrary.SublimeBaseMenuItem;
import com.appeaser.sublimenavigationviewlibrary.SublimeMenu;
import com.appeaser.sublimenavigationviewlibrary.SublimeNavigationView;
import com.iap.SkuDetailItem;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.OnBoomListener;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.solralin.wordsearch.R;
import com.solralin.wordsearch.WordSearchApp;
import com.solralin.wordsearch.presentation.presenters.languageSelector.TileType;

import dialog.DialogBuilder;
import ui.board.WordListAdapter;
import ui.tiles.TileTypeAdapter;
import app.launcher.LaunchDialogs;
import model.GameRecord;
import app.settings.GamePrefs;
import presenter.MainPresenter;
import rating.RatingDialog;
import screen.MainView;
import utils.DataHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that serves as the MainView for MainPresenter; onCreate must run injection before any
 * method that reads settings or presenter.
 */
public class MainMenuActivity extends AppCompatActivity implements MainView {
    public static final String LOG_TAG;
    /**
     * Set from the install source in onCreate; it chooses whether subscriptionBilling or
     * inAppBilling is the live helper, and the other stays null.
     */
    private static boolean usesAlternateBilling;
    /**
     * Cached purchase state; a true value skips the daily game limit in shouldShowPaywall and
     * changes the About dialog.
     */
    private static boolean isPurchased;
    AmazonPurchaseHelper subscriptionBilling;
    InAppBilling inAppBilling;
    Activity hostActivity;
    Context appContext;
    SkuDetailItem skuDetail;
    SublimeBaseMenuItem purchaseMenuItem;
    ImageView purchasePrompt;
    Button firstModeButton;
    Button secondModeButton;
    Button thirdModeButton;
    Button fourthModeButton;
    Button moreAppsButton;
    Button resumeButton;
    ImageButton menuButton;
    View resumePanel;
    View startPanel;
    DrawerLayout drawerLayout;
    SublimeNavigationView navigationView;
    ImageButton gridLinesToggle;
    ImageButton mysteryToggle;
    ImageButton voiceToggle;
    ImageButton soundToggle;
    /**
     * Board widths per difficulty level, indexed 0 to 3 by the four start methods.
     */
    int[] gridSizes;
    String[] pieceLabels;
    String[] levelNames;
    String[] categories;
    WordListAdapter historyAdapter;
    @Inject
    GamePrefs settings;

    private String productId;
    private BoomMenuButton boomMenu;
    private ImageView selectedIcon;
    private int selectedCategory;
    private TypedArray iconResources;
    private Spinner languageSpinner;
    /**
     * Added to the board width to give the board height; onCreate lowers it to 1 on screens that
     * are not tall enough.
     */
    private int baseGridSize = 2;
    private boolean isTelevision;
    @Inject
    MainPresenter presenter;
    /**
     * Request code that tells onActivityResult the category picker has closed, so the saved
     * category is reloaded.
     */
    private final int categoryRequestCode = 11111;
    /**
     * Request code for a finished game, which lets onActivityResult show the one-time promotion
     * once the daily limit is reached.
     */
    private final int gameRequestCode = 12345;

    static {
        // Runs once when the class is loaded, before any instance exists, so both static flags
        // start false for the process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        LOG_TAG = MainMenuActivity.class.getSimpleName();
        usesAlternateBilling = false;
        isPurchased = false;
    }

    /**
     * Returns true when a new game may start, either because the product is owned or because fewer
     * than 3 games were played today. Otherwise it shows the limit dialog and returns false. For
     * example, with 2 games played it returns true; with 3 played and no purchase it shows the
     * dialog and the caller does not start a game.
     */
    private boolean shouldShowPaywall() {
        if (isPurchased) {
            return true;
        }
        if (settings.getGamesPlayedToday() < 3) {
            return true;
        }
        showPaywallDialog();
        return false;
    }

    /**
     * Copies the bundled dictionary asset into the app's external "spanish" directory when the
     * target file is missing or its modification time is below the fixed threshold.
     */
    private void prepareDictionary(String dictFileName) {
        File dir = new File(getExternalFilesDir("spanish"), dictFileName + ".db");
        // Copy the bundled dictionary when the file is missing or older than the bundled one
        if (!dir.exists() || dir.lastModified() < 1735224917344L) {
            DataHelper.copyAssetDatabase(this, "dict.db", "dict.db", "spanish", "");
        }
    }

    /**
     * Builds the category picker: one circle button per piece of the DOT_9_3 layout, using the
     * icon and label at the same index. iconResources and pieceLabels must already be loaded and
     * hold at least as many entries as there are pieces.
     */
    private void setupBoomMenu() {
        boomMenu = (BoomMenuButton) findViewById(R.id.d);
        selectedIcon = (ImageView) findViewById(R.id.e);
        boomMenu.setButtonEnum(ButtonEnum.TextInsideCircle);
        boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_9_3);
        boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_9_1);
        selectedIcon.setImageResource(iconResources.getResourceId(selectedCategory, 0));
        // The piece count of the place enum sets how many builders are added, so the icon and
        // label arrays must be at least that long or the label lookup throws.
        for (int i = 0; i < boomMenu.getPiecePlaceEnum().pieceNumber(); i++) {
            boomMenu.addBuilder(BoomButtonFactory.create(iconResources.getResourceId(i, 0), pieceLabels[i]));
        }
        boomMenu.setOnBoomListener(new OnBoomListener() {
            @Override
            public void onBackgroundClick() {
            }

            @Override
            public void onBoomWillHide() {
            }

            @Override
            public void onBoomDidHide() {
            }

            @Override
            public void onBoomWillShow() {
            }

            @Override
            public void onBoomDidShow() {
            }

            // Keeps the shown icon, the in-memory category index and the saved preference in step,
            // so the next game uses this category and it survives a restart.
            @Override
            public void onClicked(int index, BoomButton boomButton) {
                selectedIcon.setImageResource(iconResources.getResourceId(index, 0));
                selectedCategory = index;
                settings.setGameCategoryIndex(index);
            }
        });
    }

    /**
     * Returns null when the product is already owned or no product details have loaded yet; the
     * About dialog receives this listener and may then have no buy action.
     */
    private View.OnClickListener createPurchaseClickListener() {
        if (isPurchased || skuDetail == null) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPurchase();
            }
        };
    }

    /**
     * Resets the daily game counter the first time the menu opens on a new day, by comparing the
     * stored day with the current one.
     */
    private void syncSettings() {
        if (settings.getLastGamePlayDate() != DataHelper.getCurrentDay()) {
            settings.setLastGamePlayDate(DataHelper.getCurrentDay());
            settings.resetGamesPlayedToday();
        }
    }

    private void bindViews() {
        purchasePrompt = (ImageView) findViewById(R.id.y);
        firstModeButton = (Button) findViewById(R.id.R);
        secondModeButton = (Button) findViewById(R.id.V);
        thirdModeButton = (Button) findViewById(R.id.T);
        fourthModeButton = (Button) findViewById(R.id.S);
        moreAppsButton = (Button) findViewById(R.id.r);
        resumeButton = (Button) findViewById(R.id.X);
        menuButton = (ImageButton) findViewById(R.id.I);
        resumePanel = findViewById(R.id.U);
        startPanel = findViewById(R.id.Q);
        drawerLayout = (DrawerLayout) findViewById(R.id.o);
        gridLinesToggle = (ImageButton) findViewById(R.id.z);
        mysteryToggle = (ImageButton) findViewById(R.id.M);
        voiceToggle = (ImageButton) findViewById(R.id.m0);
        soundToggle = (ImageButton) findViewById(R.id.c);
        gridSizes = getResources().getIntArray(R.array.e);
        levelNames = getResources().getStringArray(R.array.d);
        pieceLabels = getResources().getStringArray(R.array.b);
        categories = getResources().getStringArray(R.array.c);
    }

    /**
     * Reads the owned flag that the billing code stores under the product ID; it returns false
     * when nothing is stored, and productId must be set first.
     */
    private boolean isPurchasedStored() {
        SharedPreferences prefs = appContext.getSharedPreferences("ELTARIA_BILLING", 0);
        return prefs.getBoolean(productId, false);
    }

    /**
     * Dialog shown when the daily limit is reached; the count in the message is the same limit of
     * 3 that shouldShowPaywall checks. Its neutral button opens the cross-promotion dialog and its
     * confirm button starts the purchase.
     */
    private void showPaywallDialog() {
        int remaining = 3;
        new DialogBuilder(this, 3).setTitleText(getString(R.string.l))
                .setContentText(getString(R.string.n, new Object[]{remaining}))
                .setNeutralText(getString(R.string.y))
                .setNeutralClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                        showMoreApps();
                    }
                }).setCancelText(getString(R.string.c)).setCancelClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                    }
                }).setConfirmText(getString(R.string.s)).setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                        startPurchase();
                    }
                }).show();
    }

    /**
     * The listener always returns true, so the navigation view treats every event as handled.
     */
    private OnNavigationMenuEventListener createNavigationListener() {
        return new OnNavigationMenuEventListener() {
            @Override
            public boolean onNavigationMenuEvent(OnNavigationMenuEventListener.Event event, SublimeBaseMenuItem item) {
                // CHECKED and UNCHECKED come from toggle items and write only the matching
                // setting; the toolbar toggle buttons are re-synced from settings in onStart.
                switch (event) {
                    case CHECKED:
                        if (item.getItemId() == R.id.p) {
                            settings.setSoundEnabled(true);
                        } else if (item.getItemId() == R.id.q) {
                            settings.setVoiceEnabled(true);
                        } else if (item.getItemId() == R.id.N) {
                            settings.setMysteryWordEnabled(true);
                        } else if (item.getItemId() == R.id.b0) {
                            settings.setGridLineEnabled(true);
                        }
                        break;
                    case UNCHECKED:
                        if (item.getItemId() == R.id.p) {
                            settings.setSoundEnabled(false);
                        } else if (item.getItemId() == R.id.q) {
                            settings.setVoiceEnabled(false);
                        } else if (item.getItemId() == R.id.N) {
                            settings.setMysteryWordEnabled(false);
                        } else if (item.getItemId() == R.id.b0) {
                            settings.setGridLineEnabled(false);
                        }
                        break;
                    // Every other event is treated as a tap on an action item (purchase, history,
                    // more apps, about), and the drawer closes after it whether or not an item
                    // matched.
                    default:
                        if (item.getItemId() == R.id.J) {
                            onPurchaseRequested();
                        } else if (item.getItemId() == R.id.L) {
                            openHistoryListDialog(null);
                        } else if (item.getItemId() == R.id.H) {
                            showMoreApps();
                        } else if (item.getItemId() == R.id.K) {
                            loadAbout(null);
                        }
                        drawerLayout.closeDrawers();
                        break;
                }
                return true;
            }
        };
    }

    private void openOtherApp(String packageName) {
        AppUtils.launchApp(packageName, appContext);
    }

    /**
     * Logs the start event first, then does nothing more while product details are null; otherwise
     * it launches the flow of whichever billing helper is active.
     */
    private void startPurchase() {
        Amplitude.getInstance().logEvent("IAP_Started");
        if (skuDetail != null) {
            if (usesAlternateBilling) {
                subscriptionBilling.purchaseSku(productId);
            } else {
                inAppBilling.launchPurchaseFlow(this, "inapp", productId);
            }
        }
    }

    /**
     * Shows the text-to-speech hint only once; the flag is saved before the dialog appears, so it
     * is not shown again even if the user leaves without tapping a button.
     */
    private void showTtsPrompt() {
        if (!settings.isTtsInfoDisplayed()) {
            settings.setTtsInfoDisplayed(true);
            new DialogBuilder(this, 3).setTitleText(getString(R.string.T))
                    .setContentText(getString(R.string.S))
                    .setCancelText(getString(R.string.c))
                    .setCancelClickListener(new DialogBuilder.DialogButtonListener() {
                        @Override
                        public void onClick(DialogBuilder dialog) {
                            dialog.dismissWithAnimation();
                        }
                    }).setConfirmText(getString(R.string.U))
                    .setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
                        @Override
                        public void onClick(DialogBuilder dialog) {
                            openTtsSettings();
                            dialog.dismissWithAnimation();
                        }
                    }).show();
        }
    }

    /**
     * Mirrors stored state into the drawer: it hides the purchase item when ownership is stored
     * and sets the four toggle items from settings. It does nothing when the navigation view is
     * not bound yet.
     */
    private void refreshNavigationMenu() {
        if (navigationView != null) {
            SublimeMenu menu = navigationView.getMenu();
            purchaseMenuItem = menu.getMenuItem(R.id.J);
            if (isPurchasedStored()) {
                purchaseMenuItem.setVisible(false);
            }
            menu.getMenuItem(R.id.p).setChecked(settings.isSoundEnabled());
            menu.getMenuItem(R.id.q).setChecked(settings.isVoiceEnabled());
            menu.getMenuItem(R.id.N).setChecked(settings.isMysteryWordEnabled());
            menu.getMenuItem(R.id.b0).setChecked(settings.isGridLineEnabled());
        }
    }

    /**
     * The JSONException from put is swallowed, so the session event is still logged with whatever
     * properties were set.
     */
    private void trackSessionStart() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("flavor", "spanish");
            properties.put("store", "release");
        } catch (JSONException e) {
        }
        Amplitude.getInstance().logEvent("OnStartSession", properties);
    }

    /**
     * Each of the four level buttons goes to its own start method, and those methods check the
     * daily limit before asking the presenter for a game.
     */
    private void bindClickListeners() {
        firstModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFirstModeGame();
            }
        });
        secondModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSecondModeGame();
            }
        });
        thirdModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startThirdModeGame();
            }
        });
        fourthModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFourthModeGame();
            }
        });
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreApps();
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDrawer();
            }
        });
    }

    /**
     * With an unfinished game the resume button replaces the more-apps button; without one, the
     * more-apps button is hidden but keeps its space on the regular store while the saved-game
     * count is at most 3. For example, a count of 3 gives INVISIBLE and a count of 4 gives
     * VISIBLE.
     */
    private void updateResumeVisibility(boolean hasUnfinishedGame) {
        if (hasUnfinishedGame) {
            resumeButton.setVisibility(View.VISIBLE);
            moreAppsButton.setVisibility(View.GONE);
            return;
        }
        resumeButton.setVisibility(View.GONE);
        if (!usesAlternateBilling && settings.getPrevSaveGameDataCount() <= 3) {
            moreAppsButton.setVisibility(View.INVISIBLE);
        } else {
            moreAppsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the language spinner from TileType's list and selects this app's own entry before the
     * listener is attached.
     */
    private void setupLanguageSpinner() {
        languageSpinner = (Spinner) findViewById(R.id.u);
        final List<TileType> tileTypes = TileType.getTileTypeList();
        final TileTypeAdapter adapter = new TileTypeAdapter(this, R.layout.k, tileTypes);
        languageSpinner.setAdapter(adapter);
        selectDefaultLanguage();
        // Picking an entry that has a non-empty package other than the es package launches that
        // app, then puts the spinner back on the default entry. An empty package or the es package
        // does nothing, so re-selecting the default does not launch anything.
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((Spinner) findViewById(R.id.u)).setSelection(position);
                String packageName = ((TileType) tileTypes.get(position)).getAppPackage();
                if (!packageName.isEmpty() && !"com.solralin.wordsearch.es".equals(packageName)) {
                    openOtherApp(((TileType) tileTypes.get(position)).getAppPackage());
                    selectDefaultLanguage();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Unlike startPurchase, this still works without product details: each helper falls back to
     * buying by product ID when skuDetail is null.
     */
    private void onPurchaseRequested() {
        if (usesAlternateBilling) {
            if (skuDetail != null) {
                subscriptionBilling.showPurchaseDialog(this, skuDetail);
            } else {
                subscriptionBilling.purchaseSku(productId);
            }
        } else if (skuDetail != null) {
            inAppBilling.launchBillingFlow(this, skuDetail);
        } else {
            inAppBilling.launchPurchaseFlow(this, "inapp", productId);
        }
    }

    /**
     * TV devices get the TV game activity. The result comes back to onActivityResult under
     * gameRequestCode, and the custom transition is applied right after the start.
     */
    @Override
    public void launchGame(int gameId) {
        Intent launchIntent = new Intent(this, GamePlayActivity.class);
        if (isTelevision) {
            launchIntent = new Intent(this, GamePlayOnTVActivity.class);
        }
        launchIntent.putExtra("com.paperplanes.wordsearchsim.presentation.ui.activity.GamePlayActivity", gameId);
        launchIntent.putExtra("IS_INTERSTITIAL_LOADED", true);
        startActivityForResult(launchIntent, gameRequestCode);
        overridePendingTransition(R.anim.a, R.anim.c);
    }

    /**
     * The resume button depends on the stored last unfinished game ID, where any value of 0 or
     * more counts as a game to resume. The adapter is cleared before the new list is added, so
     * entries are replaced and not appended.
     */
    @Override
    public void showHistory(List list) {
        boolean hasResume = false;
        if (settings.getLastUnfinishedGameId() >= 0) {
            hasResume = true;
        }
        updateResumeVisibility(hasResume);
        historyAdapter.clear();
        historyAdapter.addAll(list);
    }

    /**
     * Maps a language app package to a fixed spinner position from 0 to 4; any package that
     * matches none of the five returns 0.
     */
    public int getLanguagePosition(String packageName) {
        if (TileType.ENGLISH.getAppPackage().equals(packageName)) {
            return 0;
        }
        if (TileType.GERMAN.getAppPackage().equals(packageName)) {
            return 1;
        }
        if (TileType.SPANISH.getAppPackage().equals(packageName)) {
            return 2;
        }
        if (TileType.FRENCH.getAppPackage().equals(packageName)) {
            return 3;
        }
        if (TileType.ITALIAN.getAppPackage().equals(packageName)) {
            return 4;
        }
        return 0;
    }

    /**
     * Both billing helpers report to the listener built here; its callbacks update the shared
     * isPurchased flag and the purchase prompt.
     */
    public BillingListener createBillingListener() {
        return new BillingListener() {
            @Override
            public void onSkuQueryResponse(List list) {
                String logTag = MainMenuActivity.LOG_TAG;
                new StringBuilder().append("onSkuQueryResponse: ").append(list.toString());
            }

            // Restored purchases are trusted only through the stored flag, which is read again
            // here instead of using the list passed in.
            @Override
            public void onPurchasesRestored(List list) {
                isPurchased = isPurchasedStored();
                if (isPurchased) {
                    hidePurchaseButton();
                }
            }

            // Any other response code, or a null list, clears isPurchased until onStart or a
            // restore reads the stored flag again.
            @Override
            public void onPurchasesUpdated(int responseCode, List list) {
                String logTag = MainMenuActivity.LOG_TAG;
                new StringBuilder().append("onPurchasesUpdated: ").append(responseCode);
                // 0 = purchased, 7 = already owned
                if ((responseCode == 0 || responseCode == 7) && list != null) {
                    Amplitude.getInstance().logEvent("IAP_Purchased");
                    hidePurchaseButton();
                    isPurchased = true;
                } else {
                    isPurchased = false;
                }
            }
        };
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void clearHistory() {
        historyAdapter.clear();
    }

    /**
     * Level 0 uses gridSizes[0] as the width and adds baseGridSize for the height; for example, a
     * width of 8 on a tall screen asks for a 10 by 8 board in the selected category. The level is
     * saved before the presenter is called.
     */
    public void startFirstModeGame() {
        if (shouldShowPaywall()) {
            int boardWidth = gridSizes[0];
            settings.setPrevGameLevel(0);
            presenter.generateNewGame(baseGridSize + boardWidth, boardWidth, 0, categories[selectedCategory]);
        }
    }

    @Override
    public void removeHistoryEntry(GameRecord.Entry item) {
        historyAdapter.remove(item);
    }

    /**
     * Same as the first level but with index 3 for both the width and the saved level.
     */
    public void startFourthModeGame() {
        if (shouldShowPaywall()) {
            int boardWidth = gridSizes[3];
            settings.setPrevGameLevel(3);
            presenter.generateNewGame(baseGridSize + boardWidth, boardWidth, 3, categories[selectedCategory]);
        }
    }

    public void startThirdModeGame() {
        if (shouldShowPaywall()) {
            int boardWidth = gridSizes[2];
            settings.setPrevGameLevel(2);
            presenter.generateNewGame(baseGridSize + boardWidth, boardWidth, 2, categories[selectedCategory]);
        }
    }

    public void startSecondModeGame() {
        if (shouldShowPaywall()) {
            int boardWidth = gridSizes[1];
            settings.setPrevGameLevel(1);
            presenter.generateNewGame(baseGridSize + boardWidth, boardWidth, 1, categories[selectedCategory]);
        }
    }

    /**
     * Opens the app catalogue screen in local mode for the publisher name passed as an extra.
     */
    public void exploreMoreNavWonders(View view) {
        Intent intent = new Intent(this, AllAppsActivity.class);
        intent.putExtra("DEVELOPER_NAME", "Maple Forge");
        intent.putExtra("LOCAL", true);
        startActivity(intent);
    }

    /**
     * The two panels swap visibility and use INVISIBLE rather than GONE, so the layout keeps its
     * space for both.
     */
    @Override
    public void showResumePanel(boolean show) {
        if (show) {
            resumePanel.setVisibility(View.VISIBLE);
            startPanel.setVisibility(View.INVISIBLE);
        } else {
            resumePanel.setVisibility(View.INVISIBLE);
            startPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the cross-promotion dialog for a fixed target package and shows it only while the
     * activity is not finishing, because showing a dialog on a finishing activity can fail.
     */
    public void showMoreApps() {
        String packageName = "com.navwonders.wordlet";
        String message = getString(com.eltaria.widgets.R.string.c);
        String ok = getString(com.eltaria.widgets.R.string.t);
        Dialog exitDialog = LaunchDialogs.buildDialog(this, "com.solralin.wordsearch.es", "Maple Forge", packageName, message, ok);
        if (!((Activity) appContext).isFinishing()) {
            exitDialog.show();
        }
    }

    /**
     * Opens the system text-to-speech settings; the new-task flag starts it in its own task.
     */
    public void openTtsSettings() {
        Intent intent = new Intent();
        intent.setAction("com.android.settings.TTS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The About dialog receives both purchase flags and a buy listener that may be null (see
     * createPurchaseClickListener).
     */
    public void loadAbout(View view) {
        DataHelper.showAboutDialog(hostActivity, "Maple Forge", usesAlternateBilling, isPurchased, createPurchaseClickListener());
    }

    @Override
    public void onGameLoaded(GameRecord item) {
        launchGame(item.getInfo().getId());
    }

    /**
     * Moves the spinner to this app's position only when it is not already there, which avoids a
     * redundant selection callback.
     */
    public void selectDefaultLanguage() {
        if (languageSpinner.getSelectedItemPosition() != getLanguagePosition("com.solralin.wordsearch.es")) {
            languageSpinner.setSelection(getLanguagePosition("com.solralin.wordsearch.es"));
        }
    }

    /**
     * After the category screen returns, the category index is reloaded from settings; the icon
     * shown by the boom menu is not updated here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == categoryRequestCode) {
            selectedCategory = settings.getGameCategoryIndex();
        } else if (requestCode == gameRequestCode && settings.getGamesPlayedToday() >= 3 && !settings.isPromotionShown()) {
            showMoreApps();
            settings.setPromotionShown(true);
        }
    }

    /**
     * Order matters here: views are bound and injection runs before anything reads settings or
     * presenter; appContext and productId are set before isPurchasedStored; iconResources is
     * loaded before setupBoomMenu; historyAdapter exists before presenter.attachView can deliver
     * history.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c);
        bindViews();
        bindClickListeners();
        ((WordSearchApp) getApplication()).getComponent().inject(this);
        // A height to width ratio under 1.8 means a shorter screen and a board one row shorter.
        // For example, 1920x1080 gives about 1.78, so baseGridSize becomes 1, while 2340x1080
        // gives about 2.17 and keeps 2.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if ((float) metrics.heightPixels / metrics.widthPixels < 1.8d) {
            baseGridSize = 1;
        }
        hostActivity = this;
        appContext = this;
        ImageView bannerImage = (ImageView) findViewById(R.id.a);
        // The install source decides the billing path for the whole process, and on that path the
        // banner is hidden and purchase updates are registered.
        usesAlternateBilling = AppUtils.isInstalledFromAmazon(appContext);
        isTelevision = AppUtils.isTvDevice(appContext);
        productId = BillingKeys.defaultSku(appContext);
        if (usesAlternateBilling) {
            bannerImage.setVisibility(View.GONE);
            subscriptionBilling = new AmazonPurchaseHelper(this, Collections.singletonList(productId), createBillingListener());
            subscriptionBilling.registerPurchaseListener();
        } else {
            inAppBilling = new InAppBilling(this, productId, createBillingListener());
        }
        // The initial purchase state comes from the stored flag, which is available before either
        // billing helper answers.
        isPurchased = isPurchasedStored();
        prepareDictionary("dict");
        selectedCategory = settings.getGameCategoryIndex();
        Amplitude.getInstance().initialize(this, getString(R.string.a)).enableForegroundTracking(getApplication());
        trackSessionStart();
        Typeface boldFont = Typeface.createFromAsset(getAssets(), "planer_bold_webfont.ttf");
        setupLanguageSpinner();
        firstModeButton.setTypeface(boldFont);
        secondModeButton.setTypeface(boldFont);
        thirdModeButton.setTypeface(boldFont);
        fourthModeButton.setTypeface(boldFont);
        resumeButton.setTypeface(boldFont);
        // This TypedArray must be recycled, and onDestroy does that.
        iconResources = getResources().obtainTypedArray(R.array.a);
        setupBoomMenu();
        // A tap on an entry's control in the adapter deletes that history entry through the
        // presenter, which then calls back removeHistoryEntry.
        historyAdapter = new WordListAdapter(this, R.layout.i, levelNames, isTelevision);
        historyAdapter.setListener(new WordListAdapter.OnWordSelectedListener() {
            @Override
            public void onWordSelected(GameRecord.Entry entry) {
                presenter.deleteHistoryEntry(entry);
            }
        });
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchGame(settings.getLastUnfinishedGameId());
            }
        });
        navigationView = (SublimeNavigationView) findViewById(R.id.O);
        refreshNavigationMenu();
        navigationView.setNavigationMenuEventListener(createNavigationListener());
        // Attaching the view lets the presenter call back into the MainView methods; the history
        // itself is requested in onResume.
        presenter.attachView(this);
        // The TTS hint and the rating prompt are skipped on TV devices. The rating dialog receives
        // a threshold of 4 and a session count of 4, and any feedback text is passed to
        // DataHelper.sendFeedback.
        if (!isTelevision) {
            showTtsPrompt();
            new RatingDialog.Builder(this).setThreshold(4.0f)
                    .setSessionCount(4)
                    .setThemeColor(R.color.k)
                    .setFeedbackListener(new RatingDialog.Builder.FeedbackListener() {
                        @Override
                        public void onFeedback(String feedback) {
                            DataHelper.sendFeedback(feedback);
                        }
                    })
                    .build()
                    .show();
        }
        // The daily counter is reset last, after the purchase state and views are ready.
        syncSettings();
        firstModeButton.requestFocus();
    }

    /**
     * Only the regular-store helper is released here, because it is the only one that is non-null
     * on that path. The icon TypedArray is recycled before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (inAppBilling != null) {
            inAppBilling.release();
        }
        iconResources.recycle();
        super.onDestroy();
    }

    /**
     * The hardware menu key opens the About dialog and is reported as handled; every other key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            loadAbout(null);
            handled = true;
        }
        return handled || super.onKeyDown(keyCode, event);
    }

    public void onMenuTipsClick(View v) {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void onPurchaseButtonClicked(View view) {
        onPurchaseRequested();
    }

    /**
     * Each return to the menu shows the start panel and reloads history. Product details and the
     * purchase prompt are refreshed only while ownership is not stored.
     */
    @Override
    protected void onResume() {
        showResumePanel(false);
        super.onResume();
        presenter.loadHistory();
        if (!isPurchasedStored()) {
            refreshPurchaseState();
        }
    }

    /**
     * The toolbar toggles are re-synced from settings on each start, because the drawer items can
     * change the same settings without touching these buttons.
     */
    @Override
    protected void onStart() {
        super.onStart();
        voiceToggle.setSelected(settings.isVoiceEnabled());
        mysteryToggle.setSelected(settings.isMysteryWordEnabled());
        soundToggle.setSelected(settings.isSoundEnabled());
        gridLinesToggle.setSelected(settings.isGridLineEnabled());
        // The stored flag overrides any cleared in-memory state, and the alternate-store helper is
        // asked for current purchases so its callbacks can update the flag.
        isPurchased = isPurchasedStored();
        if (subscriptionBilling != null) {
            subscriptionBilling.refreshPurchases();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void openCategoryList(View view) {
        startActivityForResult(new Intent(this, CategoryListActivity.class), categoryRequestCode);
        overridePendingTransition(R.anim.a, R.anim.c);
    }

    /**
     * Builds a new full-screen dialog on each call but reuses the shared historyAdapter, so
     * entries loaded by the presenter appear in it.
     */
    public void openHistoryListDialog(View view) {
        Amplitude.getInstance().logEvent("OnOpenHistory");
        View dialogView = View.inflate(this, R.layout.j, null);
        Button clearButton = (Button) dialogView.findViewById(R.id.i);
        Button closeButton = (Button) dialogView.findViewById(R.id.j);
        ListView historyListView = (ListView) dialogView.findViewById(R.id.B);
        // Tapping a row asks the presenter to load that saved game; the presenter answers through
        // onGameLoaded, which launches it.
        historyListView.setAdapter(historyAdapter);
        final Dialog historyDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        historyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        historyDialog.setContentView(dialogView);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyDialog.cancel();
            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.loadHistoryEntry((GameRecord.Entry) historyAdapter.getItem(position));
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clearHistory();
                // After clearing, the resume button is hidden only when no unfinished game ID is
                // stored.
                if (settings.getLastUnfinishedGameId() < 0) {
                    updateResumeVisibility(false);
                }
            }
        });
        // Both close paths end here, since cancel also dismisses, so the resume button is
        // recalculated from the stored ID after any change made in the dialog.
        historyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateResumeVisibility(settings.getLastUnfinishedGameId() >= 0);
            }
        });
        historyDialog.show();
    }

    /**
     * skuDetail may stay null if the helper has not loaded product details yet; the prompt's
     * visibility is decided separately by ProductUtils, not by whether details exist.
     */
    public void refreshPurchaseState() {
        if (usesAlternateBilling) {
            skuDetail = subscriptionBilling.getSkuDetail(productId);
        } else {
            skuDetail = inAppBilling.getSkuDetail(productId);
        }
        // When a purchase should be offered, both the prompt image and the premium label are
        // shown; otherwise both are hidden.
        if (ProductUtils.shouldShowPurchase(appContext, productId)) {
            purchasePrompt.setVisibility(View.VISIBLE);
            findViewById(R.id.premium_label).setVisibility(View.VISIBLE);
        } else {
            hidePurchaseButton();
        }
    }

    /**
     * Hides both the prompt image and the premium label; the billing callbacks also call this
     * after a purchase or restore.
     */
    public void hidePurchaseButton() {
        purchasePrompt.setVisibility(View.GONE);
        findViewById(R.id.premium_label).setVisibility(View.GONE);
    }

    /**
     * Each toggle flips its saved setting and mirrors the new value into its button's selected
     * state; the same pattern is used for mystery, sound and voice below.
     */
    public void toggleGridLines(View view) {
        if (settings.isGridLineEnabled()) {
            settings.setGridLineEnabled(false);
            gridLinesToggle.setSelected(false);
        } else {
            settings.setGridLineEnabled(true);
            gridLinesToggle.setSelected(true);
        }
    }

    public void toggleMystery(View view) {
        if (settings.isMysteryWordEnabled()) {
            settings.setMysteryWordEnabled(false);
            mysteryToggle.setSelected(false);
        } else {
            settings.setMysteryWordEnabled(true);
            mysteryToggle.setSelected(true);
        }
    }

    public void toggleSound(View view) {
        if (settings.isSoundEnabled()) {
            settings.setSoundEnabled(false);
            soundToggle.setSelected(false);
        } else {
            settings.setSoundEnabled(true);
            soundToggle.setSelected(true);
        }
    }

    public void toggleVoice(View view) {
        if (settings.isVoiceEnabled()) {
            settings.setVoiceEnabled(false);
            voiceToggle.setSelected(false);
        } else {
            settings.setVoiceEnabled(true);
            voiceToggle.setSelected(true);
        }
    }
}
