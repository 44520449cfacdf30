package tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import app.dictionary.DictionaryDatabase;

/**
 * Writes the definition pages of a new game's words from the bundled dictionary, in the
 * background; the result is true once all were looked up.
 */
public class WordLookupTask extends AsyncTask<String, Void, Boolean> {
    private Context context;
    private SQLiteDatabase database;

    public WordLookupTask(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    }

    @Override
    protected Boolean doInBackground(String... words) {
        for (String word : words) {
            DictionaryDatabase.cacheDefinitionPage(context, database, word);
        }
        return true;
    }
}
