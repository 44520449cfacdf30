package generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.SizeSpec;
import model.Track;
import util.Util;

/**
 * Picks a game's words and lays them out in its grid.
 */
public class Sampler {

    private static final String LETTERS = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ";
    private static final int[][] DIRECTIONS = {
            {0, 1}, {1, 0}, {1, 1}, {1, -1}, {0, -1}, {-1, 0}, {-1, -1}, {-1, 1}};
    private static final Random random = new Random();

    /**
     * Keeps names, in order, while their letters together fit in area cells, each as a track of
     * its own colour.
     */
    public List sample(List names, int area) {
        List<Track> tracks = new ArrayList<>();
        int letters = 0;
        for (Object item : names) {
            String name = (String) item;
            if (letters + name.length() > area) {
                break;
            }
            letters += name.length();
            tracks.add(new Track(tracks.size(), name, Util.getRandomColorWithAlpha(128)));
        }
        return tracks;
    }

    /**
     * Puts each track along a straight line in one of the eight directions, crossing others only
     * on equal letters, and fills the other cells with random letters. Returns the tracks that
     * found a place, each with its line as source. Every third of them, the first one included, is a
     * mystery word that shows at least one and fewer than all of its letters.
     */
    public static List<Track> place(List<Track> tracks, SizeSpec size) {
        char[][] grid = new char[size.getHeight()][size.getWidth()];
        List<Track> placed = new ArrayList<>();
        for (Track track : tracks) {
            String name = track.getString();
            List<int[]> fits = new ArrayList<>();
            for (int row = 0; row < grid.length; row++) {
                for (int col = 0; col < grid[row].length; col++) {
                    for (int[] d : DIRECTIONS) {
                        if (fits(grid, name, row, col, d)) {
                            fits.add(new int[]{row, col, d[0], d[1]});
                        }
                    }
                }
            }
            if (fits.isEmpty()) {
                continue;
            }
            int[] fit = fits.get(random.nextInt(fits.size()));
            for (int i = 0; i < name.length(); i++) {
                grid[fit[0] + i * fit[2]][fit[1] + i * fit[3]] = name.charAt(i);
            }
            int last = name.length() - 1;
            track.setSource(new Track.TrackSource(fit[0], fit[1], fit[0] + last * fit[2],
                    fit[1] + last * fit[3], track.getColor()));
            if (placed.size() % 3 == 0 && last > 0) {
                track.setMystery(true);
                track.setRevealCount(1 + random.nextInt(last));
            }
            placed.add(track);
        }
        for (char[] line : grid) {
            for (int col = 0; col < line.length; col++) {
                if (line[col] == 0) {
                    line[col] = LETTERS.charAt(random.nextInt(LETTERS.length()));
                }
            }
        }
        size.setGrid(grid);
        return placed;
    }

    private static boolean fits(char[][] grid, String name, int row, int col, int[] d) {
        for (int i = 0; i < name.length(); i++) {
            int r = row + i * d[0];
            int c = col + i * d[1];
            if (r < 0 || r >= grid.length || c < 0 || c >= grid[r].length
                    || (grid[r][c] != 0 && grid[r][c] != name.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
