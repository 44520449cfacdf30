package task;

/**
 * Base for single jobs. setRequest and setCallback must both be called first. execute() then
 * passes the stored request to the subclass's process(), which reports through getCallback().
 */
public abstract class Task {

  private Callback callback;
  private Request request;

  public interface Response {}

  public interface Request {}

  public interface Callback {
    void onResult(Response response);
  }

  public Callback getCallback() {
    return this.callback;
  }

  public void execute() {
    process(this.request);
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public void setRequest(Request request) {
    this.request = request;
  }

  /**
   * Each subclass casts the request to its own type, so passing the wrong Request type throws
   * ClassCastException.
   */
  protected abstract void process(Request request);

}
