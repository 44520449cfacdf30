package task;

import repository.LibraryRepository;

/**
 * Deletes one item by id through the repository, then reports an empty RemoveResult.
 */
public class RemoveTask extends Task {

  private LibraryRepository service;

  public RemoveTask(LibraryRepository service) {
    this.service = service;
  }

  protected void process(Request request) {
    removeById((RemoveRequest) request);
  }

  protected void removeById(RemoveRequest request) {
    this.service.remove(request.itemId);
    // Sent right after remove returns. The result carries no data, so it signals only that the
    // call has returned.
    getCallback().onResult(new RemoveResult());
  }

  public static class RemoveRequest implements Task.Request {
    public int itemId;

    public RemoveRequest(int itemId) {
      this.itemId = itemId;
    }
  }

  public static class RemoveResult implements Task.Response {
  }
}
