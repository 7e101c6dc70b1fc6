package com.brivonex.push_export.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.elvishew.xlog.XLog
import com.lanvalio.comm.dataBase.DataUtil
import com.lanvalio.comm.util.AndroidUtil
import com.brivonex.push_export.utils.BadgeUtil

/**
 * 消息跳转接受器，这里将角标数减1
 */
class JumpUrlReceiver : BroadcastReceiver() {

    /**
     * Clicking a notification built by BadgeUtil lands here and lowers the badge by one.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        XLog.v("JumpUrlReceiver: $intent")
        if (context == null || intent == null) return
        val action = intent.action
        if (action != null) {
            // The action must match the one BadgeUtil puts in the PendingIntent, or the intent is
            // ignored.
            if (action == "${AndroidUtil.get().getPackageName(context)}.action.JumpUrlReceiver") {
                // With a stored count of 0 this passes -1, which setNotificationBadge rejects, so
                // the badge never goes below zero.
                BadgeUtil.getInstance().setNotificationBadge(DataUtil.getInt("message_count", 0) - 1, context)
                XLog.v("JumpUrlReceiver jumpUrl: ${intent.getStringExtra("jumpUrl")}")
            }
        }
    }

}
