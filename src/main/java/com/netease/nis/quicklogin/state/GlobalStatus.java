/*
 * Keeps one process-wide int status in a static field that starts at 0.
 */
package com.netease.nis.quicklogin.state;

public class GlobalStatus {
    private static int status;

    public static int getStatus() {
        return GlobalStatus.status;
    }

    public static void setStatus(int status) {
        GlobalStatus.status = status;
    }
}
