/*
 * Declares the Retrofit GET endpoints for login, SMS codes, registration, password reset, WeChat
 * binding and logout; each one sends its arguments in a single content query parameter and returns
 * an RxJava Observable.
 */
package com.jalvinor.login.presenter.api

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.login.presenter.modle.LoginModle
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface LoginService {

    /**
     * 登录（手机号密码或微信）
     */
    @GET("web/Login/verificationLogin")
    fun verificationLogin(@Query("content") content: String): Observable<LoginModle>

    /**
     * 获取短信验证码
     */
    @GET("web/Login/getCode")
    fun getCode(@Query("content") content: String): Observable<BaseModle>

    @GET("web/Login/verifyRegister")
    fun verifyRegister(@Query("content") content: String): Observable<BaseModle>

    @GET("web/Login/retrievePassword")
    fun retrievePassword(@Query("content") content: String): Observable<BaseModle>

    /**
     * bindWechat and logout are the only calls here that also send the login token in the xytoken
     * header.
     */
    @GET("web/Login/bindWechat")
    fun bindWechat(@Header("xytoken") token: String, @Query("content") content: String): Observable<BaseModle>

    @GET("web/Login/logout")
    fun logout(@Header("xytoken") token: String, @Query("content") content: String): Observable<BaseModle>

    @GET("web/Login/cpl_type")
    fun cpl_type(@Query("content") content: String): Observable<BaseModle>
}
