/*
 * Sets the app's launcher badge and posts a message notification that carries the same count.
 * setNotificationBadge picks a brand-specific badge call from Build.BRAND, and every branch then
 * ends in showNotificationBadge. That method posts on the "badge" channel, and tapping the
 * notification sends a broadcast to JumpUrlReceiver with the message's jumpUrl. The brand helpers
 * use content provider calls or broadcasts, catch their own exceptions and return whether they got
 * through; only the OPPO branch reads that result. One shared instance from getInstance holds the
 * notification id counter.
 */
package com.brivonex.push_export.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.AsyncQueryHandler
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.elvishew.xlog.XLog
import com.lanvalio.comm.util.AndroidUtil
import com.brivonex.push_export.R
import com.brivonex.push_export.receiver.JumpUrlReceiver

import java.util.Locale

/**
 * 消息角标
 */
class BadgeUtil {
    /**
     * Next id for both notify and the PendingIntent request code. It starts at 0 in each process
     * and rises by one per posted notification, so notifications do not replace one another.
     */
    private var mNotificationId = 0
    /**
     * A negative count or null context does nothing. The brand is lowercased first, so "HONOR"
     * matches the huawei/honor branch and gets the Huawei launcher call before the notification.
     * Xiaomi and unlisted brands go straight to showNotificationBadge.
     */
    fun setNotificationBadge(badgeCount: Int, context: Context?, pushTitle: String? = "", pushContent: String? = "", jumpUrl: String? = "") {
        if (badgeCount < 0 || context == null) return
        when (Build.BRAND.lowercase(Locale.getDefault())) {
            "xiaomi" -> {
                showNotificationBadge(badgeCount, context, jumpUrl, pushTitle, pushContent)
            }
            "huawei", "honor" -> {
                setHuaWeiBadge(badgeCount, context)
                showNotificationBadge(badgeCount, context, jumpUrl, pushTitle, pushContent)
            }
            "samsung" -> {
                setSamSungBadge(badgeCount, context)
                showNotificationBadge(badgeCount, context, jumpUrl, pushTitle, pushContent)
            }
            "oppo" -> {
                // setOPPOBadge returns false only when its provider call throws, and only then is
                // the broadcast-or-provider variant tried.
                if (!setOPPOBadge(badgeCount, context)) {
                    setOPPOBadge2(badgeCount, context)
                }
                showNotificationBadge(badgeCount, context, jumpUrl, pushTitle, pushContent)
            }
            "vivo" -> {
                setVivoBadge(badgeCount, context)
                showNotificationBadge(badgeCount, context, jumpUrl, pushTitle, pushContent)
            }
            "lenovo" -> {
                setZukBadge(badgeCount, context)
                showNotificationBadge(badgeCount, context, jumpUrl, pushTitle, pushContent)
            }
            "htc" -> {
                setHTCBadge(badgeCount, context)
                showNotificationBadge(badgeCount, context, jumpUrl, pushTitle, pushContent)
            }
            "sony" -> {
                setSonyBadge(badgeCount, context)
                showNotificationBadge(badgeCount, context, jumpUrl, pushTitle, pushContent)
            }
            else -> {
                showNotificationBadge(badgeCount, context, jumpUrl, pushTitle, pushContent)
            }
        }
    }

    /**
     * 发送通知显示角标
     */
    private fun showNotificationBadge(badgeCount: Int, context: Context, jumpUrl: String? = "", pushTitle: String? = "", pushContent: String? = ""): Boolean {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel with an existing id and unchanged values does nothing, so this runs
        // on every call without adding channels.
        val chan = NotificationChannel("badge", "badge", NotificationManager.IMPORTANCE_DEFAULT)
        chan.setShowBadge(true)
        manager.createNotificationChannel(chan)
        // With an empty or null title or content, only the channel is made and true is returned.
        // No notification is posted, so on Xiaomi, whose count rides on the notification, the
        // badge does not change. JumpUrlReceiver's call takes this path.
        if (pushTitle.isNullOrEmpty() || pushContent.isNullOrEmpty()) return true
        XLog.d("pushTitle: $pushTitle, content: $pushContent, jumpUrl: $jumpUrl")
        //点击通知后的意图
        val intent = Intent().apply {
            // Must equal the action JumpUrlReceiver checks, or the tap is ignored there.
            action = "${AndroidUtil.get().getPackageName(context)}.action.JumpUrlReceiver"
            setClass(context, JumpUrlReceiver::class.java)
            putExtra("jumpUrl", jumpUrl)
        }
        // The notification id as the request code gives each notification its own
        // PendingIntent, so each keeps its own jumpUrl.
        val pendingIntent = PendingIntent.getBroadcast(context, mNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // setNumber carries the count for launchers that read it from the notification, and
        // autoCancel removes the notification once it is tapped.
        val notification: Notification = NotificationCompat.Builder(context, "badge")
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.comm_ic_launcher)) // 通知图标
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSmallIcon(R.mipmap.comm_ic_launcher)
                .setStyle(NotificationCompat.BigTextStyle().bigText(pushContent))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setContentTitle(pushTitle)
                .setContentText(pushContent)
                .setChannelId("badge")
                .setNumber(badgeCount)
                .setAutoCancel(true).build()
        // Same brand test as the xiaomi branch, so the reflective count is applied only there, and
        // before the notification is posted.
        if (Build.BRAND.equals("xiaomi", ignoreCase = true)) {
            setXiaoMiBadge(badgeCount, notification)
        }
        // Post-increment: the first call posts id 0, matching request code 0 above, and leaves the
        // counter at 1 for the next message.
        manager.notify(mNotificationId++, notification)
        return true
    }

    /**
     * 小米角标
     */
    private fun setXiaoMiBadge(badgeCount: Int, notification: Notification) {
        try {
            // Reads the extraNotification field declared on the Notification class and calls its
            // setMessageCount(int). Where the field or method is absent, the exception is printed
            // and the notification is posted unchanged.
            val miuiNotification = notification.javaClass.getDeclaredField("extraNotification").get(notification)
            miuiNotification.javaClass.getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType)
                    .invoke(miuiNotification, badgeCount)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 华为桌面角标
     */
    private fun setHuaWeiBadge(badgeNumber: Int, context: Context): Boolean {
        try {
            val launchClassName = getLauncherClassName(context)
            if (TextUtils.isEmpty(launchClassName)) {
                return false
            }
            val obj = Bundle()
            obj.putString("package", context.packageName)
            obj.putString("class", launchClassName)
            obj.putInt("badgenumber", badgeNumber)
            val uri = Uri.parse("content://com.huawei.android.launcher.settings/badge/")
            // Calls the launcher provider's change_badge method with package, launcher class and
            // count; false comes back only if this throws.
            context.contentResolver.call(uri, "change_badge", null, obj)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * 三星桌面角标
     */
    private fun setSamSungBadge(badgeNumber: Int, context: Context): Boolean {
        try {
            val launchClassName = getLauncherClassName(context)
            if (TextUtils.isEmpty(launchClassName)) {
                return false
            }
            // Broadcast naming count, package and launcher class; success means only that it was
            // sent.
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            intent.putExtra("badge_count", badgeNumber)
            intent.putExtra("badge_count_package_name", context.packageName)
            intent.putExtra("badge_count_class_name", launchClassName)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * OPPO桌面角标
     */
    @Deprecated("")
    private fun setOPPOBadge(badgeNumber: Int, context: Context): Boolean {
        return try {
            val bundle = Bundle()
            bundle.putInt("app_badge_count", badgeNumber)
            // The provider's returned Bundle is ignored, so any call that does not throw counts as
            // success. The count goes both as the string arg and in the bundle.
            context.contentResolver.call(Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount", badgeNumber.toString(), bundle)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * OPPO桌面角标，没有接收广播的组件时改用ContentProvider设置
     */
    @Deprecated("")
    private fun setOPPOBadge2(badgeNumber: Int, context: Context): Boolean {
        return try {
            val intent = Intent("com.oppo.unsettledevent")
            intent.putExtra("packageName", context.packageName)
            intent.putExtra("number", badgeNumber)
            intent.putExtra("upgradeNumber", badgeNumber)
            // Broadcasts only when some receiver is installed for this action. Otherwise it falls
            // back to the same provider method, here with a null arg.
            val hasReceiver = context.packageManager.queryBroadcastReceivers(intent, 0).size > 0
            if (hasReceiver) {
                context.sendBroadcast(intent)
            } else {
                val bundle = Bundle()
                bundle.putInt("app_badge_count", badgeNumber)
                context.contentResolver.call(Uri.parse("content://com.android.badge/badge"),
                        "setAppBadgeCount", null, bundle)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * vivo手机角标设置
     */
    @Deprecated("")
    private fun setVivoBadge(badgeNumber: Int, context: Context): Boolean {
        return try {
            val launchClassName = getLauncherClassName(context)
            if (TextUtils.isEmpty(launchClassName)) {
                return false
            }
            val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
            intent.putExtra("packageName", context.packageName)
            intent.putExtra("className", launchClassName)
            intent.putExtra("notificationNum", badgeNumber)
            context.sendBroadcast(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 联想ZUK
     */
    private fun setZukBadge(count: Int, context: Context): Boolean {
        return try {
            val bundle = Bundle()
            // Sends an empty shortcut id list along with the count.
            bundle.putStringArrayList("app_shortcut_custom_id", ArrayList())
            bundle.putInt("app_badge_count", count)
            // Success here needs a non-null Bundle back from the provider, unlike the OPPO call.
            context.contentResolver.call(Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount", null, bundle) != null
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * HTC
     */
    private fun setHTCBadge(count: Int, context: Context): Boolean {
        try {
            // No launch intent means no component, so nothing is sent.
            val componentName = getLauncherComponentName(context) ?: return false
            var intent = Intent("com.htc.launcher.action.SET_NOTIFICATION")
            // flattenToShortString gives the package/class form, shortening the class when it sits
            // in the same package.
            intent.putExtra("com.htc.launcher.extra.COMPONENT", componentName.flattenToShortString())
            intent.putExtra("com.htc.launcher.extra.COUNT", count)
            context.sendBroadcast(intent)
            // A second broadcast, keyed by package name, follows the component-based one.
            intent = Intent("com.htc.launcher.action.UPDATE_SHORTCUT")
            intent.putExtra("packagename", componentName.packageName)
            intent.putExtra("count", count)
            context.sendBroadcast(intent)
            return true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * SONY
     */
    private fun setSonyBadge(count: Int, context: Context): Boolean {
        val launchClassName = getLauncherClassName(context)
        if (TextUtils.isEmpty(launchClassName)) {
            return false
        }
        try {
            val contentValues = ContentValues()
            contentValues.put("badge_count", count)
            contentValues.put("package_name", context.packageName)
            contentValues.put("activity_name", launchClassName)
            // AsyncQueryHandler runs the insert on a worker thread. This catch therefore sees only
            // errors raised while queuing it, and true means the insert was started.
            val asyncQueryHandler = SonyAsyncQueryHandler(context.contentResolver)
            asyncQueryHandler.startInsert(0, null, Uri.parse("content://com.sonymobile.home.resourceprovider/badge"), contentValues)
            return true
        } catch (e: java.lang.Exception) {
            try {
                // Fallback when the provider insert cannot be started: a broadcast whose
                // SHOW_MESSAGE flag is false for a count of 0, which hides the badge.
                val intent = Intent("com.sonyericsson.home.action.UPDATE_BADGE")
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0)
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launchClassName)
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", count.toString())
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.packageName)
                context.sendBroadcast(intent)
                return true
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
        return false
    }

    /**
     * AsyncQueryHandler is abstract, so this empty subclass exists only to be instantiated; it
     * overrides no completion callbacks.
     */
    class SonyAsyncQueryHandler(cr: ContentResolver?) : AsyncQueryHandler(cr)
    /**
     * Returns an empty string when the app has no launch component. The brand helpers test for
     * that with TextUtils.isEmpty and skip their call.
     */
    private fun getLauncherClassName(context: Context): String {
        val launcherComponentName = getLauncherComponentName(context)
        val name = launcherComponentName?.className
        return name ?: ""
    }

    private fun getLauncherComponentName(context: Context): ComponentName? {
        // getLaunchIntentForPackage is null when the package has no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        return intent.component
    }

    companion object {
        /**
         * Every getInstance call returns this one instance, so all callers share mNotificationId.
         */
        private val mBadgeUtil: BadgeUtil = Badge.holder
        fun getInstance(): BadgeUtil {
            return mBadgeUtil
        }
    }

    private object Badge {
        val holder = BadgeUtil()
    }
}
