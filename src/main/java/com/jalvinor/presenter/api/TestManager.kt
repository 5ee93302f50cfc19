/*
 * Lazily builds one Retrofit TestService against a fixed endpoint and exposes wrappers that call
 * it with preset arguments. Each wrapper falls back to an Observable emitting an empty BaseModle
 * when the service is null.
 */
package com.jalvinor.presenter.api

import com.jalvinor.base.BaseApplication
import com.jalvinor.base.modle.BaseModle
import com.jalvinor.utils.net.RetrofitHelper

import io.reactivex.Observable

object TestManager {
    @Volatile
    private var apiService: TestService? = null

    /**
     * The volatile field plus a second null check inside the lock keep concurrent first callers
     * from building two services.
     */
    private val instance: TestService? get(){
        run{
            if (apiService == null) {
                synchronized(ApiService::class.java) {
                    if (apiService == null){
                        apiService = RetrofitHelper.instance.initRetrofit(BaseApplication.context,
                                "http://c.api.nicevv.com/api/vdo/")
                                .create(TestService::class.java)
                    }
                }
            }
            return apiService
        }
    }
    /**
     * Sends category 32, lastid 0 and page 0.
     */
    fun video_list() = instance?.video_list(32, 0, 0) ?: Observable.just(BaseModle())
    fun Dynamic() = instance?.Dynamic("getAlldynamics", 0, 20, 18, 8) ?: Observable.just(BaseModle())
    fun plyurl() = instance?.plyurl("0", "N8K5T17923005788", hashMapOf("vid" to "20180710101333031q05k")) ?: Observable.just(BaseModle())
    fun vmtabs() = instance?.vmtabs("0", "N8K5T17923005788") ?: Observable.just(BaseModle())
    fun mtabvdo() = instance?.mtabvdo("0", "N8K5T17923005788", hashMapOf("tabid" to "1_0_0")) ?: Observable.just(BaseModle())
}
