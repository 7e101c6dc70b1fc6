/*
 * Helpers that query the PackageManager for the app's own name, icon, label, version and manifest
 * meta-data. They also compare dotted version strings, check orientation, notification and runtime
 * permission state, and open the app's system details page. Version name and code are read through
 * PrivacyProxyCall.Proxy.getPackageInfo, not directly from the PackageManager. One shared instance
 * is obtained through the companion BaseSingleton, which builds it with the private constructor.
 */
package com.lanvalio.comm.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lanvalio.comm.BaseSingleton
import com.yl.lib.privacy_proxy.PrivacyProxyCall
import kotlin.math.min

class AndroidUtil private constructor() {
    /**
     * 获取包名
     *
     * @param context 上下文
     * @return 包名
     */
    fun getPackageName(context: Context): String {
        // Looks up this app's own package, so the result matches context.packageName;
        // NameNotFoundException is not caught here.
        return context.packageManager.getApplicationInfo(context.packageName, 0).packageName
    }

    /**
     * 获取app图标
     *
     * @param context 上下文
     * @return Drawable
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppIcon(context: Context): Drawable {
        val pm = context.packageManager
        val packageInfo = pm.getApplicationInfo(context.packageName, 0)
        return packageInfo.loadIcon(pm)
    }

    /**
     * 获取App名称
     *
     * @param context 上下文
     * @return 名称
     */
    fun getAppName(context: Context): String {
        val pm = context.packageManager
        val packageInfo = pm.getApplicationInfo(context.packageName, 0)
        return packageInfo.loadLabel(pm).toString()
    }

    /**
     * 获取版本名称
     *
     * @param context 上下文
     * @return 版本名称
     */
    fun getAppVersionName(context: Context): String {
        return PrivacyProxyCall.Proxy.getPackageInfo(context.packageManager,context.packageName,0).versionName
    }

    /**
     * 获取版本号
     *
     * @param context 上下文
     * @return 版本码
     */
    fun getAppVersionCode(context: Context): Int {
        return PrivacyProxyCall.Proxy.getPackageInfo(context.packageManager,context.packageName,0).versionCode
    }

    /**
     * 是否竖屏，否则横屏
     *
     * @param context 上下文
     * @return 返回
     */
    fun isPortrait(context: Context): Boolean {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * 检查是否需要更新当前版本
     *
     * @param currentAppVersion 当前版本
     * @param netAppVersion     网络版本
     * @return true 需要升级， false 不用升级
     */
    fun checkNeedUpgrade(currentAppVersion: String?, netAppVersion: String?): Boolean {
        // A null or empty version on either side never triggers an upgrade.
        if (currentAppVersion == null || currentAppVersion.isEmpty() || netAppVersion == null || netAppVersion.isEmpty()) {
            return false
        }
        var needUpgrade = false
        // The dot is escaped because split takes a regex here.
        val current = currentAppVersion.split("\\.".toRegex()).toTypedArray()
        val net = netAppVersion.split("\\.".toRegex()).toTypedArray()
        val minLength = min(current.size, net.size)
        // Segments are compared left to right and the first difference decides, e.g. "1.2.10"
        // against "1.3" returns true at the second segment because 3 > 2.
        for (i in 0 until minLength) {
            // Empty segments, such as the middle of "1..2", are skipped and treated as equal.
            if (current[i].isEmpty() || net[i].isEmpty()) {
                continue
            }
            var currentNum = -1
            var netNum = -1
            // If either segment is not a number, both values end up as -1, so that segment counts
            // as equal; e.g. "1.2a" against "1.3" compares only the leading 1.
            try {
                currentNum = current[i].toInt()
                netNum = net[i].toInt()
            } catch (ignore: Exception) {
                currentNum = -1
            }
            if (netNum > currentNum) {
                return true
            } else if (netNum < currentNum) {
                return false
            }
        }
        // When all shared segments are equal, only a longer net version means an upgrade: "1.2"
        // against "1.2.0" gives true, while "1.2.1" against "1.2" gives false.
        if (needUpgrade == false && net.size > minLength) {
            needUpgrade = true
        }
        return needUpgrade
    }


    /**
     * @param context
     * @description 判断通知权限是否打开
     */
    fun isNotificationEnabled(context: Context): Boolean {
        val manager = NotificationManagerCompat.from(context)
        return manager.areNotificationsEnabled()
    }

    /**
     * Returns "" for a null context, an empty key, an unknown package, a missing meta-data bundle
     * or a missing key or non-string value.
     */
    fun getAppMetaDataString(context: Context?, key: String?): String {
        if (context == null || TextUtils.isEmpty(key)) {
            return ""
        }
        var result: String? = ""
        try {
            val pm = context.packageManager
            if (pm != null) {
                val appInfo = pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                result = appInfo.metaData?.getString(key)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return if (result.isNullOrEmpty()) "" else result
    }

    fun getAppMetaDataBoolean(context: Context?, key: String?): Boolean {
        if (context == null || TextUtils.isEmpty(key)) {
            return false
        }
        var result: Boolean
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo: ApplicationInfo
                applicationInfo =
                    packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                val metaData = applicationInfo.metaData
                // A missing bundle or key yields false, and a non-boolean value falls back to
                // Bundle's default of false.
                result = metaData?.getBoolean(key) ?: false
                return result
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 获取渠道号
     *
     * @param context
     */
    fun getChannel(context: Context?): String {
        if (context == null) {
            return ""
        }
        var result: String? = ""
        try {
            val pm = context.packageManager
            if (pm != null) {
                val appInfo = pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                // Same lookup as getAppMetaDataString, with the fixed key "CHANNEL".
                result = appInfo.metaData?.getString("CHANNEL")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return if (result.isNullOrEmpty()) "" else result
    }

    /**
     * 去设置 通知权限
     */
    fun goToSetNotification(context: Context) {
        val intent = Intent()
        // This action opens the app's system details screen for the package URI built below, not a
        // notification-specific page.
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.addCategory("android.intent.category.DEFAULT")
        intent.data = Uri.parse("package:" + context.packageName)
        context.startActivity(intent)
    }

    /**
     * 通用 判断权限是否开启
     */
    fun checkPermissions(permissions: ArrayList<String>, context: Context): Boolean {
        // checkPermission returns true for a denied permission, so any denied entry makes this
        // return false; an empty list returns true.
        for (value in permissions) {
            if (checkPermission(value, context)) {
                return false
            }
        }
        return true
    }

    /**
     * Returns true when the permission is denied, not when it is granted.
     */
    fun checkPermission(permission: String, context: Context): Boolean {
        val checkSelfPermission = ContextCompat.checkSelfPermission(context, permission)
        return checkSelfPermission == PackageManager.PERMISSION_DENIED
    }

    companion object : BaseSingleton<AndroidUtil>() {
        override fun creator(): AndroidUtil {
            return AndroidUtil()
        }
    }
}
