/*
 * Event wrapping a nullable scan result string that defaults to empty.
 */
package com.brivonex.web_export.event

data class ScanSuccessEvent(var scanResult: String? = "")
