package com.solralin.wordsearch.presentation.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import app.settings.GamePrefs;

/**
 * Base of the game screens: holds the game preferences they read.
 */
public class BaseActivity extends Activity {
    protected GamePrefs preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new GamePrefs(this, getSharedPreferences(GamePrefs.WORD_SEARCH_GAME_TYPE, MODE_PRIVATE));
    }
}
