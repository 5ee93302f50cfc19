/*
 * Retrofit GET for the version check, sending the token as the xytoken header and encrypted
 * parameters as content.
 */
package com.jalvinor.version

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface VersionService {

    /**
     * 获取app版本信息
     */
    @GET("web/Config/versions")
    fun versions(@Header("xytoken") token: String,
                        @Query("content") content: String):
            Observable<VersionModle>

}
