// Stand-in for YCThreadPool's PoolThread (com.yc.ycthreadpoollib, not served by Maven Central): a fixed pool of threads at one priority.
package com.yc.ycthreadpoollib;

/**
 * The app builds one pool and runs nothing on it, so the stand-in holds no threads.
 */
public final class PoolThread {

    private PoolThread() {
    }

    public static final class ThreadBuilder {

        private ThreadBuilder() {
        }

        public static ThreadBuilder createFixed(int size) {
            return new ThreadBuilder();
        }

        public ThreadBuilder setPriority(int priority) {
            return this;
        }

        public PoolThread build() {
            return new PoolThread();
        }
    }
}
