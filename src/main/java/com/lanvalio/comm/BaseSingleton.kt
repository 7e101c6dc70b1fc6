package com.lanvalio.comm

/**
 * Base for a companion object that hands out one lazily created instance through get().
 * The instance is made by creator() on first use, once, even when several threads ask at the same time.
 */
abstract class BaseSingleton<T> {
    /**
     * Volatile so a thread that reads the instance outside the lock sees it fully built.
     */
    @Volatile
    private var mInstance: T? = null

    protected abstract fun creator(): T

    fun get(): T {
        return mInstance ?: synchronized(this) {
            // Checked again inside the lock, because another thread may have created the instance
            // while this one waited.
            mInstance ?: creator().also { mInstance = it }
        }
    }
}
