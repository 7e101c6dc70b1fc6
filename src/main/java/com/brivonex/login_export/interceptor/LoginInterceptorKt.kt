/*
 * Shares router key names and the NEED_LOGIN flag checked by LoginInterceptor.
 */
@file:JvmName("LoginInterceptorKt")

package com.brivonex.login_export.interceptor

const val ROUTER_PATH = "router_path"

const val ROUTER_BUNDLE = "router_bundle"

/**
 * 需要登录
 */
const val NEED_LOGIN = 100
