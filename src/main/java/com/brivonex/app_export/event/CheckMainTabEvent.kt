package com.brivonex.app_export.event

/**
 * 切换首页tab底bar的切换event
 **/
data class CheckMainTabEvent(var checkTab: String = MAIN_TAB_HOME)
