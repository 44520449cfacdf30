/*
 * Lists five language apps, each with its app package, a string resource for its name and a
 * drawable for its flag. getTileTypeList returns the constants in declaration order, so reordering
 * them changes that list.
 */
package com.solralin.wordsearch.presentation.presenters.languageSelector;

import com.solralin.wordsearch.R;

import java.util.Arrays;
import java.util.List;

/**
 * The word-search apps of the five languages, in the order the language spinner lists them.
 */
public enum TileType {
    ENGLISH("com.solralin.wordsearch.en", R.string.language_english, R.drawable.flag_en),
    GERMAN("com.solralin.wordsearch.de", R.string.language_german, R.drawable.flag_de),
    SPANISH("com.solralin.wordsearch.es", R.string.language_spanish, R.drawable.flag_es),
    FRENCH("com.solralin.wordsearch.fr", R.string.language_french, R.drawable.flag_fr),
    ITALIAN("com.solralin.wordsearch.it", R.string.language_italian, R.drawable.flag_it);

    private final String appPackage;
    private final int tileTypeNameId;
    private final int imageDrawableId;

    TileType(String appPackage, int tileTypeNameId, int imageDrawableId) {
        this.appPackage = appPackage;
        this.tileTypeNameId = tileTypeNameId;
        this.imageDrawableId = imageDrawableId;
    }

    /**
     * Each call to values() gives a new array, and Arrays.asList wraps it as a fixed-size list.
     * Calling set on that list works, but add and remove throw.
     */
    public static List<TileType> getTileTypeList() {
        return Arrays.asList(values());
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getTileTypeNameId() {
        return tileTypeNameId;
    }

    public int getImageDrawableId() {
        return imageDrawableId;
    }
}
