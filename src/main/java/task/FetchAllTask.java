package task;

import repository.LibraryRepository;

import java.util.List;

/**
 * Loads every stored item from the repository and reports the list as a FetchResult.
 */
public class FetchAllTask extends Task {

  private LibraryRepository service;

  public FetchAllTask(LibraryRepository service) {
    this.service = service;
  }

  protected void process(Request request) {
    fetchAll((FetchRequest) request);
  }

  protected void fetchAll(FetchRequest request) {
    // The result is sent only from the repository's callback, so the task answers whenever loadAll
    // calls onDataLoaded.
    this.service.loadAll(new LibraryRepository.DataCallback() {
      @Override
      public void onDataLoaded(List items) {
        getCallback().onResult(new FetchResult(items));
      }
    });
  }

  public static class FetchResult implements Task.Response {
    public List items;

    public FetchResult(List items) {
      this.items = items;
    }
  }

  /**
   * Carries no data. It is abstract, so callers pass a subclass instance.
   */
  public static abstract class FetchRequest implements Task.Request {
  }
}
