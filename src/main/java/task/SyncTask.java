package task;

import repository.LibraryRepository;

/**
 * Ignores its request, calls sync on the repository, then reports an empty result once sync
 * returns.
 */
public class SyncTask extends Task {

  private LibraryRepository service;

  public SyncTask(LibraryRepository service) {
    this.service = service;
  }

  protected void process(Request request) {
    this.service.sync();
    getCallback().onResult(new EmptyResult());
  }

  public static class EmptyResult implements Task.Response {}
}
