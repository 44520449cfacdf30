/*
 * Runs a word-search round on a TV screen that is driven by a remote. It builds a letter grid of
 * clickable cells, lets the player click a start cell and an end cell, fills the straight line
 * between them, and checks the letters, read both ways, against the words not yet found. The
 * injected presenter holds the game state: this activity implements its view callbacks (showLetterGrid,
 * showAnswerResult, showAnsweredWordsCount, onGameFinished) and reports found words back through
 * presenter.answerWord. New games come from the create-game use case, and their words are saved to
 * the dictionary database on a background task. Around this sit a WebView definition dialog,
 * text-to-speech for found words, a cap on free games and lookups, and a premium purchase through
 * one of two billing managers chosen in onCreate.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.gridlayout.widget.GridLayout;

import app.billing.amazon.BillingKeys;
import billing.BillingListener;
import app.billing.amazon.AmazonPurchaseHelper;
import billing.InAppBilling;

import webclient.SimpleWebViewClient;

import com.amplitude.api.Amplitude;
import com.eltaria.apputils.AppUtils;
import com.eltaria.widgets.web.CustomWebView;
import com.iap.SkuDetailItem;
import com.solralin.wordsearch.R;
import com.solralin.wordsearch.WordSearchApp;
import com.solralin.wordsearch.presentation.custom.StreakView;
import com.solralin.wordsearch.presentation.custom.layout.FlowLayout;
import com.solralin.wordsearch.presentation.custom.tv.model.BoardPosition;
import com.solralin.wordsearch.presentation.custom.tv.model.TvTextViewCompat;

import views.GamePlayView;

import app.dictionary.DictionaryDatabase;
import app.dictionary.StreakWrapper;

import dialog.DialogBuilder;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import lookup.DictionaryUrls;

import mapper.StreakHelper;

import model.SizeSpec;
import model.Track;

import mehdi.sakout.fancybuttons.FancyButton;

import presenter.GamePlayPresenter;
import presenter.GameCreator;

import app.settings.GamePrefs;
import app.settings.SoundPlayer;

import tasks.WordLookupTask;

import task.CreateTask;
import task.Task;

import app.util.Point;
import app.util.TimeFormatter;

import widget.WordLineView;

/**
 * TV-specific game play activity
 */
public class GamePlayOnTVActivity extends BaseActivity implements GamePlayView, TextToSpeech.OnInitListener {
    /**
     * Created in initTextToSpeech, or in onInit if still null; stopped and shut down in
     * onBackPressed, and shut down in onDestroy.
     */
    private TextToSpeech textToSpeech;
    /**
     * Set to false in onCreate and set to true only when the data-check activity started by
     * checkTtsData returns a pass, so speakWord stays silent until then.
     */
    private static boolean ttsReady;
    /**
     * Premium SKU read in onCreate; used for SKU lookups and for both purchase paths.
     */
    private static String billingKey;

    /**
     * Direction flags measured from selectedPosition when the second cell is clicked; selectLine
     * reads them in the order row, column, diagonal, anti-diagonal.
     */
    private boolean sameRow;
    private boolean sameColumn;
    private boolean onDiagonal;
    private boolean onAntiDiagonal;

    @Inject
    GamePrefs settings;
    @Inject
    GameCreator gameCreator;
    @Inject
    GamePlayPresenter presenter;
    @Inject
    SoundPlayer feedbackPlayer;

    WordLineView wordLineView;

    TextView timeView;
    RelativeLayout boardContainer;
    GridLayout gridLayout;
    FlowLayout wordsLayout;
    View contentView;
    TextView messageView;
    TextView progressView;
    TextView levelView;
    FancyButton showWordsButton;
    FancyButton exposeButton;
    FancyButton newGameButton;
    FancyButton hintButton;
    FancyButton solveButton;
    View solvedView;
    View unsolvedView;
    /**
     * Colour written into a found word's answer line when the uniform line colour setting is on.
     */
    int highlightColor;
    /**
     * Grid size per difficulty, indexed by the difficulty value from settings.
     */
    int[] levelSizes;
    String[] levelNames;
    String[] languageCodes;
    /**
     * Index into languageCodes for new games; the value 4 also sends definition lookups for
     * revealed words to the alternate online dictionary.
     */
    private int languageIndex;
    private int gameId;
    private int textColor;
    private int textSize;
    private DictionaryDatabase dbHelper;
    private SQLiteDatabase database;
    /**
     * False while mystery words are still hidden; createWordView's click handler uses it to choose
     * a masked or a real lookup.
     */
    private boolean wordsRevealed;
    boolean mysteryMode;
    InAppBilling billingClient;
    AmazonPurchaseHelper billingManager;
    SkuDetailItem skuDetail;
    Context appContext;
    /**
     * Set by showLetterGrid. All index-to-row/column arithmetic divides by columnCount, so cell clicks
     * are only meaningful after a grid has been shown.
     */
    private int rowCount;
    private int columnCount;
    /**
     * Set together with textSize in applyTextSize, according to difficulty.
     */
    private int verticalOffset;
    /**
     * Words that checkSelectedWord tests. Assigned at the end of showLetterGrid's posted runnable, so it
     * is null until the first grid has been laid out.
     */
    private List<Track> currentWords;
    /**
     * Row-major index of the anchor cell of the current selection; direction tests and line
     * filling all measure from it.
     */
    private int selectedPosition;
    /**
     * Added to the level size for one of the two grid dimensions of a new game. It starts at 2 and
     * becomes 1 in onCreate on screens whose height-to-width ratio is below 1.8.
     */
    private int tileSpan = 2;
    /**
     * False while WordLookupTask is still writing a new game's words; onDestroy closes the database
     * only when this is true.
     */
    private boolean canCloseDatabase = true;
    private int roundCount = 0;
    /**
     * Counts dictionary lookups of revealed words since the last new game was created. A
     * non-premium player whose count passes 3 gets the premium dialog instead of a definition.
     */
    private int failedAttempts = 0;
    private boolean isPremium = false;
    /**
     * Once the player has confirmed a solve, later solve requests skip the confirmation;
     * startNewGame resets it.
     */
    boolean solveRequested = false;
    /**
     * Chosen once in onCreate; selects AmazonPurchaseHelper over InAppBilling for SKU lookups
     * and purchases.
     */
    private boolean useNewBilling = false;
    private String logTag = "WORD_SEARCH_TV";
    /**
     * Grid indices in the current selection. getSelectedWord sorts it, and it is cleared when a
     * word is found or when a new selection starts.
     */
    private List<Integer> selectedCells = new ArrayList<>();

    // Cells are stored row by row, so the row and column follow from the index
    private int getRow(int index) {
        // For example, with 10 columns, index 23 is in row 2.
        return index / columnCount;
    }

    /**
     * Larger difficulty values get smaller word-list text: 0 gives 28, 1 gives 22, 2 gives 17, and
     * any other value gives 15. createWordView reads textSize, so this must run before the word
     * views are built, as showLetterGrid's runnable does.
     */
    private void applyTextSize() {
        int difficulty = presenter.getDifficulty();
        if (difficulty == 0) {
            verticalOffset = -60;
            textSize = 28;
        } else if (difficulty == 1) {
            verticalOffset = -10;
            textSize = 22;
        } else if (difficulty == 2) {
            verticalOffset = 12;
            textSize = 17;
        } else {
            verticalOffset = 27;
            textSize = 15;
        }
    }

    /**
     * Two-click selection. The first click anchors a cell. A second click that is not in line with
     * the anchor becomes the new anchor. Otherwise the line is filled and checked, and if no word
     * matches, the clicked cell becomes the new anchor. A click while more than one cell is
     * selected does nothing.
     */
    private View.OnClickListener createCellClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the cell's row-major index, set in createCell.
                int index = (Integer) view.getTag();
                if (selectedCells.isEmpty()) {
                    startSelection(view, index);
                } else if (selectedCells.size() == 1) {
                    // Example with 5 columns: the anchor is 7 (row 1, column 2) and the click is
                    // 19 (row 3, column 4). The column difference is 2-4=-2 and the row difference
                    // is 1-3=-2; they are equal, so only onDiagonal is true.
                    sameRow = isSameRow(index);
                    sameColumn = isSameColumn(index);
                    onDiagonal = isOnDiagonal(index);
                    onAntiDiagonal = isOnAntiDiagonal(index);
                    if (!sameRow && !sameColumn && !onDiagonal && !onAntiDiagonal) {
                        startSelection(view, index);
                    } else {
                        // selectLine adds every cell from the anchor to the clicked cell. The
                        // clicked cell is then added again, but the contains check in
                        // addToSelection keeps it from being listed twice.
                        selectLine(index);
                        addToSelection(view, index);
                        // An empty result means no unfound word matched. Restarting from the
                        // clicked cell also deselects the filled line.
                        if (getSelectedWord().isEmpty()) {
                            startSelection(view, index);
                        }
                    }
                }
            }
        };
    }

    /**
     * Sets normal speech rate; the engine reports readiness later through onInit.
     */
    private void initTextToSpeech() {
        (textToSpeech = new TextToSpeech(this, this)).setSpeechRate(1.0F);
    }

    /**
     * Must run before setUpButtons and before anything touches these fields. The colour and the
     * two level arrays are read from resources here as well.
     */
    private void bindViews() {
        timeView = (TextView) findViewById(R.id.stat_timer);
        boardContainer = (RelativeLayout) findViewById(R.id.rl_board);
        gridLayout = (GridLayout) findViewById(R.id.board);
        wordsLayout = (FlowLayout) findViewById(R.id.words2);
        contentView = findViewById(R.id.rootView);
        messageView = (TextView) findViewById(R.id.message);
        progressView = (TextView) findViewById(R.id.word_cnts);
        levelView = (TextView) findViewById(R.id.diff_level);
        showWordsButton = (FancyButton) findViewById(R.id.permaSearchButton);
        exposeButton = (FancyButton) findViewById(R.id.expoSearchButton);
        newGameButton = (FancyButton) findViewById(R.id.newSearchButton);
        hintButton = (FancyButton) findViewById(R.id.hint);
        solveButton = (FancyButton) findViewById(R.id.solve);
        solvedView = findViewById(R.id.solved);
        unsolvedView = findViewById(R.id.unsolved);
        highlightColor = getResources().getColor(R.color.found_word_color);
        levelSizes = getResources().getIntArray(R.array.grid_sizes);
        levelNames = getResources().getStringArray(R.array.difficulty_names);
        languageCodes = getResources().getStringArray(R.array.c);
    }

    /**
     * Reads a boolean stored under the premium SKU key in the billing preferences file; it
     * defaults to false when nothing is stored.
     */
    private boolean isPremiumPurchased() {
        return appContext.getSharedPreferences("ELTARIA_BILLING", Context.MODE_PRIVATE)
                .getBoolean(BillingKeys.defaultSku(appContext), false);
    }

    /**
     * True when the row and column move by the same signed amount, which is the top-left to
     * bottom-right direction. Example with 6 columns: anchor 8 (1,2) and index 22 (3,4) give 2-4
     * == 1-3.
     */
    private boolean isOnDiagonal(int index) {
        int startRow = getRow(selectedPosition);
        int startColumn = getColumn(selectedPosition);
        int row = getRow(index);
        return startColumn - getColumn(index) == startRow - row;
    }

    /**
     * True when the row and column move by opposite amounts, which is the top-right to bottom-left
     * direction. Example with 6 columns: anchor 10 (1,4) and index 20 (3,2) give (4-2)+(1-3)=0.
     */
    private boolean isOnAntiDiagonal(int index) {
        int startRow = getRow(selectedPosition);
        int startColumn = getColumn(selectedPosition);
        int row = getRow(index);
        return startColumn - getColumn(index) + (startRow - row) == 0;
    }

    /**
     * Because both tests work on derived rows and columns, an index that only wraps to the next
     * row never counts as in line.
     */
    private boolean isSameColumn(int index) {
        return getColumn(index) == getColumn(selectedPosition);
    }

    private boolean isSameRow(int index) {
        return getRow(index) == getRow(selectedPosition);
    }

    /**
     * Request code 0 is matched in onActivityResult, which sets ttsReady on a pass. If no activity
     * handles the intent, a toast is shown and ttsReady stays false.
     */
    private void checkTtsData() {
        try {
            Intent intent = new Intent();
            intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "This feature is not available on your device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws a straight line between only the two end cells of the stored answer line. It is used
     * for words that are already answered, whether on load or after the presenter confirms an
     * answer.
     */
    private void drawFoundWord(Track word) {
        Track.TrackSource line = word.getSource();
        drawLine(getIndex(line.row, line.col), getIndex(line.endRow, line.endCol), word.getColor());
    }

    /**
     * The first and last entries of selectedCells are the lowest and highest indices, because
     * getSelectedWord sorted the list before checking. The trailing false passed to answerWord
     * marks this as a player answer; solveAllWords passes true.
     */
    private void markWordFound(Track word) {
        int startRow = getRow(selectedCells.get(0));
        int startColumn = getColumn(selectedCells.get(0));
        int endRow = getRow(selectedCells.get(selectedCells.size() - 1));
        int endColumn = getColumn(selectedCells.get(selectedCells.size() - 1));
        StreakView.StreakStyle streakLine = StreakView.createStreak(new Point(startRow, startColumn),
                new Point(endRow, endColumn), word.getColor());
        presenter.answerWord(word.getString(), streakLine, settings.isDefaultOnOptionEnabled(), false);
        // The polyline passes through the centre of every selected cell, not just the two ends.
        ArrayList<PointF> points = new ArrayList<>();
        for (Integer index : selectedCells) {
            TvTextViewCompat cell = (TvTextViewCompat) gridLayout.getChildAt(index);
            cell.setUsed(true);
            cell.setSelected(false);
            points.add(new PointF(getCenterX(cell), getCenterY(cell)));
        }
        (wordLineView = new WordLineView(this, points, word.getColor())).setBackgroundColor(Color.TRANSPARENT);
        boardContainer.addView(wordLineView);
    }

    // reason 0: game limit reached, otherwise: dictionary lookup limit reached
    private void showPremiumDialog(int reason) {
        // Shown as the limit in the message; the same 3 is the threshold in startNewGame (3 or
        // more games) and in showDefinition (more than 3 lookups).
        Integer limit = 3;
        final DialogBuilder dialog = new DialogBuilder(this, 3).setTitleText(getString(R.string.premium_title))
                .setContentText(reason == 0 ? getString(R.string.premium_games_limit, limit)
                        : getString(R.string.premium_lookup_limit, limit))
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new DialogBuilder.DialogButtonListener() {
            @Override
            public void onClick(DialogBuilder promptDialog) {
                promptDialog.dismissWithAnimation();
            }
        }).setConfirmText(getString(R.string.upgrade)).setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
            @Override
            public void onClick(DialogBuilder promptDialog) {
                promptDialog.dismissWithAnimation();
                startPurchase();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // Back dismisses the dialog with its animation. Returning false leaves the key unconsumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismissWithAnimation();
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Does nothing but log the analytics event while skuDetail is still null, which is before
     * onCreate or refreshSkuDetail has obtained it. The purchase goes through whichever manager
     * onCreate created.
     */
    private void startPurchase() {
        Amplitude.getInstance().logEvent("IAP_Started");
        if (skuDetail != null) {
            if (useNewBilling) {
                billingManager.purchaseSku(billingKey);
            } else {
                billingClient.launchPurchaseFlow(this, "inapp", billingKey);
            }
        }
    }

    /**
     * Runs after a new game is created. It loads the game into the presenter, records it as the
     * last game, and re-enables the buttons that showFinishGame disabled.
     */
    private void onNewGameLoaded() {
        presenter.loadGame(gameId);
        presenter.setFinished(false);
        settings.setLastUnfinishedGameId(gameId);
        exposeButton.setEnabled(true);
        showWordsButton.setEnabled(true);
        solveButton.setEnabled(true);
        hintButton.setEnabled(true);
    }

    /**
     * Clears the visual and stored selection before anchoring at the given cell, so a stale line
     * never stays highlighted.
     */
    private void startSelection(View view, int position) {
        for (Integer index : selectedCells) {
            setCellSelected(gridLayout.getChildAt(index), false);
        }
        selectedCells.clear();
        selectedPosition = position;
        addToSelection(view, position);
    }

    /**
     * If the clicked cell is the anchor itself, all four flags are true and the row branch wins,
     * which reselects just that one cell.
     */
    private void selectLine(int index) {
        if (sameRow) {
            selectRow(index);
        } else if (sameColumn) {
            selectColumn(index);
        } else if (onDiagonal) {
            selectDiagonal(index);
        } else if (onAntiDiagonal) {
            selectAntiDiagonal(index);
        }
    }

    /**
     * Steps by columnCount, one full row, and always walks from the smaller index to the larger,
     * so cells are added in ascending order whichever end was clicked. Example with 5 columns:
     * anchor 2 and click 17 add 2, 7, 12, 17.
     */
    private void selectColumn(int index) {
        int position = selectedPosition;
        if (index > position) {
            for (; position <= index; position += columnCount) {
                addToSelection(gridLayout.getChildAt(position), position);
            }
        } else {
            // This branch walks from the clicked cell up to the anchor, reusing the index
            // parameter as the loop counter.
            for (; index <= selectedPosition; index += columnCount) {
                addToSelection(gridLayout.getChildAt(index), index);
            }
        }
    }

    /**
     * Steps by columnCount + 1, one row down and one column right. Example with 5 columns: anchor
     * 0 and click 18 add 0, 6, 12, 18.
     */
    private void selectDiagonal(int index) {
        int position = selectedPosition;
        if (index > position) {
            for (; position <= index; position = position + columnCount + 1) {
                addToSelection(gridLayout.getChildAt(position), position);
            }
        } else {
            for (; index <= selectedPosition; index = index + columnCount + 1) {
                addToSelection(gridLayout.getChildAt(index), index);
            }
        }
    }

    /**
     * Steps by columnCount - 1, one row down and one column left. Example with 5 columns: anchor 4
     * and click 16 add 4, 8, 12, 16.
     */
    private void selectAntiDiagonal(int index) {
        int position = selectedPosition;
        if (index > position) {
            for (; position <= index; position = position + columnCount - 1) {
                addToSelection(gridLayout.getChildAt(position), position);
            }
        } else {
            for (; index <= selectedPosition; index = index + columnCount - 1) {
                addToSelection(gridLayout.getChildAt(index), index);
            }
        }
    }

    /**
     * Steps by 1 across a single row. The in-line test already guaranteed both cells share a row,
     * so the walk never crosses a row end.
     */
    private void selectRow(int index) {
        int position = selectedPosition;
        if (index > position) {
            for (; position <= index; position++) {
                addToSelection(gridLayout.getChildAt(position), position);
            }
        } else {
            for (; index <= selectedPosition; index++) {
                addToSelection(gridLayout.getChildAt(index), index);
            }
        }
    }

    /**
     * The index is stored once, but the cell is re-marked and re-animated even when already
     * present.
     */
    private void addToSelection(View view, int index) {
        if (!selectedCells.contains(index)) {
            selectedCells.add(index);
        }
        setCellSelected(view, true);
        animateCell(view);
    }

    /**
     * Each click is passed to the matching public handler so that they can also be called directly
     * with a view.
     */
    private void setUpButtons() {
        showWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowMysteryWords(view);
            }
        });
        exposeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExposeMysteryWords(view);
            }
        });
        newGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewGameButton(view);
            }
        });
    }

    private void animateCell(View view) {
        // Grows the cell from half size to full size around its own centre over 200 ms.
        Animation animation = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(200L);
        view.startAnimation(animation);
    }

    private void setCellSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    /**
     * Called from onResume for non-premium players so a SKU that was not loaded at startup can be
     * picked up later.
     */
    private void refreshSkuDetail() {
        if (useNewBilling) {
            skuDetail = billingManager.getSkuDetail(billingKey);
        } else {
            skuDetail = billingClient.getSkuDetail(billingKey);
        }
    }

    private void showHelpDialog() {
        // The flag is saved before the dialog is shown, so onCreate shows help only once, even if
        // the activity closes while the dialog is open.
        settings.setIntroShown(true);
        new DialogBuilder(this, 2).setTitleText(getString(R.string.help_title))
                .setContentText(getString(AppUtils.isFireTv(appContext) ? R.string.help_text_alternate
                        : R.string.help_text))
                .setConfirmText(getString(R.string.got_it))
                .setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
            @Override
            public void onClick(DialogBuilder promptDialog) {
                promptDialog.dismissWithAnimation();
            }
        }).show();
    }

    /**
     * Answers every unanswered word with its stored answer line. The true passed as the last
     * argument separates these from player answers made in markWordFound.
     */
    private void solveAllWords() {
        try {
            for (Track word : presenter.getTracks()) {
                if (!word.isAnswered()) {
                    Track.TrackSource line = word.getSource();
                    StreakView.StreakStyle streakLine = StreakView.createStreak(
                            new Point(line.row, line.col), new Point(line.endRow, line.endCol),
                            word.getColor());
                    // Copies the word's colour into its answer line before submitting, so the
                    // drawn line matches the word's colour.
                    word.getSource().color = word.getColor();
                    presenter.answerWord(word.getString(), streakLine, settings.isDefaultOnOptionEnabled(), true);
                }
            }
            solveButton.requestFocus();
            messageView.setText("");
        } catch (Exception e) {}
    }

    /**
     * Plays a feedback sound and reports the difficulty name, the word count and the formatted
     * duration. Confirming starts a new game through the same free-game limit check as the
     * new-game button.
     */
    private void showCongratsDialog() {
        feedbackPlayer.playSound(2);
        String levelName = levelNames[presenter.getDifficulty()];
        String message = getString(R.string.congrats_message, levelName, presenter.getWordCount(),
                TimeFormatter.format(presenter.getDuration()));
        new DialogBuilder(this, 2).setTitleText(getString(R.string.congrats_title)).setContentText(message)
                .setConfirmText(getString(R.string.new_game))
                .setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
            @Override
            public void onClick(DialogBuilder promptDialog) {
                promptDialog.dismissWithAnimation();
                Amplitude.getInstance().logEvent("OnCongratsGameReplay");
                startNewGame();
            }
        }).setCancelText(getString(R.string.not_now)).setCancelClickListener(new DialogBuilder.DialogButtonListener() {
            @Override
            public void onClick(DialogBuilder promptDialog) {
                promptDialog.dismissWithAnimation();
            }
        }).show();
    }

    private void onBoardReady() {}

    private void speak(String text) {
        // The utterance id comes from the activity's hash code. QUEUE_FLUSH drops anything still
        // being spoken, so a new found word interrupts the previous one.
        String utteranceId = "" + hashCode();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }

    // Checks the selection read both ways against the words that are not found yet
    private String checkSelectedWord(String forward, String backward) {
        // Words are tried in presenter order, forward before backward, and the first unfound match
        // wins. Clearing selectedCells after a match makes the next click start a fresh selection.
        for (Track word : currentWords) {
            if (!word.isAnswered()) {
                String text = word.getString();
                if (text.equals(forward)) {
                    messageView.setText(forward);
                    markWordFound(word);
                    selectedCells.clear();
                    return forward;
                }
                if (text.equals(backward)) {
                    messageView.setText(backward);
                    markWordFound(word);
                    selectedCells.clear();
                    return backward;
                }
            }
        }
        // Clearing the message and returning an empty string tells the click listener to restart
        // the selection.
        messageView.setText("");
        return "";
    }

    /**
     * Every cell is built with style 1 and its own click listener. The tag carries the row-major
     * index that the listener and the line-walking methods rely on.
     */
    private TvTextViewCompat createCell(BoardPosition position, int style, int index) {
        TvTextViewCompat cell = new TvTextViewCompat(this, style, textColor);
        cell.setText(Character.toString(position.getLetter()));
        cell.setTag(index);
        cell.setOnClickListener(createCellClickListener());
        return cell;
    }

    /**
     * Word views are focusable and clickable so the D-pad can reach them. They turn blue while
     * focused and go back to textColor when focus leaves.
     */
    private TextView createWordView(final StreakWrapper item, boolean maskMystery) {
        final TextView wordView = new TextView(this);
        wordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        wordView.setFocusable(true);
        wordView.setClickable(true);
        wordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    wordView.setTextColor(Color.BLUE);
                } else {
                    wordView.setTextColor(textColor);
                }
            }
        });
        wordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A hidden, unanswered mystery word opens the dialog with its masked text and
                // revealed=false, which loads the mystery page. Every other word opens its real
                // text, going to the alternate dictionary when languageIndex is 4.
                if (!wordsRevealed && item.isStreakActive() && !item.isSolved()) {
                    showDefinition(getMaskedWord(item), false, false);
                } else {
                    showDefinition(item.getTitle(), true, languageIndex == 4);
                }
            }
        });
        wordView.setPadding(10, 5, 10, 5);
        // An answered word is drawn struck through in white on its colour. With uniform line
        // colour on, its answer line colour is also overwritten with highlightColor.
        if (item.isSolved()) {
            if (settings.isDefaultOffOptionEnabled()) {
                item.getWordProgress().getSource().color = highlightColor;
            }
            wordView.setBackgroundColor(item.getStreakStyle().getColor());
            wordView.setText(item.getTitle());
            wordView.setTextColor(Color.WHITE);
            wordView.setPaintFlags(wordView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            String word = item.getTitle();
            // Masking applies only when the caller asks for it and the word is a mystery word;
            // other words always show in full.
            wordView.setText(maskMystery && item.isStreakActive() ? getMaskedWord(item) : word);
        }
        // The StreakWrapper tag is what findWordView matches on and what showAnswerResult restyles from.
        wordView.setTag(item);
        return wordView;
    }

    /**
     * Point positions come from the cells' layout bounds, which are zero before the grid has been
     * laid out. That is why showLetterGrid draws found words only inside a posted runnable.
     */
    private void drawLine(int startIndex, int endIndex, int color) {
        ArrayList<PointF> points = new ArrayList<>();
        TvTextViewCompat startCell = (TvTextViewCompat) gridLayout.getChildAt(startIndex);
        points.add(new PointF(getCenterX(startCell), getCenterY(startCell)));
        TvTextViewCompat endCell = (TvTextViewCompat) gridLayout.getChildAt(endIndex);
        points.add(new PointF(getCenterX(endCell), getCenterY(endCell)));
        (wordLineView = new WordLineView(this, points, color)).setBackgroundColor(Color.TRANSPARENT);
        boardContainer.addView(wordLineView);
    }

    /**
     * Linear search by word id through the tags. It returns null when no view carries that id, for
     * example before the word list is built.
     */
    private TextView findWordView(int wordId) {
        for (int i = 0; i < wordsLayout.getChildCount(); i++) {
            TextView child = (TextView) wordsLayout.getChildAt(i);
            StreakWrapper tag = (StreakWrapper) child.getTag();
            if (tag != null && tag.getId() == wordId) {
                return child;
            }
        }
        return null;
    }

    private int getColumn(int index) {
        // For example, with 10 columns, index 23 is in column 3; getIndex(2, 3) gives 23 back.
        return index % columnCount;
    }

    private String getSelectedWord() {
        // Sorting puts the cells in reading order, top or left first, whatever end the player
        // clicked first.
        Collections.sort(selectedCells);
        String forward = "";
        String backward = "";
        // Builds both readings in one pass. For cells reading C, A, T, forward is "CAT" and
        // backward is "TAC". The call that follows also marks a matching word as found.
        for (Integer index : selectedCells) {
            forward = forward + ((TextView) gridLayout.getChildAt(index)).getText();
            backward = ((TextView) gridLayout.getChildAt(index)).getText() + backward;
        }
        return checkSelectedWord(forward, backward);
    }

    private int getIndex(int row, int column) {
        return row * columnCount + column;
    }

    // Shows the first letters of a mystery word and replaces the rest with " ?"
    private String getMaskedWord(Track word) {
        // Example: revealCount 2 and "HOUSE" give "HO ? ? ?". With revealCount 0 every letter
        // becomes " ?", and a count at or above the length shows the whole word.
        int revealCount = word.getRevealCount();
        String text = word.getString();
        String masked = "";
        for (int i = 0; i < text.length(); i++) {
            if (revealCount > 0) {
                masked = masked + text.charAt(i);
                revealCount--;
            } else {
                masked = masked + " ?";
            }
        }
        return masked;
    }

    /**
     * Same masking as the Track version, reading the reveal count from the item's underlying
     * Track.
     */
    private String getMaskedWord(StreakWrapper item) {
        int revealCount = item.getWordProgress().getRevealCount();
        String text = item.getTitle();
        String masked = "";
        for (int i = 0; i < text.length(); i++) {
            if (revealCount > 0) {
                masked = masked + text.charAt(i);
                revealCount--;
            } else {
                masked = masked + " ?";
            }
        }
        return masked;
    }

    @Override
    public void showWords(List usedWords) {}

    /**
     * Midpoint of the view's bounds within its parent. This is 0 until layout has run.
     */
    public int getCenterX(View view) {
        return (view.getLeft() + view.getRight()) / 2;
    }

    public int getCenterY(View view) {
        return (view.getTop() + view.getBottom()) / 2;
    }

    /**
     * Rebuilds the board from scratch. Cells are added in position order, so each child index
     * equals the row-major index used by getRow, getColumn and getIndex.
     */
    @Override
    public void showLetterGrid(SizeSpec gridData) {
        rowCount = gridData.getHeight();
        columnCount = gridData.getWidth();
        // Removing everything from the container drops the old found-word lines and the grid
        // itself, so the grid is added back once its cells are built.
        boardContainer.removeAllViews();
        messageView.setText("");
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(columnCount);
        gridLayout.setRowCount(rowCount);
        if (settings.isBoardHighlighted()) {
            gridLayout.setBackground(getDrawable(R.color.board_background_alt));
        } else {
            gridLayout.setBackground(getDrawable(com.eltaria.widgets.R.color.board_background));
        }
        int index = 0;
        for (BoardPosition position : gridData.getPositions()) {
            gridLayout.addView(createCell(position, 1, index));
            index++;
        }
        boardContainer.addView(gridLayout);
        // Posting defers the word list and the found-word lines until after layout, when cell
        // centres are known.
        gridLayout.post(new Runnable() {
            @Override
            public void run() {
                wordsLayout.removeAllViews();
                applyTextSize();
                for (StreakWrapper item : new StreakHelper().map(presenter.getTracks())) {
                    wordsLayout.addView(createWordView(item, mysteryMode));
                    if (item.isSolved()) {
                        drawFoundWord(item.getWordProgress());
                    }
                }
                currentWords = presenter.getTracks();
            }
        });
    }

    public void startNewGame() {
        // A non-premium player who has played 3 or more games gets the premium dialog instead of a
        // game.
        if (!isPremium && settings.getGamesPlayedToday() >= 3) {
            showPremiumDialog(0);
        } else {
            roundCount++;
            // Keeps onDestroy from closing the database while the save task started below may
            // still be using it; the task's onPostExecute sets the flag back.
            canCloseDatabase = false;
            solveRequested = false;
            String gameName = getString(R.string.game_name, settings.getPrevSaveGameDataCount());
            int difficulty = settings.getPrevGameLevel();
            int size = levelSizes[difficulty];
            levelView.setText(levelNames[difficulty]);
            // The two dimensions are size + tileSpan and size. For example, a level size of 10
            // with tileSpan 2 requests 12 and 10.
            gameCreator.getCreateTask().setRequest(new CreateTask.CreateRequest(size + tileSpan,
                    size, gameName, difficulty, languageCodes[languageIndex]));
            gameCreator.getTaskRunner().execute(gameCreator.getCreateTask(),
                    new Task.Callback() {
                @Override
                public void onResult(Task.Response result) {
                    CreateTask.CreateResult response = (CreateTask.CreateResult) result;
                    // Only a successful creation resets the lookup counter and increments the game
                    // number and the games-played count that the free limit checks.
                    failedAttempts = 0;
                    settings.incrementSaveGameCount();
                    settings.incrementGamesPlayedToday();
                    gameId = response.result.getInfo().getId();
                    onNewGameLoaded();
                    try {
                        // Saves the new game's words on the thread pool; when the task finishes,
                        // it marks the database as safe to close, and closes it if the activity
                        // is already destroyed.
                        new WordLookupTask(appContext, database) {
                            @Override
                            protected void onPostExecute(Boolean result) {
                                canCloseDatabase = true;
                                if (isDestroyed()) {
                                    database.close();
                                    dbHelper.close();
                                }
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response.result.getWords());
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public void showDefinition(String word, boolean revealed, boolean alternateDictionary) {
        boolean hasLocalDefinition;
        // Only revealed words on the default dictionary are counted and checked for a local
        // definition. The counter goes up before the limit test, so the fourth such lookup after a
        // new game is the first one blocked for a non-premium player.
        if (revealed && !alternateDictionary) {
            failedAttempts++;
            hasLocalDefinition = DictionaryDatabase.cacheDefinitionPage(this, database, word);
            if (!isPremium && failedAttempts > 3) {
                showPremiumDialog(1);
                return;
            }
        } else {
            hasLocalDefinition = false;
        }
        View view = View.inflate(this, com.eltaria.widgets.R.layout.dialog_definition, null);
        RelativeLayout speakLayout = (RelativeLayout) view.findViewById(R.id.speak_layout);
        Button button = (Button) view.findViewById(R.id.close_button);
        button.setText(R.string.close);
        ImageView refreshIcon = (ImageView) view.findViewById(com.eltaria.widgets.R.id.refresh_icon);
        ((TextView) view.findViewById(R.id.word_title)).setText(word);
        final SmoothProgressBar progressBar = (SmoothProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        final CustomWebView webView = (CustomWebView) view.findViewById(R.id.web_view);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The source is chosen in this order: local HTML file, alternate online dictionary,
        // bundled mystery page, default online dictionary.
        if (hasLocalDefinition) {
            // The local file is the word's HTML page inside the dictionary folder under the app's
            // external "temp" files directory.
            String filesDir = String.valueOf(getExternalFilesDir("temp"));
            String separator = File.separator;
            webView.loadUrl("file:///" + filesDir + separator + getString(R.string.dictionary_folder) + separator + word
                    + ".html");
        } else if (alternateDictionary) {
            webView.loadUrl(getString(R.string.online_dictionary_url_alt) + word.toLowerCase());
        } else if (!revealed) {
            webView.loadUrl("file:///android_asset" + File.separator + "mystery.html");
        } else {
            webView.loadUrl(getString(R.string.online_dictionary_url) + word.toLowerCase());
        }
        // When the page finishes loading, the progress bar is hidden and focus moves to the
        // WebView so the remote can scroll it.
        webView.setWebViewClient(new SimpleWebViewClient() {
            @Override
            public void onPageFinished(WebView loadedView, String url) {
                webView.requestFocus();
                progressBar.setVisibility(View.GONE);
            }
        });
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                progressBar.setVisibility(View.VISIBLE);
                // Refresh always reloads from DictionaryUrls.forWord, whichever source was first
                // shown.
                webView.loadUrl(DictionaryUrls.forWord(getString(R.string.dictionary_folder), word));
            }
        });
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.cancel();
            }
        });
        scrollView.requestFocus();
        speakLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                speakWord(word.toLowerCase(), true);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {}
        });
        // Play/pause inside the dialog speaks the word with force set, skipping the
        // speak-found-words setting but still requiring ttsReady. Returning false leaves the key
        // unconsumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    speakWord(word.toLowerCase(), true);
                }
                return false;
            }
        });
        // The size is set after show(). For example, a 1080-pixel-high, 1920-pixel-wide display
        // gives a 972 by 1824 dialog.
        dialog.show();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = (int) (metrics.heightPixels * 0.9);
        int width = (int) (metrics.widthPixels * 0.95);
        dialog.getWindow().setLayout(width, height);
    }

    /**
     * Always sets wordsRevealed to true, so a caller that keeps mystery words hidden must set it
     * back to false afterwards. Only the word list is rebuilt; grid lines are untouched.
     */
    public void showWords(boolean maskMystery) {
        wordsLayout.removeAllViews();
        wordsRevealed = true;
        for (StreakWrapper item : new StreakHelper().map(presenter.getTracks())) {
            wordsLayout.addView(createWordView(item, maskMystery));
        }
    }

    @Override
    public void onGameReady() {
        levelView.setText(levelNames[presenter.getDifficulty()]);
        // Posting runs the board-ready step after the current message has been handled.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                onBoardReady();
            }
        });
    }

    /**
     * Only the first solve in a game asks for confirmation. In this dialog the cancel slot,
     * labelled yes, performs the solve, and the confirm slot, labelled cancel, only dismisses.
     */
    public void forceSolveGame(View view) {
        if (!solveRequested) {
            new DialogBuilder(view.getContext(), 3).setTitleText(getString(R.string.solve_title))
                    .setContentText(getString(R.string.solve_confirm))
                    .setCancelText(getString(android.R.string.yes))
                    .setCancelClickListener(new DialogBuilder.DialogButtonListener() {
                @Override
                public void onClick(DialogBuilder promptDialog) {
                    promptDialog.dismissWithAnimation();
                    solveRequested = true;
                    solveAllWords();
                }
            }).setConfirmText(getString(android.R.string.cancel))
                    .setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
                @Override
                public void onClick(DialogBuilder promptDialog) {
                    promptDialog.dismissWithAnimation();
                }
            }).show();
        } else {
            solveAllWords();
        }
    }

    @Override
    public void showAnswerResult(boolean correct, int wordId, boolean muted) {
        // A correct answer restyles the word view as found, plays the found-word animation, speaks
        // the word if the setting allows, and draws its line. The sound plays only when not muted,
        // with one sound for correct and another for wrong.
        if (correct) {
            TextView view = findWordView(wordId);
            if (view != null) {
                StreakWrapper tag = (StreakWrapper) view.getTag();
                if (settings.isDefaultOffOptionEnabled()) {
                    tag.getWordProgress().getSource().color = highlightColor;
                }
                view.setBackgroundColor(tag.getStreakStyle().getColor());
                view.setText(tag.getTitle());
                view.setTextColor(Color.WHITE);
                view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                Animator animator = AnimatorInflater.loadAnimator(this, R.animator.word_found);
                animator.setTarget(view);
                animator.start();
                speakWord(tag.getTitle().toLowerCase(), false);
                drawFoundWord(tag.getWordProgress());
            }
            if (!muted) {
                feedbackPlayer.playSound(0);
            }
        } else if (!muted) {
            feedbackPlayer.playSound(1);
        }
    }

    /**
     * Takes the first unanswered word in presenter order, anchors the selection on its start cell
     * and moves focus there. It shows the word, masked in mystery mode, and does nothing when
     * every word is answered.
     */
    public void getOneHint(View view) {
        for (Track word : presenter.getTracks()) {
            if (word.isAnswered()) {
                continue;
            }
            Track.TrackSource line = word.getSource();
            int index = getIndex(line.row, line.col);
            if (selectedCells.size() > 0) {
                // startSelection that follows also clears every selected cell; this line deselects
                // the first one before that happens.
                gridLayout.getChildAt(selectedCells.get(0)).setSelected(false);
            }
            startSelection(gridLayout.getChildAt(index), index);
            gridLayout.getChildAt(index).requestFocus();
            if (mysteryMode && word.isMystery()) {
                messageView.setText(getMaskedWord(word));
            } else {
                messageView.setText(word.getString());
            }
            break;
        }
    }

    public void speakWord(String word, boolean force) {
        // Speaks only after the voice data check has passed, and either when forced or when the
        // speak-found-words setting is on.
        if (ttsReady && (force || settings.isVoiceEnabled())) {
            speak(word);
        }
    }

    @Override
    public void showFinishGame() {
        // Disables the hint, solve and word-list buttons and stores -1 as the last game id, while
        // the presenter records the game as finished.
        levelView.setText(getString(R.string.game_finished));
        presenter.setFinished(true);
        exposeButton.setEnabled(false);
        showWordsButton.setEnabled(false);
        solveButton.setEnabled(false);
        hintButton.setEnabled(false);
        settings.setLastUnfinishedGameId(-1);
    }

    @Override
    public void onGameFinished(boolean autoSolved) {
        // The timer is stopped before the finished state is shown. The congratulations dialog
        // appears only when the player finished the game rather than solveAllWords.
        presenter.getTimer().stop();
        showFinishGame();
        if (!autoSolved) {
            showCongratsDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 0 is the one used by checkTtsData.
        if (requestCode == 0 && resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            ttsReady = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops any speech in progress before releasing the engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Applies the device default locale to the speech engine on each configuration change.
        textToSpeech.setLanguage(Locale.getDefault());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and buttons wired before injection, but nothing here touches settings or
        // the presenter until inject has run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play_tv);
        appContext = getApplicationContext();
        textColor = appContext.getResources().getColor(R.color.letter_color);
        bindViews();
        setUpButtons();
        ((WordSearchApp) getApplication()).getComponent().inject(this);
        // The data check finishes asynchronously, so ttsReady is set false now and only
        // onActivityResult can set it true.
        checkTtsData();
        ttsReady = false;
        initTextToSpeech();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Example: a 1920 by 1080 landscape TV gives 1080/1920 ≈ 0.56, below 1.8, so tileSpan
        // becomes 1.
        if ((float) displayMetrics.heightPixels / displayMetrics.widthPixels < 1.8) {
            tileSpan = 1;
        }
        isPremium = isPremiumPurchased();
        languageIndex = settings.getGameCategoryIndex();
        dbHelper = new DictionaryDatabase(this);
        database = dbHelper.getReadableDatabase();
        presenter.setView(this);
        // Without extras gameId stays 0, and that value is still stored as the last game id below.
        if (getIntent().getExtras() != null) {
            gameId = getIntent().getExtras()
                    .getInt("com.paperplanes.wordsearchsim.presentation.ui.activity.GamePlayActivity");
            presenter.loadGame(gameId);
        }
        settings.setLastUnfinishedGameId(gameId);
        // The saved mystery setting chooses which of the two word-list buttons is visible and
        // whether words start hidden.
        if (settings.isMysteryWordEnabled()) {
            mysteryMode = true;
            wordsRevealed = false;
            showWordsButton.setVisibility(View.GONE);
            exposeButton.setVisibility(View.VISIBLE);
        } else {
            mysteryMode = false;
            wordsRevealed = true;
            showWordsButton.setVisibility(View.VISIBLE);
            exposeButton.setVisibility(View.GONE);
        }
        // A game that is already finished opens with its action buttons disabled, just as
        // showFinishGame leaves them.
        if (presenter.isFinished()) {
            exposeButton.setEnabled(false);
            showWordsButton.setEnabled(false);
            solveButton.setEnabled(false);
            hintButton.setEnabled(false);
        }
        if (!settings.isIntroShown()) {
            showHelpDialog();
        }
        billingKey = BillingKeys.defaultSku(appContext);
        isPremium = isPremiumPurchased();
        useNewBilling = AppUtils.isInstalledFromAmazon(appContext);
        // The new manager connects first and is queried for purchases in onStart. The legacy
        // manager is built and asked for the SKU directly.
        if (useNewBilling) {
            (billingManager = new AmazonPurchaseHelper(this, Collections.singletonList(billingKey),
                    createBillingListener())).registerPurchaseListener();
            skuDetail = billingManager.getSkuDetail(billingKey);
        } else {
            skuDetail = (billingClient = new InAppBilling(this, billingKey, createBillingListener()))
                    .getSkuDetail(billingKey);
        }
    }

    @Override
    protected void onDestroy() {
        // The database is left open while a new game's words are still being saved.
        if (canCloseDatabase) {
            database.close();
            dbHelper.close();
        }
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    public void onExposeMysteryWords(View view) {
        // Exposing is saved to settings and shows every word in full. showWords(false) also sets
        // wordsRevealed, so mystery lookups stop.
        new DialogBuilder(view.getContext(), 3).setTitleText(getString(R.string.expose_title))
                .setContentText(getString(R.string.expose_message)).setCancelText(getString(R.string.expose))
                .setCancelClickListener(new DialogBuilder.DialogButtonListener() {
            @Override
            public void onClick(DialogBuilder promptDialog) {
                promptDialog.dismissWithAnimation();
                showWords(false);
                exposeButton.setVisibility(View.GONE);
                showWordsButton.setVisibility(View.VISIBLE);
                settings.setMysteryWordEnabled(false);
                mysteryMode = false;
            }
        }).setConfirmText(getString(R.string.cancel)).setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
            @Override
            public void onClick(DialogBuilder promptDialog) {
                promptDialog.dismissWithAnimation();
            }
        }).show();
    }

    @Override
    public void onInit(int status) {
        // Creates the engine if it was never set.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(this, this);
        }
        // On success the language is set twice, ending with the device default locale.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(new Locale("es", "ES"));
            textToSpeech.setLanguage(Locale.getDefault());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The menu key switches the board background and saves the choice, so showLetterGrid uses it for
        // later boards.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key switches the board background
            if (settings.isBoardHighlighted()) {
                gridLayout.setBackground(getDrawable(com.eltaria.widgets.R.color.board_background));
                settings.setBoardHighlighted(false);
            } else {
                gridLayout.setBackground(getDrawable(R.color.board_background_alt));
                settings.setBoardHighlighted(true);
            }
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            if (!presenter.isFinished()) {
                getOneHint(hintButton);
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled || super.onKeyDown(keyCode, event);
    }

    public void onNewGameButton(View view) {
        // A finished game starts a new one at once. An unfinished one asks first, and on
        // confirmation stops the timer before starting.
        if (presenter.isFinished()) {
            startNewGame();
        } else {
            new DialogBuilder(view.getContext(), 3).setTitleText(getString(R.string.new_game))
                    .setContentText(getString(R.string.new_game_confirm)).setCancelText(getString(R.string.new_game))
                    .setCancelClickListener(new DialogBuilder.DialogButtonListener() {
                @Override
                public void onClick(DialogBuilder promptDialog) {
                    promptDialog.dismissWithAnimation();
                    presenter.getTimer().stop();
                    startNewGame();
                }
            }).setConfirmText(getString(R.string.cancel)).setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
                @Override
                public void onClick(DialogBuilder promptDialog) {
                    promptDialog.dismissWithAnimation();
                }
            }).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Premium players skip the SKU refresh; others retry it on each resume.
        if (!isPremium) {
            refreshSkuDetail();
        }
    }

    public void onShowMysteryWords(View view) {
        // showWords sets wordsRevealed to true, so it must run before the flag is set back to
        // false here.
        showWords(true);
        settings.setMysteryWordEnabled(true);
        mysteryMode = true;
        wordsRevealed = false;
        exposeButton.setVisibility(View.VISIBLE);
        showWordsButton.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
        // Only the new billing manager is queried for purchases; with the legacy one this field
        // stays null.
        AmazonPurchaseHelper manager = this.billingManager;
        if (manager != null) {
            manager.refreshPurchases();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void showAnsweredWordsCount(int answered, int total) {
        // For example, 3 answered of 10 shows "3/10".
        progressView.setText(String.valueOf(answered) + "/" + String.valueOf(total));
    }

    @Override
    public void setContentVisible(boolean finished) {
        // Exactly one of the solved and unsolved views is visible at a time.
        if (finished) {
            solvedView.setVisibility(View.VISIBLE);
            unsolvedView.setVisibility(View.GONE);
        } else {
            solvedView.setVisibility(View.GONE);
            unsolvedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDuration(int duration) {
        timeView.setText(TimeFormatter.format(duration));
    }

    /**
     * onPurchasesRestored re-reads the stored premium flag. onPurchasesUpdated sets isPremium in
     * memory only: true for response code 0 or 7 with a non-null purchase list, false otherwise.
     */
    public BillingListener createBillingListener() {
        return new BillingListener() {
            @Override
            public void onSkuQueryResponse(List list) {
                String tag = logTag;
                new StringBuilder().append("onSkuQueryResponse: ").append(list.toString());
            }

            @Override
            public void onPurchasesRestored(List list) {
                isPremium = isPremiumPurchased();
            }

            @Override
            public void onPurchasesUpdated(int responseCode, List purchases) {
                String tag = logTag;
                new StringBuilder().append("onPurchasesUpdated: ").append(responseCode);
                if ((responseCode != 0 && responseCode != 7) || purchases == null) {
                    isPremium = false;
                } else {
                    Amplitude.getInstance().logEvent("IAP_Purchased");
                    isPremium = true;
                }
            }
        };
    }
}
