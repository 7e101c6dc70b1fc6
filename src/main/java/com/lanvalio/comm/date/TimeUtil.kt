/*
 * Builds date-time formatters for fixed patterns in the default locale and uses them to turn epoch
 * milliseconds into text and to measure elapsed whole seconds or minutes. The difference helpers
 * return 0 instead of a negative value, and also on null or unparsable input.
 */
package com.lanvalio.comm.date

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

object TimeUtil {

    /**
     * Each call builds a new formatter, since SimpleDateFormat keeps mutable state and is unsafe
     * to share across threads; getTimeDifference parses with this pattern.
     */
    fun getSimpleDate(): SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Same pattern as getSimpleDate and getChinaY_M_DHMS.
     */
    fun getChinaSimpleDate(): SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    fun getChinaYMDHM(): SimpleDateFormat =
            SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault())

    fun getChinaY_M_DH_M(): SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    fun getChinaYMDHMS(): SimpleDateFormat =
            SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault())

    fun getChinaY(): SimpleDateFormat =
            SimpleDateFormat("yyyy", Locale.getDefault())

    fun getChinaY_M_DHMS(): SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    fun getChinaY_M_DHM(): SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    fun getChinaYMDHMBias(): SimpleDateFormat =
            SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

    fun getChinaM_DHMS(): SimpleDateFormat =
            SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault())

    fun getChinaYMD_HMS(): SimpleDateFormat =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())

    fun getChinaM_DHM(): SimpleDateFormat =
            SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    fun getChinaYMD(): SimpleDateFormat =
            SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())

    fun getChinaY_M_D(): SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    fun getChinaYMDDot(): SimpleDateFormat =
            SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    fun getChinaYStr(): SimpleDateFormat =
            SimpleDateFormat("yyyy年", Locale.getDefault())


    fun getChinaMD(): SimpleDateFormat =
            SimpleDateFormat("MM月dd日", Locale.getDefault())


    fun getChinaMDHM(): SimpleDateFormat =
            SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    fun getChineseMDHM(): SimpleDateFormat =
            SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault())

    fun getChinaHM(): SimpleDateFormat =
            SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * SimpleDateFormat.format treats the Long as epoch milliseconds in the default time zone, e.g.
     * 0 with getChinaHM gives "00:00" where that zone is UTC; null or an exception yields an empty
     * string.
     */
    fun getTime2String(date: Long?, simpleDateFormat: SimpleDateFormat): String {
        if (date == null)
            return ""

        return try {
            simpleDateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getTimeDifference(startTime: String?, endTime: String?): Long {
        if (startTime == null || endTime == null)
            return 0

        val format = getSimpleDate()
        return try {
            // This parse overload returns null rather than throwing on bad text, so .time throws
            // and the catch returns 0; values are cut to whole seconds first, e.g. 10:00:00 and
            // 10:01:30 on one day give 90.
            val startSeconds = format.parse(startTime, ParsePosition(0)).time / 1000
            val endSeconds = format.parse(endTime, ParsePosition(0)).time / 1000

            if (endSeconds > startSeconds)
                endSeconds - startSeconds
            else
                0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun getTimeDifference(startTime: Long?, endTime: String?): Long {
        if (startTime == null || endTime == null)
            return 0

        val format = getSimpleDate()
        return try {
            val startSeconds = startTime / 1000
            // Here parse throws ParseException on bad text instead; the millisecond start is
            // truncated, so 1,500 ms counts as second 1.
            val endSeconds = format.parse(endTime).time / 1000

            if (endSeconds > startSeconds)
                endSeconds - startSeconds
            else
                0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**return: 分钟*/
    fun getTimeDifferenceWithNowM(startTime: Long?): Long {
        if (startTime == null)
            return 0

        val now = System.currentTimeMillis()
        return try {
            // Integer division rounds down, e.g. 150,000 ms elapsed gives 2 minutes; a future
            // start gives 0.
            if (now > startTime)
                (now - startTime) / 1000 / 60
            else
                0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

   /**return: 分钟*/
    fun getTimeDifferenceWithOtherM(firstTime: Long?, secondTime: Long?): Long {
        if (firstTime == null || secondTime == null)
            return 0

        return try {
            // secondTime must be the later one; a reversed pair gives 0.
            if (secondTime > firstTime)
                (secondTime - firstTime) / 1000 / 60
            else
                0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

}
