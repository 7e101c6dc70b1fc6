/*
 * Wraps the ContentResolver query, insert, update and delete overloads: each writes a file log
 * line with the operation name and a label for the URI, then passes the same arguments to the
 * resolver and returns its result. A null resolver skips the call and yields null, which is why
 * update and delete return Int? rather than Int. The overloads mirror the platform signatures,
 * with RequiresApi marking those that only exist from a given API level up.
 */
package com.yl.lib.privacy_proxy

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal

import androidx.annotation.RequiresApi

import com.yl.lib.sentry.hook.util.PrivacyProxyUtil

/**
 * 增改删查相关权限敏感方法替换类
 */
open class PrivacyProxyResolver {


    object Proxy {

        @JvmStatic
        fun query(contentResolver: ContentResolver?,
                  uri: Uri,
                  projection: Array<String>?,
                  selection: String?,
                  selectionArgs: Array<String>?,
                  sortOrder: String?
        ):
            Cursor? {
            // The URI is logged before the query runs, so a query that throws still leaves a log
            // line.
            PrivacyProxyUtil.Util.doFilePrinter("query", "查询服务: ${uriToLog(uri)}")
            return contentResolver?.query(uri, projection, selection, selectionArgs, sortOrder)
        }

        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
        @JvmStatic
        fun query(
            contentResolver: ContentResolver?,
            uri: Uri,
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?,
            cancellationSignal: CancellationSignal?
        ): Cursor? {
            // Same as the plain query, with the cancellation signal forwarded unchanged.
            PrivacyProxyUtil.Util.doFilePrinter("query", "查询服务: ${uriToLog(uri)}")
            return contentResolver?.query(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder,
                cancellationSignal
            )
        }


        /**
         * Bundle form: selection and sort order travel inside queryArgs, which this wrapper passes
         * on without reading.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        @JvmStatic
        fun query(
            contentResolver: ContentResolver?, uri: Uri,
            projection: Array<String>?,
            queryArgs: Bundle?,
            cancellationSignal: CancellationSignal?
        ): Cursor? {
            PrivacyProxyUtil.Util.doFilePrinter("query", "查询服务: ${uriToLog(uri)}")
            return contentResolver?.query(uri, projection, queryArgs, cancellationSignal)
        }

        @JvmStatic
        fun insert(contentResolver: ContentResolver?, url: Uri, values: ContentValues?): Uri? {
            // The logged label comes from url, while values are never logged.
            PrivacyProxyUtil.Util.doFilePrinter("insert", "增加服务: ${uriToLog(url)}")
            return contentResolver?.insert(url, values)

        }


        @RequiresApi(Build.VERSION_CODES.R)
        @JvmStatic
        fun insert(contentResolver: ContentResolver?, url: Uri, values: ContentValues?, extras: Bundle?): Uri? {
            PrivacyProxyUtil.Util.doFilePrinter("insert", "增加服务: ${uriToLog(url)}")
            return contentResolver?.insert(url, values, extras)
        }

        /**
         * Returns the resolver's affected row count, or null when contentResolver is null.
         */
        @JvmStatic
        fun update(contentResolver: ContentResolver?, uri: Uri, values: ContentValues?, where: String?, selectionArgs: Array<String>?): Int? {
            PrivacyProxyUtil.Util.doFilePrinter("update", "更新服务: ${uriToLog(uri)}")
            return contentResolver?.update(uri, values, where, selectionArgs)
        }


        @RequiresApi(Build.VERSION_CODES.R)
        @JvmStatic
        fun update(contentResolver: ContentResolver?, uri: Uri, values: ContentValues?, extras: Bundle?): Int? {
            PrivacyProxyUtil.Util.doFilePrinter("update", "更新服务: ${uriToLog(uri)}")
            return contentResolver?.update(uri, values, extras)
        }

        @JvmStatic
        fun delete(contentResolver: ContentResolver?, url: Uri, where: String?, selectionArgs: Array<String>?): Int? {
            PrivacyProxyUtil.Util.doFilePrinter("delete", "删除服务: ${uriToLog(url)}")
            return contentResolver?.delete(url, where, selectionArgs)
        }


        /**
         * Bundle-only delete; the where clause, if any, is inside extras.
         */
        @RequiresApi(Build.VERSION_CODES.R)
        @JvmStatic
        fun delete(contentResolver: ContentResolver?, url: Uri, extras: Bundle?): Int? {
            PrivacyProxyUtil.Util.doFilePrinter("delete", "删除服务: ${uriToLog(url)}")
            return contentResolver?.delete(url, extras)
        }

        private fun uriToLog(url: Uri?): String {
            return if (url != null) {
                when {
                    url.toString().contains("contact") -> "联系人"
                    url.toString().contains("calendar") -> "日历"
                    url.toString().contains("calls") -> "通话"
                    url.toString().contains("sms") -> "短信"
                    else -> url.toString()
                }
            } else {
                ""
            }
        }

    }

}
