/*
 * A Java static wrapper: it reports the clipboard check through doFilePrinter, then asks the
 * manager whether a primary clip exists.
 */
package com.yl.lib.privacy_proxy;

import android.content.ClipboardManager;

import com.yl.lib.sentry.hook.util.PrivacyProxyUtil;

/**
 * 剪切板相关敏感方法替换类（Java 调用）
 */
public class PrivacyProxyCallJava {

    public static boolean hasPrimaryClip(ClipboardManager manager) {
        PrivacyProxyUtil.Util.doFilePrinter("hasPrimaryClip", "读取系统剪贴板是否有内容");
        return manager.hasPrimaryClip();
    }
}
