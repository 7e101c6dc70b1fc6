/*
 * Sizes and clears the app's internal and external cache folders, including the external one only
 * while external storage is mounted. Sizes are summed recursively over files and shown as a
 * two-decimal string from KB upwards.
 */
package com.lanvalio.comm.cache

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The app's cache: the internal cache folder and, when external storage is mounted, the external one.
 */
object CacheUtil {

    fun getTotalCacheSize(context: Context): String {
        var size = folderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            size += folderSize(context.externalCacheDir)
        }
        return formatSize(size)
    }

    /**
     * Deletes what the cache folders hold; the folders themselves stay.
     */
    fun clearAllCache(context: Context) {
        deleteContents(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteContents(context.externalCacheDir)
        }
    }

    private fun folderSize(file: File?): Long {
        // A null folder, as externalCacheDir can be, or a missing one counts as 0 bytes, as does a
        // folder whose listFiles returns null.
        if (file == null || !file.exists()) return 0
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0
    }

    private fun deleteContents(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun formatSize(size: Long): String {
        val kiloByte = size / 1024.0
        // Under 1024 bytes reports 0KB. Otherwise, e.g., 1572864 bytes is 1536 KB, divided once to
        // 1.50MB; the loop stops at TB.
        if (kiloByte < 1) return "0KB"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = kiloByte
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit]
    }
}
