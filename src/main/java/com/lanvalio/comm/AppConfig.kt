/*
 * Keeps the process-wide Application for later reads. init must run first, because reading
 * application before then throws; init also runs a reflective lookup of framework classes.
 */
package com.lanvalio.comm

import android.app.Application

object AppConfig {

    lateinit var application: Application

    fun init(application: Application) {
        this.application = application
        closeAndroid10Dialog()
    }

    private fun closeAndroid10Dialog() {
        try {
            val packageParserPackageClass = Class.forName("android.content.pm.PackageParser\$Package")
            val declaredConstructor = packageParserPackageClass.getDeclaredConstructor(String::class.java)
            declaredConstructor.isAccessible = true
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val declaredMethod = activityThreadClass.getDeclaredMethod("currentActivityThread")
            declaredMethod.isAccessible = true
        } catch (e: Exception) {
            // Any lookup failure is printed and swallowed, so init never fails here.
            e.printStackTrace()
        }
    }
}
