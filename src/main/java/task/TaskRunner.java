package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background thread and hands each response to its callback on
 * the main thread.
 */
public class TaskRunner implements Executor {

  private final ExecutorService worker = Executors.newSingleThreadExecutor();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void execute(final Task task, final Task.Callback callback) {
    worker.execute(new Runnable() {
      @Override
      public void run() {
        task.setCallback(new Task.Callback() {
          @Override
          public void onResult(final Task.Response response) {
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                callback.onResult(response);
              }
            });
          }
        });
        task.execute();
      }
    });
  }
}
