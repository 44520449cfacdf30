/*
 * Builds the category list in code from two resource arrays, with the category already stored
 * marked as chosen. A click saves the position in GamePrefs, returns RESULT_OK and closes the
 * screen with a custom transition.
 */
package com.solralin.wordsearch.presentation.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solralin.wordsearch.R;

import app.settings.GamePrefs;
import ui.board.IconListAdapter;

import java.util.Arrays;

/**
 * Lists the categories with their icons; the one picked is stored as the game category and the
 * list closes, so the main menu reads it on return.
 */
public class CategoryListActivity extends Activity {
    GamePrefs settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new GamePrefs(this, getSharedPreferences(GamePrefs.WORD_SEARCH_GAME_TYPE, Context.MODE_PRIVATE));
        // Labels come from array b and icons from typed array a, so row i pairs entry i of both.
        // The stored index tells the adapter which row is the current one.
        final IconListAdapter adapter = new IconListAdapter(this, Arrays.asList(getResources().getStringArray(R.array.b)),
                getResources().obtainTypedArray(R.array.a), settings.getGameCategoryIndex());
        ListView categoryList = new ListView(this);
        categoryList.setAdapter(adapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position itself is stored as the category index, so both arrays must
                // keep the category order that readers of the index expect.
                settings.setGameCategoryIndex(position);
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
                // The result has to be set before finish() for the caller to receive RESULT_OK.
                setResult(RESULT_OK);
                finish();
                // Called right after finish() so this screen closes with these animations instead
                // of the default ones.
                overridePendingTransition(R.anim.a, R.anim.c);
            }
        });
        setContentView(categoryList);
    }
}
