/*
 * Reads the installed versionName through AndroidUtil's shared instance.
 */
package com.lanvalio.comm.util

import android.content.Context

object PackageUtils {

    /**
     * The installed versionName.
     */
    fun getVersionName(context: Context): String = AndroidUtil.get().getAppVersionName(context)
}
