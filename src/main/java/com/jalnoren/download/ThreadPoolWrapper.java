/*
 * Wraps a ThreadPoolExecutor built on the first execute, using the constructor's sizes and
 * keep-alive, an unbounded LinkedBlockingQueue, the default thread factory and the abort policy.
 * Because the queue never fills, the pool grows only to corePoolSize threads and extra tasks wait
 * in the queue. remove and clearQueue do nothing until the executor exists. clearQueue drops only
 * tasks still waiting and leaves running ones alone.
 */
package com.jalnoren.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class ThreadPoolWrapper {
    volatile ThreadPoolExecutor executor;

    int corePoolSize;
    int maxPoolSize;
    long keepAliveMillis;

    public ThreadPoolWrapper(int corePoolSize, int maxPoolSize, long keepAliveMillis) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveMillis = keepAliveMillis;
    }

    private ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            // The lock is the class, so all wrappers share it during creation. The volatile field
            // lets the second check see a fully built executor.
            synchronized (ThreadPoolWrapper.class) {
                if (executor == null) {
                    BlockingQueue<Runnable> threadQueue = new LinkedBlockingQueue<>();

                    ThreadFactory threadFactory = Executors.defaultThreadFactory();

                    RejectedExecutionHandler handler
                            = new ThreadPoolExecutor.AbortPolicy();

                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveMillis,
                                                      TimeUnit.MILLISECONDS, threadQueue, threadFactory,
                                                      handler);
                }
            }
        }
        return executor;
    }

    public void execute(Runnable runnable) {
        getExecutor();
        executor.execute(runnable);
    }

    public void remove(Runnable command) {
        if (executor != null) {
            executor.remove(command);
        }
    }

    public void clearQueue() {
        if (executor != null) {
            BlockingQueue<Runnable> queue = executor.getQueue();
            // The queue's iterator is weakly consistent, so removing tasks while iterating does
            // not throw.
            for (Runnable task : queue) {
                executor.remove(task);
            }
        }

    }

}
