/*
 * Keeps games in a SQLite database through SQLiteOpenHelper. insertGame writes a game row and its
 * word rows in one transaction, loadById rebuilds an ApiResponse from them, and loadAll summarises
 * every game as a history entry. The update methods rewrite single columns or word rows in place.
 * Results go to callbacks, which run on the caller's thread before the method returns. Words
 * belong to a game through gameId and keep insertion order through their ids, which the tracks
 * carry so updateTrack can find their row.
 */
package repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import entity.ApiResponse;
import model.GameRecord;
import model.Track;

/**
 * The games, stored in a database of their own: table games (one row a game, its letters row
 * after row) and table words (one row a word of a game).
 */
public class LibraryRepository extends SQLiteOpenHelper {

    public LibraryRepository(Context context) {
        // Database file games.db at schema version 1, with the default cursor factory.
        super(context, "games.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // width and height are stored beside letters and travel with it into the ApiResponse on
        // load.
        db.execSQL("CREATE TABLE games (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, level INTEGER,"
                + " category TEXT, duration INTEGER, width INTEGER, height INTEGER, letters TEXT)");
        // Each word row stores both the line's colour (color) and the track's own colour
        // (trackColor); found and mystery hold booleans as 0 or 1.
        db.execSQL("CREATE TABLE words (id INTEGER PRIMARY KEY AUTOINCREMENT, gameId INTEGER, name TEXT,"
                + " found INTEGER, startRow INTEGER, startCol INTEGER, endRow INTEGER, endCol INTEGER, color INTEGER,"
                + " trackColor INTEGER, revealCount INTEGER, mystery INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the game and its words; the game's info and its tracks get their ids.
     */
    public void insertGame(ApiResponse game) {
        SQLiteDatabase db = getWritableDatabase();
        // The transaction makes the game row and all its word rows commit together; if any insert
        // throws, endTransaction without setTransactionSuccessful rolls all of it back.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("title", game.info.getTitle());
            values.put("level", game.info.getLevel());
            values.put("category", game.info.getCategory());
            values.put("duration", game.info.getDuration());
            values.put("width", game.width);
            values.put("height", game.height);
            values.put("letters", game.letters);
            // insert returns the new row id as a long; it is narrowed to int and written back into
            // the info, so the caller's object gets its id.
            game.info.setId((int) db.insert("games", null, values));
            for (Track track : game.words) {
                ContentValues word = trackValues(track);
                word.put("gameId", game.info.getId());
                word.put("name", track.getString());
                // Each track also gets its row id, which updateTrack later uses to find the row.
                track.setId((int) db.insert("words", null, word));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Hands the game with this id to the callback, null when there is none.
     */
    public void loadById(int id, ResponseCallback callback) {
        SQLiteDatabase db = getReadableDatabase();
        ApiResponse response = null;
        String[] args = {String.valueOf(id)};
        Cursor game = db.rawQuery("SELECT title, level, category, duration, width, height, letters"
                + " FROM games WHERE id = ?", args);
        // No row for the id leaves response null, which is what the callback then receives.
        if (game.moveToFirst()) {
            GameRecord.Info info = new GameRecord.Info();
            info.setId(id);
            info.setTitle(game.getString(0));
            info.setLevel(game.getInt(1));
            info.setCategory(game.getString(2));
            info.setDuration(game.getInt(3));
            List<Track> words = new ArrayList<>();
            // Ordering by id returns the words in the order insertGame stored them.
            Cursor c = db.rawQuery("SELECT id, name, found, startRow, startCol, endRow, endCol, color, trackColor,"
                    + " revealCount, mystery FROM words WHERE gameId = ? ORDER BY id", args);
            while (c.moveToNext()) {
                // Column 8 (trackColor) is the track's own colour, while column 7 (color) goes
                // into the source below.
                Track track = new Track(c.getInt(0), c.getString(1), c.getInt(8));
                track.setFound(c.getInt(2) != 0);
                track.setSource(new Track.TrackSource(c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7)));
                track.setRevealCount(c.getInt(9));
                track.setMystery(c.getInt(10) != 0);
                words.add(track);
            }
            // Both cursors are closed before the callback runs.
            c.close();
            response = new ApiResponse(info, game.getInt(4), game.getInt(5), game.getString(6), words);
        }
        game.close();
        callback.onResponse(response);
    }

    /**
     * Hands the history, newest game first, to the callback as GameRecord.Entry rows.
     */
    public void loadAll(DataCallback callback) {
        List<GameRecord.Entry> entries = new ArrayList<>();
        // The subquery counts each game's unfound words; newest first comes from the descending
        // autoincrement id.
        Cursor c = getReadableDatabase().rawQuery("SELECT g.id, g.duration, g.level,"
                + " (SELECT COUNT(*) FROM words w WHERE w.gameId = g.id AND w.found = 0)"
                + " FROM games g ORDER BY g.id DESC", null);
        while (c.moveToNext()) {
            // Status is 1 only when that count is 0, e.g. 3 unfound words gives 0, and a game with
            // no words also counts as complete. The arguments follow the Entry constructor: id,
            // status, duration, level.
            entries.add(new GameRecord.Entry(c.getInt(0), c.getInt(3) == 0 ? 1 : 0, c.getInt(1),
                    c.getInt(2)));
        }
        c.close();
        callback.onDataLoaded(entries);
    }

    public void remove(int gameId) {
        String[] args = {String.valueOf(gameId)};
        SQLiteDatabase db = getWritableDatabase();
        // Word rows are deleted by gameId, then the game row by id; an unknown id deletes nothing.
        db.delete("words", "gameId = ?", args);
        db.delete("games", "id = ?", args);
    }

    /**
     * Stores a word's state: found or not, its line, reveal count and mystery flag.
     */
    public void updateTrack(Track track) {
        // Matches the word row by the track's id, as set by insertGame or loadById; trackValues
        // writes every state column, not just the changed one.
        getWritableDatabase().update("words", trackValues(track), "id = ?",
                new String[]{String.valueOf(track.getId())});
    }

    public void updateLevel(int gameId, int level) {
        updateGame(gameId, "level", level);
    }

    /**
     * The score is the seconds played.
     */
    public void updateScore(int gameId, int score) {
        updateGame(gameId, "duration", score);
    }

    /**
     * Everything is written when it changes; sync closes the database until its next use.
     */
    public void sync() {
        // SQLiteOpenHelper reopens the database on the next getReadableDatabase or
        // getWritableDatabase call.
        close();
    }

    /**
     * column becomes a key of the ContentValues, so only the fixed names passed by updateLevel and
     * updateScore are written.
     */
    private void updateGame(int gameId, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().update("games", values, "id = ?", new String[]{String.valueOf(gameId)});
    }

    /**
     * The track needs a source, whose fields fill the line columns; the booleans become 1 or 0.
     */
    private ContentValues trackValues(Track track) {
        ContentValues values = new ContentValues();
        Track.TrackSource source = track.getSource();
        values.put("found", track.isAnswered() ? 1 : 0);
        values.put("startRow", source.row);
        values.put("startCol", source.col);
        values.put("endRow", source.endRow);
        values.put("endCol", source.endCol);
        values.put("color", source.color);
        values.put("trackColor", track.getColor());
        values.put("revealCount", track.getRevealCount());
        values.put("mystery", track.isMystery() ? 1 : 0);
        return values;
    }

    public interface DataCallback {
        void onDataLoaded(List items);
    }

    public interface ResponseCallback {
        void onResponse(ApiResponse response);
    }
}
