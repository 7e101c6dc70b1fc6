package com.lanvalio.weibo

/**
 * The Weibo share thumbnails are made the same way as the WeChat ones.
 */
typealias ByteUtil = com.taldania.ByteUtil
