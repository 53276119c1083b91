package app.concurrent;

import io.realm.I0_2;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Holds a submitted task's future and the executor running it.
 */
public final class FutureExecutorHandle implements I0_2 {

  /**
   * Keeps tracking the task itself.
   */
  private final Future<?> future;
  /**
   * Keeps tracking the executor where the task is running.
   */
  private final ThreadPoolExecutor executor;

  /**
   * Volatile so a change made on one thread is seen by others without a lock.
   */
  private volatile boolean closed = false;

  /**
   * Pairs the task with the executor that runs it.
   */
  public FutureExecutorHandle(Future<?> future, ThreadPoolExecutor executor) {
    this.future = future;
    this.executor = executor;
  }
}
