package mapper;

import entity.ApiResponse;
import model.GameRecord;
import model.SizeSpec;

/**
 * Maps a game to what is stored and back. Both share the info and the tracks, so ids given on
 * insert reach the game.
 */
public class GameMapper {

    public ApiResponse toEntity(GameRecord record) {
        SizeSpec size = record.getSize();
        StringBuilder letters = new StringBuilder();
        for (char[] row : size.getGrid()) {
            letters.append(row);
        }
        return new ApiResponse(record.getInfo(), size.getWidth(), size.getHeight(),
                letters.toString(), record.getItems());
    }

    /**
     * Null (no such game) gives null.
     */
    public GameRecord toRecord(ApiResponse response) {
        if (response == null) {
            return null;
        }
        SizeSpec size = new SizeSpec(response.width, response.height);
        char[][] grid = new char[response.height][];
        for (int row = 0; row < grid.length; row++) {
            grid[row] = response.letters.substring(row * response.width, (row + 1) * response.width).toCharArray();
        }
        size.setGrid(grid);
        GameRecord record = new GameRecord();
        record.setInfo(response.info);
        record.setItems(response.words);
        record.setSize(size);
        return record;
    }
}
