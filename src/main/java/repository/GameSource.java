package repository;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import model.NamedItem;

/**
 * The word lists: one asset words/key.txt for each category key of R.array.c, a word a line.
 */
public class GameSource {

    private final Context context;

    public GameSource(Context context) {
        this.context = context;
    }

    /**
     * Reads the list of key and hands it to the callback before returning; a missing list gives an
     * empty one.
     */
    public void fetch(ListCallback callback, String key) {
        List<NamedItem> items = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("words/" + key + ".txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    items.add(new NamedItem(line.trim()));
                }
            }
        } catch (IOException e) {
            items.clear();
        }
        callback.onListLoaded(items);
    }

    public interface ListCallback {
        void onListLoaded(List tracks);
    }
}
