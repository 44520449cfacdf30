/*
 * Opens a version-1 SQLite file named dict.db in the app's external "spanish" directory, whose
 * dictionary table maps a word id to definition text. cacheDefinitionPage checks for an existing
 * per-word HTML file in the temp directory and, only if none exists, looks the word up through
 * queryDefinition and passes a long-enough definition to AppUtils.copyAssetToExternal together
 * with the index.html asset.
 */
package app.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solralin.wordsearch.R;

import java.io.File;

import app.util.AppUtils;

public class DictionaryDatabase extends SQLiteOpenHelper {


    public DictionaryDatabase(Context context) {
        super(context, context.getExternalFilesDir("spanish")+"/dict.db", null, 1);
    }


    public static boolean cacheDefinitionPage(Context context, SQLiteDatabase db, String word) {
        File cacheFile = new File(context.getExternalFilesDir("temp"), word + ".html");
        String instructions = context.getString(R.string.w);
        if (!cacheFile.exists()) {
            String text = queryDefinition(word, db);
            // A definition of 20 characters or fewer, including the empty string a missed lookup
            // returns, creates no page and yields false.
            if(text != null && text.length() > 20) {
                return AppUtils.copyAssetToExternal(context,"index.html",word+".html","temp/"+instructions,text);
            }

            return false;
        }else{
            return true;
        }
    }

    private static String queryDefinition(String word, SQLiteDatabase db)  {
        String text = "";
        Cursor mCursor = null;

        try {
            mCursor = db.rawQuery(
                    "select * from dictionary where LOWER(wordId)=?", new String[]{word.toLowerCase()});
            if (mCursor.moveToFirst()) {
                text = mCursor.getString(mCursor.getColumnIndex("def"));
            }
        }catch(Exception e){

        }finally{
            if (mCursor != null) mCursor.close();
        }
        return text;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS dictionary (id INTEGER PRIMARY KEY AUTOINCREMENT,wordId TEXT,def TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
