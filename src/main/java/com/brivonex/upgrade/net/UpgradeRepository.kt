/*
 * Runs the upgrade check. It builds an UpgradeApi client once, against the upgrade domain and with
 * an UpgradeInterceptor attached. Each checkUpgrade call then sends the app id, current version
 * name, platform and channel as query parameters.
 */
package com.brivonex.upgrade.net

import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.util.AndroidUtil
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.upgrade.data.AppUpgradeResponse
import com.brivonex.upgrade.data.UpgradeData

import io.reactivex.Observable

import java.util.HashMap

class UpgradeRepository {

    /**
     * This is created when the repository is constructed, so AppConfig.application must be set
     * before then.
     */
    private val appUpgradeApi = AppUpgradeNetHelper.createApi<UpgradeApi>(
            BaseBuildConfig.getUpgradeDomain(), UpgradeInterceptor()
    )

    fun checkUpgrade(): Observable<AppUpgradeResponse<UpgradeData?>> {
        return appUpgradeApi.checkUpgrade(getCheckUpGradeMap())
    }

    /**
     * A new map is built for each check, so the channel and version name are read again every
     * time.
     */
    private fun getCheckUpGradeMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        val channel: String = AndroidUtil.get().getChannel(AppConfig.application)
        val appVersionName = AndroidUtil.get().getAppVersionName(AppConfig.application)
        map["appId"] = "YOUR_APP_ID"
        map["version"] = appVersionName
        map["platform"] = "android"
        map["channelCode"] = channel
        return map
    }
}
