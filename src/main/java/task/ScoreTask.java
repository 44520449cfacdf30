package task;

import repository.LibraryRepository;

/**
 * Stores a new score for a game through the repository, then reports an empty ScoreResult.
 */
public class ScoreTask extends Task {

  private LibraryRepository service;

  public ScoreTask(LibraryRepository service) {
    this.service = service;
  }

  protected void process(Request request) {
    updateScore((ScoreRequest) request);
  }

  protected void updateScore(ScoreRequest request) {
    this.service.updateScore(request.gameId, request.score);
    // Sent right after updateScore returns. The result carries no data, so it tells the caller
    // only that the call has returned.
    getCallback().onResult(new ScoreResult());
  }

  public static class ScoreRequest implements Task.Request {
    public int gameId;
    public int score;

    public ScoreRequest(int gameId, int score) {
      this.gameId = gameId;
      this.score = score;
    }
  }

  public static class ScoreResult implements Task.Response {
  }
}
