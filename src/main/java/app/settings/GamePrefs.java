/*
 * Wraps one SharedPreferences store with typed getters and setters for game settings, counters and
 * saved-game bookkeeping. Most keys are fixed string constants. Several option keys and the
 * default snap type name instead come from string resources, and the constructor loads them into
 * static fields, so every instance shares them and the latest construction wins. Setters use
 * apply(), so a read right after a set already sees the new value in memory while the disk write
 * finishes later. Each getter supplies its own default for an absent key.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.solralin.wordsearch.R;
import com.solralin.wordsearch.presentation.custom.StreakView;

public class GamePrefs {
    private static String labelText;
    private static String hintText;
    private static String defaultTitleText;
    private static String boardHighlightedKey = "KEY_IS_BOARD_HIGHLIGHTED";
    private static String gameCategoryIndexKey = "KEY_GAME_CATEGORY_INDEX";
    private static String gridLineEnabledKey = "KEY_IS_GRID_LINE_ENABLED";
    private static String introShownKey = "KEY_IS_INTRO_SHOWN";
    private static String lastUnfinishedGameIdKey = "KEY_LAST_UNFINISHED_GAME_ID";
    private static String mysteryWordEnabledKey = "KEY_IS_MYSTERY_WORD_ENABLED";
    private static String prevGameLevelKey = "KEY_PREV_GAME_LEVEL";
    private static String prevSaveGameDataCountKey = "prevSaveGameDataCount";
    /**
     * These resource-loaded keys stay null until a GamePrefs is built, and each later construction
     * overwrites them from that context's resources.
     */
    private static String defaultOffOptionKey;
    private static String defaultOnOptionKey;
    private static String extraDefaultOnOptionKey;
    private static String extraDefaultOffOptionKey;
    private static String snapTypeKey;
    private static String soundEnabledKey = "KEY_IS_SOUND_ENABLED";
    private static String ttsInfoDisplayedKey = "KEY_IS_TTS_INFO_DISPLAYED";
    private static String voiceEnabledKey = "KEY_IS_VOICE_ENABLED";
    private static String whatsNewDefTipKey = "KEY_IS_WHATS_NEW_DEF_TIP";
    public static String WORD_SEARCH_GAME_TYPE = "WORD_SEARCH";
    private static String defaultSnapTypeName;

    /**
     * The store that every accessor reads and writes; the caller supplies it, and it is not opened
     * here.
     */
    private SharedPreferences prefs;

    public void setMysteryWordEnabled(boolean enabled) {
        this.prefs.edit().putBoolean(mysteryWordEnabledKey, enabled).apply();
    }

    public void setSoundEnabled(boolean enabled) {
        this.prefs.edit().putBoolean(soundEnabledKey, enabled).apply();
    }

    public void setTtsInfoDisplayed(boolean displayed) {
        this.prefs.edit().putBoolean(ttsInfoDisplayedKey, displayed).apply();
    }

    public void setVoiceEnabled(boolean enabled) {
        this.prefs.edit().putBoolean(voiceEnabledKey, enabled).apply();
    }

    public void setWhatsNewDefTipShown(boolean shown) {
        this.prefs.edit().putBoolean(whatsNewDefTipKey, shown).apply();
    }

    public void setLastUnfinishedGameId(int gameId) {
        this.prefs.edit().putInt(lastUnfinishedGameIdKey, gameId).apply();
    }

    public void setPrevGameLevel(int level) {
        this.prefs.edit().putInt(prevGameLevelKey, level).apply();
    }

    /**
     * Defaults to true, so this option counts as on until false is stored; the extra on-option
     * getter below follows the same rule.
     */
    public boolean isDefaultOnOptionEnabled() {
        return this.prefs.getBoolean(defaultOnOptionKey, true);
    }

    public boolean isDefaultOffOptionEnabled() {
        return this.prefs.getBoolean(defaultOffOptionKey, false);
    }

    /**
     * Defaults to 0, the first category index, when nothing is stored.
     */
    public int getGameCategoryIndex() {
        return this.prefs.getInt(gameCategoryIndexKey, 0);
    }

    public boolean isPromotionShown() {
        return this.prefs.getBoolean("PROMOTION_SHOWN", false);
    }

    public boolean isGridLineEnabled() {
        return this.prefs.getBoolean(gridLineEnabledKey, true);
    }

    public boolean isMysteryWordEnabled() {
        return this.prefs.getBoolean(mysteryWordEnabledKey, false);
    }

    public boolean isSoundEnabled() {
        return this.prefs.getBoolean(soundEnabledKey, false);
    }

    public boolean isTtsInfoDisplayed() {
        return this.prefs.getBoolean(ttsInfoDisplayedKey, false);
    }

    public boolean isVoiceEnabled() {
        return this.prefs.getBoolean(voiceEnabledKey, false);
    }

    public boolean isWhatsNewDefTipShown() {
        return this.prefs.getBoolean(whatsNewDefTipKey, false);
    }

    /**
     * Returns 0 when no date is stored; the unit is whatever value setLastGamePlayDate was given.
     */
    public long getLastGamePlayDate() {
        return this.prefs.getLong("KEY_LAST_GAME_PLAY_DATE", 0L);
    }

    public int getLastUnfinishedGameId() {
        // Returns -1 when nothing is stored, so a stored id of 0 is not confused with absence.
        return this.prefs.getInt(lastUnfinishedGameIdKey, -1);
    }

    public int getPrevGameLevel() {
        return this.prefs.getInt(prevGameLevelKey, 0);
    }

    public int getPrevSaveGameDataCount() {
        return this.prefs.getInt(prevSaveGameDataCountKey, 0);
    }

    /**
     * The stored string, or the resource default when none is stored, must exactly match a
     * SnapType constant name, or valueOf throws IllegalArgumentException.
     */
    public StreakView.SnapType getSnapType() {
        return StreakView.SnapType.valueOf(this.prefs.getString(snapTypeKey, defaultSnapTypeName));
    }

    public int getGamesPlayedToday() {
        return this.prefs.getInt("KEY_GAMES_PLAYED_TODAY", 0);
    }

    /**
     * Reads the current count and stores one more, so 3 becomes 4; the read and the write are
     * separate steps, not one atomic update.
     */
    public void incrementSaveGameCount() {
        this.prefs.edit().putInt(prevSaveGameDataCountKey, getPrevSaveGameDataCount() + 1).apply();
    }

    /**
     * Same read-then-write step as the save counter: a stored 0, or no stored value, becomes 1.
     */
    public void incrementGamesPlayedToday() {
        this.prefs.edit().putInt("KEY_GAMES_PLAYED_TODAY", getGamesPlayedToday() + 1).apply();
    }

    /**
     * Restarts at 0, the same value the getter reports when no count is stored.
     */
    public void resetSaveGameCount() {
        this.prefs.edit().putInt(prevSaveGameDataCountKey, 0).apply();
    }

    public void resetGamesPlayedToday() {
        this.prefs.edit().putInt("KEY_GAMES_PLAYED_TODAY", 0).apply();
    }

    public boolean isExtraDefaultOffOptionEnabled() {
        return this.prefs.getBoolean(extraDefaultOffOptionKey, false);
    }

    public boolean isExtraDefaultOnOptionEnabled() {
        return this.prefs.getBoolean(extraDefaultOnOptionKey, true);
    }

    public void setPromotionShown(boolean shown) {
        // Same effect as the one-line setters, written through an explicit editor.
        SharedPreferences.Editor editorEdit = this.prefs.edit();
        editorEdit.putBoolean("PROMOTION_SHOWN", shown);
        editorEdit.apply();
    }

    public void setLastGamePlayDate(long day) {
        this.prefs.edit().putLong("KEY_LAST_GAME_PLAY_DATE", day).apply();
    }

    public void setGameCategoryIndex(int index) {
        this.prefs.edit().putInt(gameCategoryIndexKey, index).apply();
    }

    /**
     * Keeps the given preferences as they are and refreshes the static resource-derived keys and
     * texts from this context; getString throws if a resource is missing.
     */
    public GamePrefs(Context context, SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
        defaultTitleText = context.getString(R.string.K);
        snapTypeKey = context.getString(R.string.L);
        labelText = context.getString(R.string.H);
        hintText = context.getString(R.string.F);
        defaultOffOptionKey = context.getString(R.string.G);
        defaultOnOptionKey = context.getString(R.string.E);
        extraDefaultOnOptionKey = context.getString(R.string.J);
        extraDefaultOffOptionKey = context.getString(R.string.I);
        // Fallback name used by getSnapType when no snap type is stored.
        defaultSnapTypeName = context.getString(R.string.Q);
    }

    public void setGridLineEnabled(boolean enabled) {
        this.prefs.edit().putBoolean(gridLineEnabledKey, enabled).apply();
    }

    public boolean isIntroShown() {
        return this.prefs.getBoolean(introShownKey, false);
    }

    public void setIntroShown(boolean shown) {
        this.prefs.edit().putBoolean(introShownKey, shown).apply();
    }

    /**
     * The TV board's alternate background, switched with the menu key.
     */
    public boolean isBoardHighlighted() {
        return this.prefs.getBoolean(boardHighlightedKey, false);
    }

    public void setBoardHighlighted(boolean highlighted) {
        this.prefs.edit().putBoolean(boardHighlightedKey, highlighted).apply();
    }
}
