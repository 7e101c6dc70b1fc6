/*
 * Defines the string keys under which values are stored and read; SPLASH_CONFIG_DATA's stored key
 * is "INIT_PROTOCOL_LIST", not its constant name.
 */
package com.lanvalio.comm.dataBase

object DataKey {
    //闪屏广告信息
    const val SPLASH_CONFIG_DATA =  "INIT_PROTOCOL_LIST"
    // 配置环境
    const val CONFIG_ENV = "CONFIG_ENV"
    // 自定义ip地址
    const val CUSTOM_IP = "CUSTOM_IP"
    //是否同意隐私
    const val HAS_PRIVACY_RIGHT = "HAS_PRIVACY_RIGHT"

    //是否开启软件推荐
    const val HAS_OPEN_RECOMMEND = "HAS_OPEN_RECOMMEND"

    //消息数
    const val MESSAGE_COUNT = "message_count"
}
