/*
 * Runs the game tasks against a real LibraryRepository under Robolectric. setUp wires a
 * GameCreator from a CreateTask and a TaskRunner. run hands a task its request, executes it and
 * pumps the main looper until the callback delivers a response. create, load, match and history
 * wrap the create, fetch, match and fetch-all tasks. The tests check four things: a created grid
 * holds every placed word and reloads equal; Sampler drops words that do not fit; a match marks
 * and stores one word; the history reflects status, level and score and loses a removed game.
 */
package task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppUtils;
import generator.Sampler;
import model.GameRecord;
import model.SizeSpec;
import model.Track;
import presenter.GameCreator;
import repository.GameSource;
import repository.LibraryRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameTasksTest {

  private LibraryRepository repository;
  private GameCreator creator;

  @Before
  public void setUp() {
    Context context = RuntimeEnvironment.getApplication();
    repository = new LibraryRepository(context);
    // CreateTask is given the same repository the other tasks use, so games it stores are visible
    // to load and history.
    creator = new GameCreator(new CreateTask(repository, new GameSource(context)), new TaskRunner());
  }

  @After
  public void tearDown() {
    // Releases the repository opened in setUp after every test.
    repository.close();
  }

  private Task.Response run(Task task, Task.Request request) throws InterruptedException {
    // The callback stores the response in this one-element array; a null slot means it has not
    // arrived yet.
    final Task.Response[] out = new Task.Response[1];
    task.setRequest(request);
    creator.getTaskRunner().execute(task, new Task.Callback() {
      @Override
      public void onResult(Task.Response response) {
        // The callback must be delivered on the main looper, not on the worker thread.
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        out[0] = response;
      }
    });
    // Polls up to 500 times with a 10 ms sleep, about 5 seconds, and idles the main looper each
    // pass so posted callbacks run. If nothing arrives the result stays null.
    for (int i = 0; out[0] == null && i < 500; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return out[0];
  }

  private GameRecord create(String key) throws InterruptedException {
    // Going by the assertions below, 12 and 8 give a grid of 8 rows of 12 columns, 2 is the stored
    // level and key the category.
    return ((CreateTask.CreateResult) run(creator.getCreateTask(),
        new CreateTask.CreateRequest(12, 8, null, 2, key))).result;
  }

  private GameRecord load(int id) throws InterruptedException {
    return ((FetchItemTask.ItemResult) run(new FetchItemTask(repository),
        new FetchItemTask.ItemRequest(id))).result;
  }

  private Track match(String name, List items, boolean exact) throws InterruptedException {
    // Every match passes TrackSource(1, 2, 3, 4, 5); a later test finds row 1 and color 5 on the
    // stored word.
    MatchTask.MatchResult result = (MatchTask.MatchResult) run(new MatchTask(repository),
        new MatchTask.MatchRequest(name, new Track.TrackSource(1, 2, 3, 4, 5), items, exact));
    // found must agree with item being non-null.
    assertEquals(result.found, result.item != null);
    return result.item;
  }

  private List<GameRecord.Entry> history() throws InterruptedException {
    return ((FetchAllTask.FetchResult) run(new FetchAllTask(repository),
        new FetchAllTask.FetchRequest() {})).items;
  }

  @Test
  public void createdGameHoldsItsWordsInAFullGridAndLoadsBackEqual() throws Exception {
    GameRecord game = create("animales");
    char[][] grid = game.getSize().getGrid();
    assertEquals(8, grid.length);
    assertEquals(12, grid[0].length);
    // A positive id shows the game was stored.
    assertTrue(game.getInfo().getId() > 0);
    assertTrue(game.getInfo().getTitle().startsWith("Game "));
    assertFalse(game.getItems().isEmpty());
    for (Track track : game.getItems()) {
      Track.TrackSource s = track.getSource();
      String name = track.getString();
      assertTrue(name.length() <= 8);
      // dr and dc are -1, 0 or 1, the step from the first letter toward the last. For example,
      // start (2,5) and end (2,1) give dr 0 and dc -1.
      int dr = Integer.signum(s.endRow - s.row);
      int dc = Integer.signum(s.endCol - s.col);
      // The span along the longer axis must be one less than the word length, so a 4-letter
      // diagonal covers 3 rows and 3 columns of distance.
      assertEquals(name.length() - 1, Math.max(Math.abs(s.endRow - s.row), Math.abs(s.endCol - s.col)));
      for (int i = 0; i < name.length(); i++) {
        // Each letter is read at the start plus i steps, so the third letter of a word running
        // left from (2,5) is at (2,3).
        assertEquals(name.charAt(i), grid[s.row + i * dr][s.col + i * dc]);
      }
    }
    // Every cell, not just those under words, must hold a letter, so the grid has no blanks.
    for (char[] row : grid) {
      for (char letter : row) {
        assertTrue(Character.isLetter(letter));
      }
    }

    GameRecord loaded = load(game.getInfo().getId());
    // deepEquals compares the rows' contents, while equals on char[][] would compare references.
    assertTrue(Arrays.deepEquals(grid, loaded.getSize().getGrid()));
    assertArrayEquals(game.getWords(), loaded.getWords());
    assertEquals(game.getInfo().getTitle(), loaded.getInfo().getTitle());
    assertEquals(2, loaded.getInfo().getLevel());
    assertEquals("animales", loaded.getInfo().getCategory());
    // Items are compared by index, so the reload must keep the order of placement.
    for (int i = 0; i < game.getItems().size(); i++) {
      Track.TrackSource a = game.getItems().get(i).getSource();
      Track.TrackSource b = loaded.getItems().get(i).getSource();
      assertArrayEquals(new int[] {a.row, a.col, a.endRow, a.endCol, a.color},
          new int[] {b.row, b.col, b.endRow, b.endCol, b.color});
    }
    // An unknown id gives a null result, not an exception.
    assertNull(load(-1));
  }

  @Test
  public void wordsThatDoNotFitAreLeftOutAndWordsCrossOnEqualLetters() {
    // One row of three cells. LOS fits only by running backwards over SOL's letters S, O, L. MAR
    // shares no letter in place and is left out.
    SizeSpec size = new SizeSpec(3, 1);
    List<Track> placed = Sampler.place(new ArrayList<>(Arrays.asList(new Track(0, "SOL", 1),
        new Track(1, "LOS", 2), new Track(2, "MAR", 3))), size);
    assertEquals(2, placed.size());
    assertEquals("LOS", placed.get(1).getString());
    String row = new String(size.getGrid()[0]);
    // The row reads SOL or LOS depending on which way the first word was laid.
    assertTrue(row.equals("SOL") || row.equals("LOS"));
    assertEquals(2, new Sampler().sample(Arrays.asList("SOL", "MAR", "PEZ"), 7).size());
  }

  @Test
  public void matchMarksOneUnfoundWordOnceReversedOnlyWhenAsked() throws Exception {
    GameRecord game = create("frutas");
    List<Track> items = game.getItems();
    Track word = null;
    // Picks the first word that is not a palindrome, so its reversed spelling differs from it.
    for (Track track : items) {
      if (!track.getString().equals(AppUtils.reverse(track.getString()))) {
        word = track;
        break;
      }
    }
    // The guess is lowercased and still matches in the exact=true call below, so matching here
    // does not depend on case.
    String reversed = AppUtils.reverse(word.getString()).toLowerCase();
    // A reversed spelling is rejected when exact is false and accepted when true, returning the
    // same Track object, which is marked answered.
    assertNull(match(reversed, items, false));
    assertSame(word, match(reversed, items, true));
    assertTrue(word.isAnswered());
    // A word already answered is not matched again, even spelled forward.
    assertNull(match(word.getString(), items, false));

    // Reloading shows the match was written to the repository with the colour 5 and row 1 from the
    // TrackSource that match passes.
    Track stored = load(game.getInfo().getId()).getItems().get(items.indexOf(word));
    assertTrue(stored.isAnswered());
    assertEquals(5, stored.getSource().color);
    assertEquals(1, stored.getSource().row);
  }

  @Test
  public void historyListsGamesWithStatusAndCategoryAndRemovalTakesOneOut() throws Exception {
    GameRecord done = create("hogar");
    GameRecord open = create("colores");
    // Answers every word of one game; the history below reports that game with status 1.
    for (Track track : done.getItems()) {
      match(track.getString(), done.getItems(), false);
    }
    // The score of 75 is later read back as the entry's duration.
    run(new ScoreTask(repository), new ScoreTask.ScoreRequest(done.getInfo().getId(), 75));
    run(new LevelTask(repository), new LevelTask.LevelRequest(open.getInfo().getId(), 3));
    // SyncTask takes a null request and gives an EmptyResult.
    assertTrue(run(new SyncTask(repository), null) instanceof SyncTask.EmptyResult);

    List<GameRecord.Entry> entries = history();
    assertEquals(2, entries.size());
    // The game created later is listed first.
    assertEquals(open.getInfo().getId(), entries.get(0).getGameId());
    assertEquals(0, entries.get(0).getStatus());
    // The words index follows the level: 3 for the game moved to level 3, 2 for the one created at
    // level 2.
    assertEquals(3, entries.get(0).getWordsIndex());
    assertEquals(1, entries.get(1).getStatus());
    assertEquals(2, entries.get(1).getWordsIndex());
    assertEquals(75, entries.get(1).getDuration());
    assertEquals(3, load(open.getInfo().getId()).getInfo().getLevel());

    // Removing one game drops it from the history, and load then returns null.
    run(new RemoveTask(repository), new RemoveTask.RemoveRequest(done.getInfo().getId()));
    entries = history();
    assertEquals(1, entries.size());
    assertNotEquals(done.getInfo().getId(), entries.get(0).getGameId());
    assertNull(load(done.getInfo().getId()));
  }
}
