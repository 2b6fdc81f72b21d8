/*
 * Wraps ThreadPoolExecutor so that it can be used in try-with-resources: close() blocks until
 * every queued and running task has finished, and it returns at once when the pool has already
 * terminated.
 */
package app.analytics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ManagedExecutor extends ThreadPoolExecutor implements AutoCloseable {
    // Shuts down and waits for all tasks; a first interrupt forces shutdownNow and is re-asserted afterwards.
    @Override
    public final void close() {
        if ((Object) this != ForkJoinPool.commonPool()) {
            boolean terminated = isTerminated();
            if (terminated) {
                return;
            }
            shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    // Waits one day at a time until the pool terminates. An interrupt only ends
                    // the current wait: the first one also calls shutdownNow, and later ones are
                    // swallowed without a second shutdownNow.
                    terminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Passes the core size, maximum size, keep-alive time, its unit and the work queue straight to
     * ThreadPoolExecutor.
     */
    public ManagedExecutor(int i, int i2, long j, TimeUnit timeUnit, BlockingQueue queue) {
        super(i, i2, j, timeUnit, queue);
    }
}
