package entity;

import java.util.List;

import model.GameRecord;
import model.Track;

/**
 * A game as it is stored: its info, its size, its letters row after row and its words.
 */
public class ApiResponse {
    public GameRecord.Info info;
    public int width;
    public int height;
    public String letters;
    public List<Track> words;

    public ApiResponse(GameRecord.Info info, int width, int height, String letters, List<Track> words) {
        this.info = info;
        this.width = width;
        this.height = height;
        this.letters = letters;
        this.words = words;
    }
}
