package task;

import repository.LibraryRepository;

/**
 * Stores a new level for a game through the repository, then reports an empty LevelResult.
 */
public class LevelTask extends Task {

  private LibraryRepository service;

  public LevelTask(LibraryRepository service) {
    this.service = service;
  }

  protected void process(Request request) {
    updateLevel((LevelRequest) request);
  }

  protected void updateLevel(LevelRequest request) {
    this.service.updateLevel(request.gameId, request.level);
    // Sent right after updateLevel returns. The result carries no data, so it tells the caller
    // only that the call has returned.
    getCallback().onResult(new LevelResult());
  }

  public static class LevelRequest implements Task.Request {
    public int gameId;
    public int level;

    public LevelRequest(int gameId, int level) {
      this.gameId = gameId;
      this.level = level;
    }
  }

  public static class LevelResult implements Task.Response {
  }
}
