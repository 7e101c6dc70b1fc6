/*
 * Declares the SMS and account login tab names, exposed to Java through LoginTypeEventKt.
 */
@file:JvmName("LoginTypeEventKt")

package com.brivonex.login_export.event

const val TAB_SMS_LOGIN = "TAB_SMS_LOGIN"

const val TAB_ACCOUNT_LOGIN = "TAB_ACCOUNT_LOGIN"
