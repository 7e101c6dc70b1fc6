/*
 * ARouter provider interface through which other modules unregister push, read the device token
 * and upload it.
 */
package com.brivonex.push_export.service

import com.alibaba.android.arouter.facade.template.IProvider

interface PushService : IProvider {

    /**
     * 取消注册
     */
    fun unRegisterPush()

    /**
     * 获取信鸽设备推送token
     */
    fun getPushToken(): String

    /**
     * 保存信鸽设备token
     */
    fun savePushToken()
}
