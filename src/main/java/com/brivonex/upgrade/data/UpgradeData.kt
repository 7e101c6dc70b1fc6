/*
 * Upgrade details where every field has a default, so an empty instance means version 1.0.0,
 * lowest allowed version 1.0.0, blank URLs and description, and forceUpdate COMMON_UPDATE (1). The
 * companion names the forceUpdate values 0 to 4.
 */
package com.brivonex.upgrade.data

/**
 * 升级信息
 */
data class UpgradeData(
        /** 下载地址 */
        var downloadUrl: String = "",

        /** 最小允许的版本号 */
        var allowLowestVersion: String = "1.0.0",

        /** 版本更新描述 */
        var description: String = "",
        /** 是否强制更新(0:　不提示更新;1:询问更新，无操作,2:静默更新,3：询问更新;4提示更新 **/
        var forceUpdate: Int = COMMON_UPDATE,

        /** 版本号 */
        var version: String = "1.0.0",

        /** 固定的下载地址 */
        var officialDownloadUrl: String = ""
) {

    companion object {

        //0:　不提示更新
        const val FORCE_UPDATE = 0
        //1:询问更新，无操作
        const val COMMON_UPDATE = 1
        //2:静默更新
        const val SILENT_UPDATE = 2
        //3：询问更新
        const val IGNORE_UPDATE = 3
        //4提示更新
        const val SILENT_IGNORE_UPDATE = 4
    }
}
