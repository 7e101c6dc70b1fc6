/*
 * Event carrying captcha result fields, or a close flag when dismissed.
 */
package com.brivonex.web_export.event

class BehaviorCaptchaEvent(var randstr: String?, var ticket: String?, var closeClick: Boolean = false)
