package com.brivonex.web_export.event

/**
 * customUrl is nullable, so receivers must cope with no URL.
 */
data class CustomUrlEvent(var customUrl: String?)//	url　字符串
