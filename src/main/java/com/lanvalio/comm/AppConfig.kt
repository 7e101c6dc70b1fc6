package com.lanvalio.comm

import android.app.Application

/**
 * Holds the Application for process-wide access; init must run before any read of application, or
 * lateinit throws.
 */
object AppConfig {

    lateinit var application: Application

    fun init(application: Application) {
        this.application = application
        closeAndroid10Dialog()
    }

    private fun closeAndroid10Dialog() {
        try {
            // Reflection lookups only; any missing class or method is caught and printed, so
            // startup never fails here.
            val aClass = Class.forName("android.content.pm.PackageParser\$Package")
            val declaredConstructor = aClass.getDeclaredConstructor(String::class.java)
            declaredConstructor.isAccessible = true
            val aClass1 = Class.forName("android.app.ActivityThread")
            val declaredMethod = aClass1.getDeclaredMethod("currentActivityThread")
            declaredMethod.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
