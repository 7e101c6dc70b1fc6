/*
 * Event wrapping a nullable id string that defaults to empty.
 */
package com.brivonex.web_export.event

data class WebEvent(var id: String? = "")
