/*
 * Hands out a process-wide ExecutorFactory. It is held in a volatile static field initialised to a
 * built-in default, so every thread sees the same current factory. The default factory builds
 * single-thread executors by delegating to a fixed-size pool builder.
 */
package util.concurrent;

import android.annotation.SuppressLint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {

    private ExecutorProvider() {
    }

    private static final ExecutorFactory defaultFactory = new DefaultExecutorFactory();
    private static volatile ExecutorFactory activeFactory = defaultFactory;

    public static ExecutorFactory getFactory() {
        return activeFactory;
    }

    private static class DefaultExecutorFactory implements ExecutorFactory {

        @Override
        public ExecutorService createExecutor(ThreadFactory threadFactory,
                                              KmlAttachmentPresenter2 configuration) {
            // A pool of exactly one thread, so tasks run one at a time in submission order.
            return createFixedExecutor(1, threadFactory, configuration);
        }

        // Core threads time out after 60 seconds idle; the returned service cannot be reconfigured.
        @SuppressLint("ThreadPoolCreation")
        public ExecutorService createFixedExecutor(int threads, ThreadFactory threadFactory,
                                                          KmlAttachmentPresenter2 configuration) {
            // Core and maximum size are equal and the queue is unbounded, so the pool never grows
            // past threads and submissions are never rejected for lack of space. A threads value
            // below 1 makes this constructor throw IllegalArgumentException.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),
                    threadFactory);
            // Core-thread timeout needs a keep-alive above zero, which the 60 seconds above
            // provides; without timeout, idle threads would live until shutdown.
            executor.allowCoreThreadTimeOut(true);
            return Executors.unconfigurableExecutorService(executor);
        }



    }
}
