/*
 * String key constants for upgrade state: the version name, a cancel flag, an ignore flag, and
 * install paths for silent updates and ignored silent updates.
 */
package com.brivonex.upgrade.constant

object UpgradeConst {

    /** 版本号*/
    const val UPGRADE_VERSION_NAME = "upgrade_version_name"

    /** 通用升级取消标识*/
    const val COMMON_UPGRADE_CANCEL_KEY = "common_upgrade_cancel_key"

    /** 更新已关闭*/
    const val UPGRADE_IGNORE_UPDATE = "upgrade_ignore_update"

    /**静默下载*/
    const val SILENT_UPDATE_INSTALL_PATH = "silent_update_install_path"

    /**静默下载 - 忽略更新*/
    const val SILENT_IGNORE_UPDATE = "silent_ignore_update"

    /** 静默下载 - 忽略更新*/
    const val SILENT_IGNORE_UPDATE_INSTALL_PATH = "silent_ignore_update_install_path"
}
