/*
 * Exposes an AppBaseInit instance, built once during class initialization, as INSTANCE.
 */
package com.brivonex.patient;

import org.jetbrains.annotations.NotNull;

public final class AppBaseInit {
    @NotNull
    public static final AppBaseInit INSTANCE;

    static {
        AppBaseInit instance = new AppBaseInit();
        INSTANCE = instance;
    }
}
