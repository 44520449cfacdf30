/*
 * Builds a new game from a list fetched from the GameSource for the request key. The list is
 * shuffled, reduced to short names, sampled to the grid area, and titled, and the result is saved
 * through the LibraryRepository. The GameRecord returned to the callback is the same object that
 * the fetch callback fills, so its fields are set only once onListLoaded has run.
 */
package task;

import repository.GameSource;
import repository.LibraryRepository;
import app.util.AppUtils;
import model.GameRecord;
import model.NamedItem;
import model.SizeSpec;
import generator.Sampler;
import mapper.GameMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateTask extends Task {

  private LibraryRepository service;
  private GameSource store;

  public CreateTask(LibraryRepository service, GameSource store) {
    this.service = service;
    this.store = store;
  }

  /**
   * Returns the record as soon as store.fetch returns. Items, size and info are filled inside the
   * callback, so if fetch answers later, the caller first sees an empty record.
   */
  private GameRecord createGameRecord(final int width, final int height, final String title,
                                      final int level, final String key) {
    final GameRecord record = new GameRecord();

    store.fetch(new GameSource.ListCallback() {
              @Override
              public void onListLoaded(List tracks) {
                AppUtils.shuffle(tracks);
                SizeSpec size = new SizeSpec(width, height);
                // A name longer than the shorter grid side cannot fit. For an 8x5 grid the limit
                // is 5, so "apple" is kept and "banana" is dropped.
                int maxWordLength = Math.min(width, height);
                int maxItems = 100;
                tracks = filterNamesByLength(tracks, maxItems, maxWordLength);
                // Sampler gets the grid area, which is 40 for 8x5, as its target.
                tracks = new Sampler().sample(tracks, size.getArea());
                record.setItems(tracks);
                record.setSize(size);
                // A null or empty title falls back to "Game " plus the current time formatted as
                // hours.minutes.seconds.
                if (title == null || title.isEmpty()) {
                  String gameTitle = "Game " + new SimpleDateFormat("HH.mm.ss").format(new Date(System.currentTimeMillis()));
                  record.getInfo().setTitle(gameTitle);
                } else {
                  record.getInfo().setTitle(title);
                }
                record.getInfo().setLevel(level);
                // The fetch key is also stored as the game's category.
                record.getInfo().setCategory(key);
                // The game is inserted only after every field has been set in this callback.
                service.insertGame(new GameMapper().toEntity(record));
              }
            }, key);

    return record;
  }

  /**
   * Returns the names as Strings, not the original items, in list order. It takes at most
   * min(maxItems, list.size()) of them and stops at that count. Each element must be a NamedItem,
   * or the cast throws.
   */
  private List filterNamesByLength(List list, int maxItems, int maxWordLength) {
    int size = Math.min(maxItems, list.size());
    List items = new ArrayList();
    for (int i = 0; i < list.size(); i++) {
      if (items.size() >= size) {
        break;
      }

      String name = ((NamedItem) list.get(i)).getName();
      if (name.length() <= maxWordLength) {
        items.add(name);
      }
    }
    return items;
  }

  protected void process(Request request) {
    createGame((CreateRequest) request);
  }

  protected void createGame(CreateRequest request) {
    GameRecord game = createGameRecord(request.width, request.height, request.title, request.level,
        request.key);

    getCallback().onResult(new CreateResult(game));
  }

  public static class CreateRequest implements Task.Request {
    public int width;
    public int height;
    public String title;
    private int level;
    private String key;

    public CreateRequest(int width, int height, String title, int level,
        String key) {
      this.width = width;
      this.height = height;
      this.title = title;
      this.level = level;
      this.key = key;
    }
  }

  public static class CreateResult implements Task.Response {
    public GameRecord result;

    public CreateResult(GameRecord result) {
      this.result = result;
    }
  }
}
