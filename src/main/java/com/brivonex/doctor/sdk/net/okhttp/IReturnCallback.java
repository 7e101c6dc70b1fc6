/*
 * Callback that receives a response event with a typed CommonResult; ResponseEvent tags each stage
 * with a fixed integer.
 */
package com.brivonex.doctor.sdk.net.okhttp;

public interface IReturnCallback<T extends CommonResult> {
    void onReturn(Object obj, ResponseEvent responseEvent, T t);

    public static enum ResponseEvent {
        START(0), PROGRESS(1), SUCCESS(2), ERROR(3), CANCEL(4);

        final int nativeInt;

        private ResponseEvent(int nativeInt2) {
            this.nativeInt = nativeInt2;
        }

        /**
         * True only for SUCCESS, ERROR and CANCEL; START, PROGRESS and null give false.
         */
        public static boolean isFinish(ResponseEvent responseEvent) {
            if (responseEvent == SUCCESS || responseEvent == ERROR || responseEvent == CANCEL) {
                return true;
            }
            return false;
        }
    }
}
