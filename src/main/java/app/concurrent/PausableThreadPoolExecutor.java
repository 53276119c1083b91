/*
 * A fixed-size thread pool whose workers check a lock-guarded pause flag before each task, waiting
 * on a condition until it clears. The pool has either one thread or a size derived from a CPU
 * count probed once at class load. Pending work waits in a queue of at most 100 tasks.
 * submitPriority wraps a task so that it runs at lowered thread priority.
 */
package app.concurrent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public class PausableThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {

  private static final int DEFAULT_POOL_SIZE = detectCpuCount();
  private ReentrantLock pauseLock = new ReentrantLock();
  private boolean paused;
  private Condition resumed = pauseLock.newCondition();

  @SuppressFBWarnings("DMI_HARDCODED_ABSOLUTE_FILENAME")
  private static int detectCpuCount() {
    int autobots = countMatchingFiles("/sys/devices/system/cpu/", "cpu[0-9]+");
    if (autobots <= 0) {
      autobots = Runtime.getRuntime().availableProcessors();
    }
    // Reached only when neither probe gives a positive count. A positive count n gives 2n+1
    // threads, so 4 CPUs give 9.
    if (autobots <= 0) {
      return 1;
    }

    return (autobots * 2 + 1);
  }

  private static int countMatchingFiles(String dir, final String regex) {
    final Pattern pattern = Pattern.compile(regex);
    try {
      File[] files = new File(dir).listFiles(new FileFilter() {
        @Override
        public boolean accept(File pathname) {
          return pattern.matcher(pathname.getName()).matches();
        }
      });
      // listFiles gives null when the path is not a readable directory, and that counts as zero
      // CPUs.
      if (files == null) {
        return 0;
      }
      return files.length;

    } catch (SecurityException e) {
      return 0;
    }
  }

  public static PausableThreadPoolExecutor createDefault() {
    return new PausableThreadPoolExecutor(DEFAULT_POOL_SIZE, DEFAULT_POOL_SIZE);

  }

  public static PausableThreadPoolExecutor createSingleThread() {
    return new PausableThreadPoolExecutor(1, 1);
  }

  private PausableThreadPoolExecutor(int corePoolSize, int maximumPoolSize) {
    // Core and maximum sizes are equal, so the pool never grows. Once 100 tasks are queued and
    // every thread is busy, the default handler rejects new submissions.
    super(corePoolSize, maximumPoolSize, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(100));
  }


  @Override
  protected void beforeExecute(Thread t, Runnable r) {
    super.beforeExecute(t, r);
    pauseLock.lock();
    try {
      while (paused) resumed.await();
    } catch (InterruptedException ie) {
      // await clears the interrupt flag when it throws, so the flag is set again on the worker,
      // and the task then runs anyway.
      t.interrupt();
    } finally {
      pauseLock.unlock();
    }
  }


  public Future<?> submitPriority(final Runnable task) {

    // PriorityRunnable sets the running thread's priority to 10 before it calls the task.
    return super.submit(new PriorityRunnable(task));
  }

  @Override
  public void close() {
    androidx.camera.core.impl.utils.executor.c_2.a(this);
  }
}
