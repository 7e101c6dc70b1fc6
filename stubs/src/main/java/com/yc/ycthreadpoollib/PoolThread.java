// Stand-in for YCThreadPool's PoolThread (com.yc.ycthreadpoollib, not served by Maven Central): a fixed pool of threads at one priority.
package com.yc.ycthreadpoollib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PoolThread {

    private final ExecutorService mPool;

    private PoolThread(ExecutorService pool) {
        mPool = pool;
    }

    public static final class ThreadBuilder {

        private final int mSize;
        private int mPriority = Thread.NORM_PRIORITY;

        private ThreadBuilder(int size) {
            mSize = size;
        }

        /**
         * A pool of size threads.
         */
        public static ThreadBuilder createFixed(int size) {
            return new ThreadBuilder(size);
        }

        public ThreadBuilder setPriority(int priority) {
            mPriority = priority;
            return this;
        }

        public PoolThread build() {
            final int priority = mPriority;
            return new PoolThread(Executors.newFixedThreadPool(mSize, runnable -> {
                Thread thread = new Thread(runnable);
                thread.setPriority(priority);
                return thread;
            }));
        }
    }
}
