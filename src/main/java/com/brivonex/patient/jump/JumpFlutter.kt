/*
 * Builds route strings for the Flutter settings, account and login pages, and opens MainActivity
 * with a route passed as the "TARGET_URL" extra. The route methods only return strings, so a
 * caller must hand the result to goToSomePage to actually navigate.
 */
package com.brivonex.patient.jump

import android.app.Activity
import android.content.Intent

import com.lanvalio.comm.BaseSingleton
import com.brivonex.patient.MainActivity

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.flutterSchema

class JumpFlutter {
    lateinit var flutterEngine: FlutterEngine
    lateinit var flutterApi: flutterSchema.NativeCallFlutterApi
    val setPage = "/mine/setPage"
    val accountPage = "/mine/accountPage"
    val loginPage = "/login/loginPage"

    companion object : BaseSingleton<JumpFlutter>() {
        override fun creator(): JumpFlutter {
            return JumpFlutter()
        }
    }

    fun goToLoginPage(
        triggerModule: String?,
        triggerAction: String?,
        doctorId: String?,
        communityId: String?
    ): String {
        // Null arguments appear as the text "null" and values are not URL-encoded. For example,
        // doctorId "7" with the rest null gives
        // "/login/loginPage?triggerModule=null&triggerAction=null&doctorId=7&communityId=null".
        return "$loginPage?triggerModule=$triggerModule&triggerAction=$triggerAction&doctorId=$doctorId&communityId=$communityId"
    }

    fun goToAccountPage(): String {
        return accountPage
    }

    fun goToSetPage(): String {
        return setPage
    }

    fun goToSomePage(activity: Activity, targetUrl: String) {
        try {
            if (!activity.isFinishing || !activity.isDestroyed) {
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra("TARGET_URL", targetUrl)
                activity.startActivity(intent)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
