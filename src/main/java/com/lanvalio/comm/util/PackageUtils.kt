package com.lanvalio.comm.util

import android.content.Context
import android.content.pm.PackageManager

object PackageUtils {

    /**
     * The installed versionName, or "" when the package can't be read.
     */
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }
}
