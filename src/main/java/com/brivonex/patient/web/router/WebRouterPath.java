/*
 * Holds the route path strings for the common web view screen and the code screen, next to a
 * singleton INSTANCE.
 */
package com.brivonex.patient.web.router;

import org.jetbrains.annotations.NotNull;

/**
 * 跳转路由
 */
public final class WebRouterPath {

    @NotNull
    public static final WebRouterPath INSTANCE = new WebRouterPath();

    @NotNull
    public static final String COMM_WEB_VIEW = "/app/CommWebViewActivity";
    @NotNull
    public static final String COED_ACTIVITY = "/app/CodeActivity";

}
