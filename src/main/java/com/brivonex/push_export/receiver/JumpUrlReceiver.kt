/*
 * Handles the broadcast sent when a notification from BadgeUtil is tapped, once its action matches
 * the package-based name that BadgeUtil puts on that intent.
 */
package com.brivonex.push_export.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.elvishew.xlog.XLog
import com.lanvalio.comm.dataBase.DataUtil
import com.lanvalio.comm.util.AndroidUtil
import com.brivonex.jump.JumpUtil
import com.brivonex.push_export.utils.BadgeUtil

/**
 * 消息跳转接受器，这里将角标数减1，并打开消息的链接
 */
class JumpUrlReceiver : BroadcastReceiver() {

    /**
     * Clicking a notification built by BadgeUtil lands here, lowers the badge by one and opens the
     * message's jumpUrl (an empty one opens nothing).
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        XLog.v("JumpUrlReceiver: $intent")
        if (context == null || intent == null) return
        val action = intent.action
        if (action != null) {
            if (action == "${AndroidUtil.get().getPackageName(context)}.action.JumpUrlReceiver") {
                // The badge is set from the stored count before that count is lowered, so a stored
                // 3 shows 2. At 0 the value is -1, and setNotificationBadge returns at once. No
                // title or content is passed, so no new notification is posted.
                BadgeUtil.getInstance().setNotificationBadge(DataUtil.getInt("message_count", 0) - 1, context)
                // Lowers the stored count only while it is positive, so it never goes below 0.
                if (DataUtil.getInt("message_count", 0) > 0) DataUtil.setValue("message_count", DataUtil.getInt("message_count", 0) - 1)
                XLog.v("JumpUrlReceiver jumpUrl: ${intent.getStringExtra("jumpUrl")}")
                JumpUtil.get().jumpTo(intent.getStringExtra("jumpUrl"))
            }
        }
    }

}
