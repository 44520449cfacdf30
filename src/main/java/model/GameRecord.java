package model;

import java.util.ArrayList;
import java.util.List;

import generator.Sampler;

/**
 * A game: its info, its grid and its words.
 */
public class GameRecord {

    private Info info = new Info();
    private SizeSpec size;
    private List<Track> items = new ArrayList<>();

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public SizeSpec getSize() {
        return size;
    }

    /**
     * A size without letters yet gets the items laid out in it; the ones that don't fit are left
     * out of the game.
     */
    public void setSize(SizeSpec size) {
        this.size = size;
        if (size.getGrid() == null) {
            items = Sampler.place(items, size);
        }
    }

    public List<Track> getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String[] getWords() {
        String[] words = new String[items.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = items.get(i).getString();
        }
        return words;
    }

    public static class Info {
        private int id;
        private String title;
        private int level;
        private String category;
        private int duration;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * The category key (an entry of R.array.c) the words came from.
         */
        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        /**
         * Seconds played, stored as the game's score.
         */
        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    /**
     * A row of the history: status 1 once every word is found, else 0; wordsIndex is the game's level,
     * an index into the level names R.array.d.
     */
    public static class Entry {
        private final int gameId;
        private final int status;
        private final int duration;
        private final int wordsIndex;

        public Entry(int gameId, int status, int duration, int wordsIndex) {
            this.gameId = gameId;
            this.status = status;
            this.duration = duration;
            this.wordsIndex = wordsIndex;
        }

        public int getGameId() {
            return gameId;
        }

        public int getStatus() {
            return status;
        }

        public int getDuration() {
            return duration;
        }

        public int getWordsIndex() {
            return wordsIndex;
        }
    }
}
