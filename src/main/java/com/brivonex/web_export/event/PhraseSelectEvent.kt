/*
 * Event wrapping one nullable content string for posting to subscribers.
 */
package com.brivonex.web_export.event

data class PhraseSelectEvent(var content: String?)
