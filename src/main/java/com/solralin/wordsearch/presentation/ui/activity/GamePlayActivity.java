/*
 * Runs one word-search round on screen. It binds the board, word list and buttons, receives game
 * data and progress from the injected presenter through the GamePlayView callbacks, and turns
 * letter drags into answers for that presenter. New games are built by a background create task,
 * after which a WordLookupTask processes the words against a dictionary database that this
 * activity opens in onCreate and closes either in onDestroy or when the lookup ends. Tapping a
 * word opens a dialog with a web page for it and optional speech through TextToSpeech. A daily
 * game limit and a word lookup limit are lifted by an in-app purchase, handled by one of two
 * billing helpers chosen in onCreate.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.amazon.AmazonPurchaseHelper;
import app.billing.amazon.BillingKeys;
import billing.BillingListener;
import billing.InAppBilling;
import ui.board.BoardGrid;
import app.dictionary.DictionaryDatabase;
import app.dictionary.StreakWrapper;
import app.settings.GamePrefs;
import app.settings.SoundPlayer;
import app.util.Point;
import app.util.TimeFormatter;
import util.Util;

import model.SizeSpec;
import model.Track;

import com.amplitude.api.Amplitude;
import com.eltaria.apputils.AppUtils;
import com.eltaria.widgets.web.CustomWebView;
import com.iap.SkuDetailItem;
import com.solralin.wordsearch.R;
import com.solralin.wordsearch.WordSearchApp;
import com.solralin.wordsearch.presentation.custom.LetterBoard;
import com.solralin.wordsearch.presentation.custom.StreakView;
import com.solralin.wordsearch.presentation.custom.layout.FlowLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import mapper.StreakHelper;

import mehdi.sakout.fancybuttons.FancyButton;

import dialog.DialogBuilder;

import presenter.GameCreator;
import presenter.GamePlayPresenter;

import share.ShareUtils;

import task.CreateTask;
import task.Task;

import tasks.WordLookupTask;

import views.GamePlayView;

import webclient.SimpleWebViewClient;

/**
 * Serves as both the presenter's view and the TextToSpeech init listener; the injected fields stay
 * null until the inject call in onCreate, so nothing that uses them may run before it.
 */
public class GamePlayActivity extends BaseActivity implements GamePlayView, TextToSpeech.OnInitListener {
    @Inject
    GamePrefs gamePrefs;
    @Inject
    GameCreator gameCreator;
    @Inject
    GamePlayPresenter gameState;
    @Inject
    SoundPlayer soundPlayer;
    TextView timerText;
    LetterBoard letterBoard;
    FlowLayout wordList;
    View hintView;
    TextView hintText;
    TextView progressText;
    TextView wordLabel;
    FancyButton showWordsButton;
    FancyButton exposeWordsButton;
    FancyButton newGameButton;
    View contentView;
    View loadingView;
    LinearLayout bottomBar;
    /**
     * Read from resources in bindViews; when the default-off option is enabled it replaces the
     * color of solved words' sources and of streak lines.
     */
    int highlightColor;
    /**
     * Indexed by the saved level in startNewGame, as is levelNames, which is also indexed by the
     * presenter's difficulty, so both arrays need an entry for every level.
     */
    int[] gridSizes;
    String[] levelNames;
    /**
     * Indexed by gameCategory, which comes from preferences.
     */
    String[] categories;


    /**
     * Builds one entry of the word list and keeps the StreakWrapper as its tag, which findWordView
     * and showAnswerResult read back. Solved words are drawn struck through on their streak color
     * and their line is added to the board again; unsolved words show the title, or the masked
     * hint when isHidden is true and the streak is active.
     */
    private TextView createWordView(final StreakWrapper track, boolean isHidden) {
        final TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    textView.setTextColor(Color.BLUE);
                } else {
                    textView.setTextColor(Color.GRAY);
                }

            }
        });
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An unsolved active word while mysteryHidden is false opens the dialog with its
                // masked hint and the bundled page, which does not count toward the lookup limit;
                // anything else looks up the full title, with skipOnline set only when
                // gameCategory is 4.
                if (!mysteryHidden && track.isStreakActive() && !track.isSolved()) {
                    showWordDialog(getWordHint(track), false, false);
                } else {
                    showWordDialog(track.getTitle(), true, gameCategory == 4);
                }
            }
        });
        textView.setPadding(10, 5, 10, 5);
        if (track.isSolved()) {
            // Writes the highlight color into the track's source object itself, not just into this
            // view.
            if (gamePrefs.isDefaultOffOptionEnabled()) {
                track.getWordProgress().getSource().color = highlightColor;
            }
            textView.setBackgroundColor(track.getStreakStyle().getColor());
            textView.setText(track.getTitle());
            textView.setTextColor(Color.WHITE);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Each solved word added to the list adds its streak line to the board again.
            letterBoard.addStreakLine(track.getStreakStyle());
        } else {
            String text = track.getTitle();
            if (isHidden && track.isStreakActive()) {
                text = getWordHint(track);
            }
            textView.setText(text);
        }

        // The tag is the only link from a view back to its word.
        textView.setTag(track);

        return textView;
    }

    /**
     * Linear scan comparing the tagged ids; returns null when no view carries the id, which
     * callers check. Casts every child to TextView, so the list may hold only views from
     * createWordView.
     */
    private TextView findWordView(int wordId) {
        for (int i = 0; i < wordList.getChildCount(); i++) {
            TextView v = (TextView) wordList.getChildAt(i);
            StreakWrapper t = (StreakWrapper) v.getTag();
            if (t != null && t.getId() == wordId) {
                return v;
            }
        }
        return null;
    }

    /**
     * Masks a raw Track: the first getRevealCount letters appear as they are and each remaining
     * letter becomes " ?". For "CAT" with a reveal count of 1 the result is "C ? ?"; with 0 it is
     * " ? ? ?", and a count at or above the length shows the whole word. Used by getOneHint.
     */
    private String getTrackHint(Track track) {
        int hidden = track.getRevealCount();
        String hint = "";
        String word = track.getString();
        for (int i = 0; i < word.length(); i++) {
            if (hidden > 0) {
                hint += word.charAt(i);
                hidden--;
            } else {
                hint += " ?";
            }
        }
        return hint;
    }

    /**
     * Same masking as getTrackHint, but the reveal count comes from the wrapper's word progress
     * and the letters from its title; "DOG" with a count of 2 gives "DO ?".
     */
    private String getWordHint(StreakWrapper track) {
        int hidden = track.getWordProgress().getRevealCount();
        String hint = "";
        String word = track.getTitle();
        for (int i = 0; i < word.length(); i++) {
            if (hidden > 0) {
                hint += word.charAt(i);
                hidden--;
            } else {
                hint += " ?";
            }
        }
        return hint;
    }

    /**
     * Text size in sp falls by 2 per difficulty step: difficulty 0 gives 21, difficulty 3 gives
     * 15.
     */
    private int getTextSize() {
        return 21 - gameState.getDifficulty() * 2;
    }

    /**
     * Shares a capture of the bottom bar with a fixed message; reached from the win dialog's
     * neutral button.
     */
    private void shareApp() {
        Bitmap bitmap = ShareUtils.captureView(bottomBar);
        ShareUtils.shareImage(GamePlayActivity.this, bitmap, "Play: https://share.example/app");
    }

    /**
     * Creating the engine does not enable speaking; speakWord also waits for ttsDataReady, which
     * only onActivityResult sets.
     */
    private void initTts() {
        // Initialize text-to-speech. This is an asynchronous operation.
        // The OnInitListener (second argument) is called after initialization completes.
        tts = new TextToSpeech(this,
                this  // TextToSpeech.OnInitListener
        );
        tts.setSpeechRate(1.0f);
    }

    /**
     * Shut down in onBackPressed and onDestroy; onInit creates a new one if this is null.
     */
    private TextToSpeech tts;
    /**
     * Static, so it is shared by every instance of this activity; onCreate resets it to false and
     * only a passing data check sets it true. Until then the dialog's play button is hidden and
     * speakWord does nothing.
     */
    private static boolean ttsDataReady;
    /**
     * Static; assigned in onCreate before either billing helper is built.
     */
    private static String skuId;
    /**
     * Folder name read from resources in onCreate, used to locate cached definition pages under
     * the external "temp" files directory.
     */
    private static String htmlDir;

    /**
     * Must run after setContentView and before anything touches these views or arrays.
     */
    private void bindViews() {
        timerText = findViewById(R.id.e0);
        letterBoard = findViewById(R.id.D);
        wordList = findViewById(R.id.t);
        hintView = findViewById(R.id.h0);
        hintText = findViewById(R.id.i0);
        progressText = findViewById(R.id.b);
        wordLabel = findViewById(R.id.s);
        showWordsButton = findViewById(R.id.G);
        exposeWordsButton = findViewById(R.id.l0);
        newGameButton = findViewById(R.id.P);
        contentView = findViewById(R.id.F);
        loadingView = findViewById(R.id.k);
        bottomBar = findViewById(R.id.v);
        highlightColor = getResources().getColor(R.color.j);
        gridSizes = getResources().getIntArray(R.array.e);
        levelNames = getResources().getStringArray(R.array.d);
        categories = getResources().getStringArray(R.array.c);
    }

    /**
     * Purchase state comes from a private preferences file keyed by the default SKU, and is false
     * when the key is absent.
     */
    private boolean checkPurchased() {
        SharedPreferences prefs = context.getSharedPreferences("ELTARIA_BILLING", Context.MODE_PRIVATE);
        return prefs.getBoolean(BillingKeys.defaultSku(context), false);
    }

    /**
     * Asks the engine to check its voice data; the answer comes back to onActivityResult with
     * request code 0.
     */
    private void checkTtsData() {
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, 0);
    }

    /**
     * purchaseType 0 comes from the daily game limit in startNewGame and 1 from the lookup limit
     * in showWordDialog; 0 picks the first message and any other value the second, each formatted
     * with 3, the value both limits use.
     */
    private void showPurchasePrompt(int purchaseType) {
        DialogBuilder builder = new DialogBuilder(this, 3)
                .setTitleText(getString(R.string.l))
                .setContentText((purchaseType == 0) ? getString(R.string.n, 3)
                        : getString(R.string.m, 3))
                .setCancelText(getString(R.string.c))
                .setCancelClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                    }
                })
                .setConfirmText(getString(R.string.s))
                .setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                        startPurchase();
                    }
                });
        // Touches outside cannot close the prompt; only its buttons or the back key do.
        builder.setCanceledOnTouchOutside(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    builder.dismissWithAnimation();
                }

                // Returning false leaves the back key unconsumed after the dismiss.
                return false;
            }
        });
        builder.show();
    }

    /**
     * Logs the start event, then launches the flow on whichever helper onCreate built; nothing
     * happens until skuDetail has been filled by onCreate or loadSkuDetail.
     */
    private void startPurchase() {
        Amplitude.getInstance().logEvent("IAP_Started");
        if (skuDetail != null) {
            if (useAmazon) {
                amazonHelper.purchaseSku(skuId);
            } else {
                billing.launchPurchaseFlow(this, "inapp", skuId);
            }

        }
    }

    /**
     * Prepares the screen for a newly created game: loads it, clears old streak lines, and
     * reverses each step of showFinishGame by unlocking the board and both buttons and recording
     * the id as the last unfinished game.
     */
    private void resetGameState() {
        gameState.loadGame(currentGameId);
        letterBoard.removeAllStreakLine();
        letterBoard.getStreakView().setInteractive(true);
        gameState.setFinished(false);
        gamePrefs.setLastUnfinishedGameId(currentGameId);
        exposeWordsButton.setEnabled(true);
        showWordsButton.setEnabled(true);
    }

    private void bindClickListeners() {
        showWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowMysteryWords(v);
            }
        });
        exposeWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExposeMysteryWords(v);
            }
        });
        newGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewGameButton(v);
            }
        });
    }

    /**
     * Re-reads skuDetail from the active helper; onResume calls this while unpurchased, since
     * startPurchase does nothing without it.
     */
    private void loadSkuDetail() {
        if (useAmazon) {
            skuDetail = amazonHelper.getSkuDetail(skuId);
        } else {
            skuDetail = billing.getSkuDetail(skuId);
        }
    }

    /**
     * Lowered to 1 in onCreate when height over width is below 1.8; startNewGame adds it to the
     * grid size for the first dimension of the create request.
     */
    private int wordSizeOffset = 2;
    /**
     * False while a WordLookupTask runs; decides whether onDestroy or the task's onPostExecute
     * closes the database.
     */
    private boolean isReady = true;
    private int gamesStarted = 0;
    private DictionaryDatabase dictionary;
    private SQLiteDatabase database;
    /**
     * Counts lookups made by showWordDialog since the last new game; reset in handleResult.
     */
    private int hintCount = 0;
    private boolean isPurchased = false;
    /**
     * Set from AppUtils.isInstalledFromAmazon in onCreate; when true, amazonHelper is used instead
     * of billing for every billing call.
     */
    private boolean useAmazon = false;
    InAppBilling billing;
    AmazonPurchaseHelper amazonHelper;
    Context context;
    /**
     * Index into categories, read once in onCreate.
     */
    private int gameCategory;
    private int currentGameId;
    private BoardGrid boardGrid;
    /**
     * When true, every word tap opens a full lookup. onCreate sets it from the mystery-word
     * preference, showAllWords sets it true, and onShowMysteryWords then sets it back to false.
     */
    private boolean mysteryHidden;
    /**
     * Null until a helper returns details; startPurchase checks it.
     */
    SkuDetailItem skuDetail;
    private String logTag = "WORD_SEARCH_TV";

    /**
     * Marks the intro as shown before displaying it, so a later onCreate skips it.
     */
    private void showIntroDialog() {
        gamePrefs.setIntroShown(true);
        new DialogBuilder(this, 2).setTitleText(getString(R.string.V))
                .setContentText(getString(R.string.W))
                .setConfirmText(getString(R.string.B))
                .setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Reports the level name, answered count and formatted duration. Confirm starts a new game,
     * still subject to the daily limit; neutral shares; cancel only closes.
     */
    private void showWinDialog() {
        soundPlayer.playSound(2);
        String levelName = levelNames[gameState.getDifficulty()];
        String content = getString(R.string.i, levelName, gameState.getAnsweredCount(), TimeFormatter.format(gameState.getDuration()));
        new DialogBuilder(this, 2)
                .setTitleText(getString(R.string.j))
                .setContentText(content)
                .setConfirmText(getString(R.string.A))
                .setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                        Amplitude.getInstance().logEvent("OnCongratsGameReplay");
                        startNewGame();
                    }
                })
                .setCancelText(getString(R.string.d))
                .setCancelClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                    }
                })
                .setNeutralText(getString(R.string.P))
                .setNeutralClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                        shareApp();
                    }
                })
                .show();
    }

    /**
     * Reads the board's measured size, which is why onGameReady posts this call. scaleY is the
     * screen height over the board height times 0.65, for example 1080 / 900 * 0.65 = 0.78.
     * Scaling happens only when the extra-default-off option is on or the board is wider than the
     * screen; scaleX is then the screen width over the board width, for example 1920 / 2400 = 0.8.
     */
    private void fitBoard() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int boardW = letterBoard.getWidth();
        int screenW = metrics.widthPixels;
        int boardH = letterBoard.getHeight();
        float scaleY = ((float) metrics.heightPixels) / boardH;
        scaleY *= 0.65f;
        if (gamePrefs.isExtraDefaultOffOptionEnabled() || boardW > screenW) {
            float scaleX = (float) screenW / boardW;
            letterBoard.scale(scaleX, scaleY);
        }
    }

    /**
     * QUEUE_FLUSH drops any speech in progress; the utterance id is the activity's hash code as
     * text.
     */
    private void speak(String text) {
        String utteranceId = this.hashCode() + "";
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }

    /**
     * Rebuilds the list from scratch, masking words according to the mystery-word preference.
     */
    @Override
    public void showWords(List<StreakWrapper> tracks) {
        wordList.removeAllViews();
        boolean showHints = gamePrefs.isMysteryWordEnabled();
        for (StreakWrapper track : tracks) {
            wordList.addView(createWordView(track, showHints));
        }
    }

    /**
     * The first grid creates the adapter and attaches it to the board; later grids replace the
     * characters inside that same adapter.
     */
    @Override
    public void showLetterGrid(SizeSpec sizeAndChars) {
        char[][] chars = sizeAndChars.getGrid();
        if (boardGrid == null) {
            boardGrid = new BoardGrid(chars);
            letterBoard.setDataAdapter(boardGrid);
        } else {
            boardGrid.setGrid(chars);
        }
    }

    /**
     * Each call builds a new listener; onCreate passes one to whichever helper it constructs.
     * Purchase state lives only in isPurchased, which is re-read from preferences when purchases
     * are restored.
     */
    public BillingListener createBillingListener() {
        return new BillingListener() {
            @Override
            public void onSkuQueryResponse(List skuDetails) {
            }

            @Override
            public void onPurchasesRestored(List purchases) {
                isPurchased = checkPurchased();
            }

            @Override
            public void onPurchasesUpdated(int responseCode, List purchases) {
                // Codes 0 and 7 with a non-null list count as purchased; any other result sets
                // isPurchased false.
                if ((responseCode == 0 || responseCode == 7) && purchases != null) {
                    Amplitude.getInstance().logEvent("IAP_Purchased");
                    isPurchased = true;
                } else {
                    isPurchased = false;
                }
            }
        };
    }

    public void startNewGame() {
        // Purchased users start freely; others may start while fewer than 3 games have been played
        // today, otherwise the purchase prompt with type 0 appears.
        if (isPurchased || gamePrefs.getGamesPlayedToday() < 3) {
            gamesStarted++;
            // Stays false until the lookup task ends, so onDestroy will not close the database
            // while the task uses it.
            isReady = false;
            final String seed = getString(R.string.q, gamePrefs.getPrevSaveGameDataCount());
            int level = gamePrefs.getPrevGameLevel();
            // The level picks both the grid size and the label; for a grid size of 10 and an
            // offset of 1 the request asks for 11 and 10.
            int gridSize = gridSizes[level];
            wordLabel.setText(levelNames[level]);
            gameCreator.getCreateTask().setRequest(new CreateTask.CreateRequest(gridSize + wordSizeOffset, gridSize, seed, level, categories[gameCategory]));
            gameCreator.getTaskRunner().execute(gameCreator.getCreateTask(), new Task.Callback() {
                @Override
                public void onResult(Task.Response result) {
                    handleResult((CreateTask.CreateResult) result);
                }

                public void handleResult(CreateTask.CreateResult result) {
                    // Runs only after creation returns: the counters increase, the lookup count
                    // resets, and the new id replaces currentGameId before resetGameState loads
                    // it.
                    hintCount = 0;
                    gamePrefs.incrementGamesPlayedToday();
                    gamePrefs.incrementSaveGameCount();
                    currentGameId = result.result.getInfo().getId();
                    resetGameState();
                    try {
                        // Processes the new game's words against the dictionary database on the
                        // thread pool. If the activity was destroyed meanwhile, onDestroy skipped
                        // closing because isReady was false, so this callback closes the database
                        // instead.
                        new WordLookupTask(context, database) {
                            @Override
                            protected void onPostExecute(Boolean result) {
                                isReady = true;
                                if (isDestroyed()) {
                                    database.close();
                                    dictionary.close();
                                }
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result.result.getWords());
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            showPurchasePrompt(0);
        }
    }

    @Override
    public void onGameReady() {
        wordLabel.setText(levelNames[gameState.getDifficulty()]);
        // Posting makes fitBoard run later on the main thread instead of inside this callback, so
        // it reads the board's size after that delay.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                fitBoard();
            }
        });
    }

    /**
     * On success, finds the word's view and marks it solved as createWordView does, runs its
     * animation and speaks the word if voice is enabled. On failure, removes the last streak line,
     * the one just drawn. silent suppresses the sounds only.
     */
    @Override
    public void showAnswerResult(boolean success, final int wordId, boolean silent) {
        if (success) {
            TextView wv = findWordView(wordId);
            if (wv != null) {
                StreakWrapper track = (StreakWrapper) wv.getTag();
                if (gamePrefs.isDefaultOffOptionEnabled()) {
                    track.getWordProgress().getSource().color = highlightColor;
                }
                int trackColor = track.getStreakStyle().getColor();
                wv.setBackgroundColor(trackColor);
                wv.setText(track.getTitle());
                wv.setTextColor(Color.WHITE);
                wv.setPaintFlags(wv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                Animator anim = AnimatorInflater.loadAnimator(this, R.animator.a);
                anim.setTarget(wv);
                anim.start();
                speakWord(track.getTitle().toLowerCase(), false);
            }
            if (!silent) {
                soundPlayer.playSound(0);
            }
        } else {
            letterBoard.popStreakLine();
            if (!silent) {
                soundPlayer.playSound(1);
            }
        }
    }

    /**
     * Shows a near-full-screen dialog with a web page about word. Only a call with fetchAssets
     * true and skipOnline false counts toward hintCount and may use a cached page; for a
     * non-purchaser the fourth such call since the last new game shows the purchase prompt with
     * type 1 and returns without the dialog.
     */
    public void showWordDialog(final String word, final boolean fetchAssets, final boolean skipOnline) {
        boolean isLocalData = false;
        if (fetchAssets && !skipOnline) {
            hintCount++;
            isLocalData = DictionaryDatabase.cacheDefinitionPage(this, database, word);
            if (!isPurchased && hintCount > 3) {
                showPurchasePrompt(1);
                return;
            }
        }
        final View layout = View.inflate(this, R.layout.h, null);
        View linearLayout = layout.findViewById(R.id.n);
        final Button button = layout.findViewById(R.id.j);
        button.setText(R.string.d);
        final Button play = layout.findViewById(R.id.c0);
        play.setText(R.string.x);
        final TextView textView = layout.findViewById(R.id.m);
        final TextView def = layout.findViewById(R.id.C);
        def.setVisibility(View.GONE);
        textView.setText(word);
        final SmoothProgressBar progressBar = layout.findViewById(R.id.W);
        progressBar.setVisibility(View.VISIBLE);
        final View scrollView = layout.findViewById(R.id.Z);
        final CustomWebView webView = layout.findViewById(R.id.n0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Page choice, in order: the cached file temp/htmlDir/word.html under external files, the
        // R.string.D address plus the lowercased word, the bundled mystery.html when not a lookup,
        // or else the R.string.C address plus the lowercased word.
        if (isLocalData) {
            String fileData = String.valueOf(getExternalFilesDir("temp")) + File.separator + htmlDir + File.separator + word + ".html";
            webView.loadUrl("file:///" + fileData);
        } else if (skipOnline) {
            webView.loadUrl(getString(R.string.D) + word.toLowerCase());
        } else if (!fetchAssets) {
            webView.loadUrl("file:///android_asset" + File.separator + "mystery.html");
        } else {
            webView.loadUrl(getString(R.string.C) + word.toLowerCase());
        }

        // When the page finishes, the progress bar hides and the web view takes focus.
        webView.setWebViewClient(new SimpleWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.requestFocus();
                progressBar.setVisibility(View.GONE);
            }
        });
        final Dialog wordDialog = new Dialog(this);
        // Makes dialog title bar invisible
        wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wordDialog.setContentView(layout);
        // Sets close button behavior
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wordDialog.cancel();
            }
        });
        scrollView.requestFocus();
        // The play button stays hidden until the data check passes; the word header still calls
        // speakWord, which checks ttsDataReady itself.
        if (!ttsDataReady) {
            play.setVisibility(View.GONE);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakWord(word.toLowerCase(), true);
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakWord(word.toLowerCase(), true);
            }
        });
        wordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        // The media play/pause key repeats the word; returning false leaves every key to its
        // default handling as well.
        wordDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    speakWord(word.toLowerCase(), true);
                }
                return false;
            }
        });
        wordDialog.show();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Sized after show(): on a 1920 by 1080 screen the dialog is 1824 wide and 972 high.
        int height = (int) (displaymetrics.heightPixels * 0.90);//.9 is the percentage for the dialog
        int width = (int) (displaymetrics.widthPixels * 0.95);
        wordDialog.getWindow().setLayout(width, height);
    }

    /**
     * Marks the first cell of the first unanswered track with a one-cell streak in its color and
     * shows its word, or its masked hint when it is a mystery word and the preference is on. The
     * loop stops at the first unanswered track even when it has no source, and then shows nothing.
     */
    public void getOneHint(View v) {
        List<Track> tracks = gameState.getTracks();
        for (Track track : tracks) {
            if (!track.isAnswered()) {
                Track.TrackSource trackSource = track.getSource();
                if (trackSource != null) {
                    StreakView.StreakStyle streakStyle = StreakView.createStreak(new Point(trackSource.row, trackSource.col),
                            new Point(trackSource.row, trackSource.col), track.getColor());
                    letterBoard.addStreakLine(streakStyle);
                    hintView.setBackgroundColor(track.getColor());
                    hintView.setVisibility(View.VISIBLE);
                    if (gamePrefs.isMysteryWordEnabled() && track.isMystery()) {
                        hintText.setText(getTrackHint(track));
                    } else {
                        hintText.setText(track.getString());
                    }

                }
                break;
            }
        }
    }

    /**
     * Rebuilds the word list from the presenter's tracks through StreakHelper; isHidden true masks
     * active unsolved words.
     */
    public void showAllWords(boolean isHidden) {
        wordList.removeAllViews();
        mysteryHidden = true;
        StreakHelper helper = new StreakHelper();
        for (StreakWrapper track : helper.map(gameState.getTracks())) {
            wordList.addView(createWordView(track, isHidden));
        }
    }

    /**
     * Locks the board and both mystery buttons and stores -1 as the last unfinished game id.
     */
    @Override
    public void showFinishGame() {
        letterBoard.getStreakView().setInteractive(false);
        wordLabel.setText(getString(R.string.o));
        gameState.setFinished(true);
        exposeWordsButton.setEnabled(false);
        showWordsButton.setEnabled(false);
        gamePrefs.setLastUnfinishedGameId(-1);
    }

    /**
     * Stops the timer before finishing; the win dialog appears only when complete is false.
     */
    @Override
    public void onGameFinished(boolean complete) {
        gameState.getTimer().stop();
        showFinishGame();
        if (!complete) {
            showWinDialog();
        }
    }

    /**
     * Reapplies the current default locale to the engine after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        tts.setLanguage(Locale.getDefault());
    }

    /**
     * force bypasses the voice preference but not ttsDataReady.
     */
    public void speakWord(String word, boolean force) {
        if (ttsDataReady && (force || gamePrefs.isVoiceEnabled())) speak(word);
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches checkTtsData; only a passing result enables speech.
        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // TTS is up and running
                ttsDataReady = true;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with gameState.start in onStart.
        gameState.stop();
    }

    /**
     * Stops and shuts down the engine before leaving, then applies the custom exit animation.
     */
    @Override
    public void onBackPressed() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.b, R.anim.d);
    }

    /**
     * Order matters here: views are bound before injection, injection comes before any use of
     * gamePrefs or gameState, the database opens before any lookup, and the presenter gets its
     * view before a passed game id is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        context = getApplicationContext();
        htmlDir = getString(R.string.w);
        bindViews();
        bindClickListeners();

        /*Initialize DI stuff*/
        ((WordSearchApp) getApplication()).getComponent().inject(this);

        // The check's result arrives later in onActivityResult, so clearing the flag right after
        // starting it leaves it false only until that answer.
        checkTtsData();
        ttsDataReady = false;
        initTts();

        // A 1080 by 1920 portrait screen gives 1.78, under 1.8, so the offset becomes 1; 1080 by
        // 2340 gives 2.17 and keeps 2.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float screenAspectRatio = (float) metrics.heightPixels / metrics.widthPixels;
        if (screenAspectRatio < 1.8) wordSizeOffset = 1;

        isPurchased = checkPurchased();
        gameCategory = gamePrefs.getGameCategoryIndex();
        // Kept open for lookups and word dialogs; closed in onDestroy or by the lookup task.
        dictionary = new DictionaryDatabase(this);
        database = dictionary.getReadableDatabase();

        letterBoard.getStreakView().setEnableOverrideStreakLineColor(gamePrefs.isDefaultOffOptionEnabled());
        letterBoard.getStreakView().setOverrideStreakLineColor(highlightColor);
        // Drag start gives the streak a random color at alpha 128 and shows it in the hint bar;
        // drag updates show the current letters, or "---" when empty; drag end submits the word to
        // the presenter and hides the hint bar.
        letterBoard.setOnLetterSelectionListener(new LetterBoard.OnLetterSelectionListener() {
            @Override
            public void onSelectionDrag(StreakView.StreakStyle streakStyle, String word) {
                if (word.isEmpty()) {
                    hintText.setText("---");
                } else {
                    hintText.setText(word);
                }
            }

            @Override
            public void onSelectionEnd(StreakView.StreakStyle streakStyle, String word) {
                gameState.answerWord(word, streakStyle, gamePrefs.isDefaultOnOptionEnabled(), false);
                hintView.setVisibility(View.GONE);
                hintText.setText(word);
            }

            @Override
            public void onSelectionBegin(StreakView.StreakStyle streakStyle, String word) {
                int color = Util.getRandomColorWithAlpha(128);
                streakStyle.setColor(color);
                hintView.setBackgroundColor(color);
                hintView.setVisibility(View.VISIBLE);
                hintText.setText(word);
            }
        });

        gameState.setView(this);
        // Without extras currentGameId stays 0, and that 0 is still recorded as the last
        // unfinished game below.
        if (getIntent().getExtras() != null) {
            currentGameId = getIntent().getExtras().getInt("com.paperplanes.wordsearchsim.presentation.ui.activity.GamePlayActivity");
            gameState.loadGame(currentGameId);
        }

        if (!preferences.isGridLineEnabled()) {
            letterBoard.getGridLineBackground().setVisibility(View.INVISIBLE);
        } else {
            letterBoard.getGridLineBackground().setVisibility(View.VISIBLE);
        }

        letterBoard.getStreakView().setSnapToGrid(preferences.isExtraDefaultOnOptionEnabled());
        gamePrefs.setLastUnfinishedGameId(currentGameId);
        // The preference decides which one of the two mystery buttons is visible.
        if (gamePrefs.isMysteryWordEnabled()) {
            mysteryHidden = false;
            showWordsButton.setVisibility(View.GONE);
            exposeWordsButton.setVisibility(View.VISIBLE);
        } else {
            mysteryHidden = true;
            showWordsButton.setVisibility(View.VISIBLE);
            exposeWordsButton.setVisibility(View.GONE);
        }
        // A loaded game that is already finished keeps both buttons disabled.
        if (gameState.isFinished()) {
            exposeWordsButton.setEnabled(false);
            showWordsButton.setEnabled(false);
        }

        if (!gamePrefs.isIntroShown()) {
            showIntroDialog();
        }

        // The SKU and purchase state come first, then the helper for the detected store with its
        // own listener; details are fetched now and again in onResume while unpurchased.
        skuId = BillingKeys.defaultSku(context);
        isPurchased = checkPurchased();
        useAmazon = AppUtils.isInstalledFromAmazon(context);
        if (useAmazon) {
            amazonHelper = new AmazonPurchaseHelper(GamePlayActivity.this,
                    Collections.singletonList(skuId), createBillingListener());
            amazonHelper.registerPurchaseListener();
            skuDetail = amazonHelper.getSkuDetail(skuId);
        } else {
            billing = new InAppBilling(this, skuId, createBillingListener());
            skuDetail = billing.getSkuDetail(skuId);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the database only when no lookup task is running; otherwise the task's
        // onPostExecute closes it once it sees the activity is destroyed.
        if (isReady) {
            database.close();
            dictionary.close();
        }
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * The cancel button, not confirm, reveals all words, turns the preference off and swaps the
     * buttons; confirm only closes the dialog.
     */
    public void onExposeMysteryWords(View v) {
        new DialogBuilder(v.getContext(), 3)
                .setTitleText(getString(R.string.O))
                .setContentText(getString(R.string.h))
                .setCancelText(getString(R.string.N))
                .setCancelClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                        showAllWords(false);
                        gamePrefs.setMysteryWordEnabled(false);
                        exposeWordsButton.setVisibility(View.GONE);
                        showWordsButton.setVisibility(View.VISIBLE);
                    }
                })
                .setConfirmText(getString(R.string.c))
                .setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    @Override
    public void onInit(int status) {
        if (tts == null) {
            tts = new TextToSpeech(this,
                    this);  // TextToSpeech.OnInitListener
        }

        if (status == TextToSpeech.SUCCESS) {
            // Language data is good.
            tts.setLanguage(new Locale("es", "ES"));
            tts.setLanguage(Locale.getDefault());
        }
    }

    /**
     * A finished game restarts at once. Otherwise the confirmation's cancel button stops the timer
     * and starts a new game, while confirm only dismisses; both restart paths pass through the
     * daily limit in startNewGame.
     */
    public void onNewGameButton(View v) {
        if (gameState.isFinished()) {
            startNewGame();
        } else {
            new DialogBuilder(v.getContext(), 3)
                    .setTitleText(getString(R.string.A))
                    .setContentText(getString(R.string.f))
                    .setCancelText(getString(R.string.A))
                    .setCancelClickListener(new DialogBuilder.DialogButtonListener() {
                        @Override
                        public void onClick(DialogBuilder dialog) {
                            dialog.dismissWithAnimation();
                            gameState.getTimer().stop();
                            startNewGame();
                        }
                    })
                    .setConfirmText(getString(R.string.c))
                    .setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
                        @Override
                        public void onClick(DialogBuilder dialog) {
                            dialog.dismissWithAnimation();
                        }
                    })
                    .show();


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are refreshed whenever the activity resumes while unpurchased.
        if (!isPurchased) {
            loadSkuDetail();
        }
    }

    /**
     * Rebuilds the list with masks, saves the preference as on, and clears mysteryHidden after
     * showAllWords has set it.
     */
    public void onShowMysteryWords(View v) {
        showAllWords(true);
        gamePrefs.setMysteryWordEnabled(true);
        mysteryHidden = false;
        exposeWordsButton.setVisibility(View.VISIBLE);
        showWordsButton.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        gameState.start();
        // amazonHelper is created only when useAmazon is true, so refreshPurchases runs only on
        // that path.
        if (amazonHelper != null) amazonHelper.refreshPurchases();
    }

    @Override
    public void showAnsweredWordsCount(int completedWords, int numWords) {
        // Shows found over total, e.g. 3 and 10 give "3/10".
        progressText.setText(String.valueOf(completedWords) + "/" +
                String.valueOf(numWords));
    }

    @Override
    public void setContentVisible(boolean isContentVisible) {
        // Exactly one of the content and loading views is visible after each call.
        if (isContentVisible) {
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDuration(int elapsedSeconds) {
        // Updates the timer with the elapsed seconds as formatted by TimeFormatter.
        timerText.setText(TimeFormatter.format(elapsedSeconds));
    }
}
