package app.concurrent;

public class PriorityRunnable implements Runnable {
  private final Runnable delegate;

  PriorityRunnable(Runnable delegate) {
    this.delegate = delegate;
  }

  @Override
  public void run() {
    // run the task at background thread priority
    android.os.Process.setThreadPriority(10);
    // The lowered priority stays on the pool thread after this returns.
    delegate.run();
  }
}
