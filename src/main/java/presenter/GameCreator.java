package presenter;

import task.CreateTask;
import task.Executor;

/**
 * The create task of the game screens and the executor that runs it.
 */
public class GameCreator {

    private final CreateTask createTask;
    private final Executor taskRunner;

    public GameCreator(CreateTask createTask, Executor taskRunner) {
        this.createTask = createTask;
        this.taskRunner = taskRunner;
    }

    public CreateTask getCreateTask() {
        return createTask;
    }

    public Executor getTaskRunner() {
        return taskRunner;
    }
}
