/*
 * Builds the login-screen configuration. getLoginConfigData creates one SplashConfigData with two
 * fixed protocol entries on its first call, stores it in mSplashConfigData, and returns that same
 * object on every later call. The private getters build a second config whose id and protocol list
 * depend on BaseBuildConfig.env. Its protocol links are made from BaseBuildConfig.h5Domain. Those
 * getters build new objects on every read and keep nothing between calls.
 */
package com.brivonex.basenet.constant

import android.app.Application
import com.lanvalio.comm.date.ProtocolItemData
import com.lanvalio.comm.date.SplashConfigData
import com.brivonex.basenet.BaseBuildConfig
import java.util.ArrayList

object CommlibConst {
    /**
     * Null until the first getLoginConfigData call, then holds the object that every later call
     * returns.
     */
    private var mSplashConfigData: SplashConfigData? = null
    const val LOGIN_CONFIG = "mobileDefault"

    /**
     * 登陆页配置信息
     */
    fun getLoginConfigData(): SplashConfigData? {
        // Once cached, the same instance is handed out, so changes one caller makes to it are
        // visible to all later callers.
        return if (mSplashConfigData != null) {
            mSplashConfigData
        } else {
            mSplashConfigData = SplashConfigData()
            val listProtocol = ArrayList<ProtocolItemData>()

            val itemData1 = ProtocolItemData().apply {
                this.protocolAddress ="https://app.example/zt/app/rules"
                this.protocolName = "用户协议"
            }
            val itemData2 = ProtocolItemData().apply {
                this.protocolAddress ="https://app.example/zt/agreement/patient"
                this.protocolName = "隐私政策"
            }
            // Insertion order is the display order: user agreement first, privacy policy second.
            listProtocol.add(itemData1)
            listProtocol.add(itemData2)
            // The non-null assertion holds because this branch assigned the field a few lines
            // above.
            mSplashConfigData!!.protocolInfoVos = listProtocol
            mSplashConfigData
        }
    }

    fun initShenCe(context: Application) {
    }

    private val defaultSplashConfig: SplashConfigData
        get() {
            val config = SplashConfigData()
            // The values dev, rebuildDev, test and rebuildTest get id 37 and the test protocol
            // list. Any other env value, including an unrecognised one, falls to id 1 and the
            // release list.
            when (BaseBuildConfig.env) {
                "dev", "rebuildDev", "test", "rebuildTest" -> {
                    config.id = 37
                    config.protocolInfoVos = defaultProtocolListTest
                }
                else -> {
                    config.id = 1
                    config.protocolInfoVos = defaultProtocolList
                }
            }
            return config
        }

    /**
     * A getter rather than a stored list, so every read returns a new ArrayList with new items
     * that callers can change without affecting each other.
     */
    private val defaultProtocolList: ArrayList<ProtocolItemData>
        get() {
            val datas = ArrayList<ProtocolItemData>()
            datas.add(registerProtocol)
            datas.add(privacyProtocol)
            return datas
        }

    private val defaultProtocolListTest: ArrayList<ProtocolItemData>
        get() {
            val datas = ArrayList<ProtocolItemData>()
            datas.add(registerProtocolTest)
            datas.add(privacyProtocolTest)
            return datas
        }

    /**
     * Each link is h5Domain joined directly to a relative path, so h5Domain needs its trailing
     * slash for the URL to come out right.
     */
    private val registerProtocol: ProtocolItemData
        get() = ProtocolItemData(
                BaseBuildConfig.h5Domain + "h5/app/chart/doctor/agreement",
                "爱问医生注册协议")

    private val privacyProtocol: ProtocolItemData
        get() = ProtocolItemData(
                BaseBuildConfig.h5Domain + "h5/app/chart/agreement/assistantPrivacy",
                "隐私政策")

    private val registerProtocolTest: ProtocolItemData
        get() = ProtocolItemData(
                BaseBuildConfig.h5Domain + "h5/app/chart/agreement/loginAssistant",
                "爱问医生助手协议3")

    /**
     * Shares its path with privacyProtocol; only the display name differs.
     */
    private val privacyProtocolTest: ProtocolItemData
        get() = ProtocolItemData(
                BaseBuildConfig.h5Domain + "h5/app/chart/agreement/assistantPrivacy",
                "隐私政策4")
}
