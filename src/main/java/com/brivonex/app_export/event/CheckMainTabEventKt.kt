/*
 * Bottom-bar tab keys; CheckMainTabEvent.checkTab defaults to MAIN_TAB_HOME.
 */
@file:JvmName("CheckMainTabEventKt")

package com.brivonex.app_export.event

const val MAIN_TAB_HOME = "MAIN_TAB_HOME"

const val MAIN_TAB_MINE = "MAIN_TAB_MINE"
