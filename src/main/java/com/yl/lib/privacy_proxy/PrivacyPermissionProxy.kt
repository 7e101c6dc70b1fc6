/*
 * Stands in for permission requests: each call first writes a file log line naming the caller's
 * class, whether it was a virtual or super call, and the permission list, then forwards the same
 * request.
 */
package com.yl.lib.privacy_proxy

import android.app.Activity

import androidx.fragment.app.Fragment

import com.yl.lib.sentry.hook.util.PrivacyProxyUtil
import com.yl.lib.sentry.hook.util.ReflectUtils

import java.util.Arrays

/**
 * app管理相关权限敏感方法替换类
 */
class PrivacyPermissionProxy {


    object Proxy {

        @JvmStatic
        fun requestPermissions(any: Any, permissions: Array<String>, requestCode: Int) {
            PrivacyProxyUtil.Util.doFilePrinter(
                "requestPermissions",
                "${any.javaClass.name}-INVOKEVIRTUAL-请求权限，权限列表：${Arrays.toString(permissions)}"
            )
            // Activity and androidx Fragment receivers are called directly; any other receiver
            // goes through reflection.
            when (any) {
                is Activity -> {
                    any.requestPermissions(permissions, requestCode)
                }
                is Fragment -> {
                    any.requestPermissions(permissions, requestCode)
                }
                else -> {
                    // Int::class.java is the primitive int type, so the lookup matches a method
                    // taking String[] and int, not Integer.
                    ReflectUtils.Utils.invokeMethod(
                        any, "requestPermissions",
                        arrayOf(Array<String>::class.java, Int::class.java),
                        arrayOf(permissions, requestCode))

                }
            }
        }

        @JvmStatic
        fun requestPermissionsSuper(obj: Any, permissions: Array<String>, requestCode: Int) {
            PrivacyProxyUtil.Util.doFilePrinter(
                "requestPermissions",
                "${obj.javaClass.name}-INVOKESPECIAL-请求权限，权限列表：${Arrays.toString(permissions)}"
            )
            // Unlike requestPermissions, there is no type check here: the call always goes through
            // reflection.
            ReflectUtils.Utils.invokeMethod(
                obj, "requestPermissions",
                arrayOf(Array<String>::class.java, Int::class.java),
                arrayOf(permissions, requestCode))
        }

    }
}
