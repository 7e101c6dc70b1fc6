/*
 * Reads, writes and clears the system clipboard, routing every ClipboardManager access through
 * PrivacyProxyCall wrappers. setClipContent first writes the text with its leading and trailing
 * characters up to and including space removed. Then, if the proxy reports a primary clip, it sets
 * a plain-text clip of the untrimmed text. getClipContent returns the first item's text or an
 * empty string. A single instance comes from the companion BaseSingleton.
 */
package com.lanvalio.comm.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import com.lanvalio.comm.BaseSingleton
import com.yl.lib.privacy_proxy.PrivacyProxyCall
import com.yl.lib.privacy_proxy.PrivacyProxyCallJava

class ClipboardUtil private constructor() {
    fun setClipContent(context: Context, content: String?) {
        if (!TextUtils.isEmpty(content)) {
            val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText(null, content)
            // Manual trim: it scans forward past characters <= ' ', then scans backward from the
            // end. E.g. for "  ab \n" first stops at 2 and last moves from 5 to 3, giving "ab".
            // All-whitespace input ends with first = length and yields "".
            val length = content!!.length
            var first = 0
            var last = length - 1
            var isCut = false
            while (first <= last) {
                val c =
                    if (isCut) content[last] else content[first]
                val isSpace = c <= ' '
                if (!isCut) {
                    if (!isSpace) {
                        isCut = true
                    } else {
                        first++
                    }
                } else {
                    if (!isSpace) {
                        break
                    }
                    --last
                }
            }
            PrivacyProxyCall.Proxy.setText(clipboardManager, content.substring(first, last + 1)) // 过滤前后空格
            // When a primary clip is present after the trimmed write, the untrimmed clipData built
            // earlier is set as the primary clip.
            if (PrivacyProxyCall.Proxy.getPrimaryClip(clipboardManager) != null) {
                PrivacyProxyCall.Proxy.setPrimaryClip(clipboardManager, clipData) // 复制全文
            }
        }
    }

    fun getClipContent(context: Context): String {
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val primaryClip = PrivacyProxyCall.Proxy.getPrimaryClip(clipboardManager)
        // Returns "" when there is no clip, the clip has no items, or the first item's text is
        // empty.
        if (primaryClip != null && PrivacyProxyCallJava.hasPrimaryClip(
                clipboardManager
            )
        ) {
            if (PrivacyProxyCall.Proxy.getPrimaryClip(clipboardManager)!!.itemCount > 0) {
                val clipData = PrivacyProxyCall.Proxy.getPrimaryClip(clipboardManager)
                val item = clipData!!.getItemAt(0).text.toString()
                if (!TextUtils.isEmpty(item)) {
                    return item
                }
            }
        }
        return ""
    }

    /**
     * 清除剪切板
     *
     * @param context
     */
    fun clearClipboard(context: Context) {
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val primaryClip = PrivacyProxyCall.Proxy.getPrimaryClip(clipboardManager)
        if (primaryClip != null) {
            try {
                // Runs only when a primary clip exists; any exception from clearing the text is
                // printed and swallowed.
                PrivacyProxyCall.Proxy.setText(clipboardManager, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object : BaseSingleton<ClipboardUtil>() {
        override fun creator(): ClipboardUtil {
            return ClipboardUtil()
        }
    }
}
