package task;

/**
 * Runs a Task and hands its Response to the given callback.
 */
public interface Executor {
  void execute(Task task, Task.Callback callback);
}
