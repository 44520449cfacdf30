package task;

import repository.LibraryRepository;
import model.GameRecord;
import entity.ApiResponse;
import mapper.GameMapper;

/**
 * Loads one item by id, converts the repository's ApiResponse into a GameRecord with GameMapper,
 * and reports it as an ItemResult.
 */
public class FetchItemTask extends Task {

  private LibraryRepository service;

  public FetchItemTask(LibraryRepository service) {
    this.service = service;
  }

  protected void process(Request request) {
    fetchItem((ItemRequest) request);
  }

  protected void fetchItem(ItemRequest request) {
    // The answer travels through the repository callback, so getCallback() is used only after
    // loadById responds.
    this.service.loadById(request.itemId, new LibraryRepository.ResponseCallback() {
              @Override
              public void onResponse(ApiResponse response) {
                // The mapping runs inside the callback, so a GameRecord is built only when a
                // response arrives.
                GameRecord result = new GameMapper().toRecord(response);
                getCallback().onResult(new ItemResult(result));
              }
            });
  }

  public static class ItemRequest implements Task.Request {
    public int itemId;

    public ItemRequest(int itemId) {
      this.itemId = itemId;
    }
  }

  public static class ItemResult implements Task.Response {
    public GameRecord result;

    public ItemResult(GameRecord result) {
      this.result = result;
    }
  }
}
