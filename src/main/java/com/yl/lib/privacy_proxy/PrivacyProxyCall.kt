/*
 * Static wrappers for package and clipboard calls. Each one passes a method tag and a description
 * to PrivacyProxyUtil.Util.doFilePrinter, then makes the system call with the same arguments and
 * returns its result.
 */
package com.yl.lib.privacy_proxy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.yl.lib.sentry.hook.util.PrivacyProxyUtil

/**
 * 应用信息、剪切板相关敏感方法替换类
 */
open class PrivacyProxyCall {

    /**
     * Each method logs the call, then forwards to the matching system method.
     */
    object Proxy {

        @JvmStatic
        fun getPackageInfo(packageManager: PackageManager, packageName: String, flags: Int): PackageInfo {
            // The call is printed before the lookup, so a lookup that throws NameNotFoundException
            // for an unknown package is still printed.
            PrivacyProxyUtil.Util.doFilePrinter("getPackageInfo", "安装包信息: $packageName")
            return packageManager.getPackageInfo(packageName, flags)
        }

        @JvmStatic
        fun getPrimaryClip(manager: ClipboardManager): ClipData? {
            PrivacyProxyUtil.Util.doFilePrinter("getPrimaryClip", "读取系统剪贴板")
            return manager.primaryClip
        }

        @JvmStatic
        fun setPrimaryClip(manager: ClipboardManager, clip: ClipData) {
            PrivacyProxyUtil.Util.doFilePrinter("setPrimaryClip", "设置系统剪贴板")
            manager.setPrimaryClip(clip)
        }

        /**
         * ClipboardManager.setText is deprecated in the platform, and this suppression keeps that
         * warning out.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun setText(manager: ClipboardManager, text: CharSequence?) {
            PrivacyProxyUtil.Util.doFilePrinter("setText", "设置系统剪贴板文本")
            manager.text = text
        }
    }
}
