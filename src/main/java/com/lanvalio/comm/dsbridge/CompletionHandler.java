/*
 * Callback that returns a value, or no value, and reports progress values.
 */
package com.lanvalio.comm.dsbridge;

public interface CompletionHandler<T> {
    void complete();
    void complete(T retValue);
    void setProgressData(T value);
}
