/*
 * Retrofit declaration of the upgrade check: a GET to rest/v1/check with each map entry as a query
 * parameter.
 */
package com.brivonex.upgrade.net

import com.brivonex.upgrade.data.AppUpgradeResponse
import com.brivonex.upgrade.data.UpgradeData

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface UpgradeApi {
    @GET("rest/v1/check")
    fun checkUpgrade(@QueryMap params: HashMap<String, String>): Observable<AppUpgradeResponse<UpgradeData?>>

}
