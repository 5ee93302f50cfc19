/*
 * Calls the WeChat OAuth endpoints through a Retrofit service that is built lazily on first use
 * against the wc_api_url resource. getOpenid exchanges an authorization code for the access token
 * and openid, and userinfo then fetches the profile with those two values.
 */
package com.jalvinor.login.ui

import com.jalvinor.base.BaseApplication
import com.jalvinor.utils.net.RetrofitHelper
import com.run.presenter.modle.login.WCModle
import com.run.presenter.modle.login.WCUser
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface WcService {

    @GET("sns/oauth2/access_token")
    fun access_token(@Query("appid") appid: String, @Query("secret") secret: String,
                     @Query("code") code: String, @Query("grant_type") grant_type: String): Observable<WCModle>

    @GET("sns/userinfo")
    fun userinfo(@Query("access_token") access_token: String, @Query("openid") openid: String): Observable<WCUser>
}

/**
 * 微信授权登录接口
 */
object WcManager {
    private val instance: WcService by lazy {
        RetrofitHelper.instance
                .initRetrofit(BaseApplication.context, BaseApplication.context.getString(R.string.wc_api_url))
                .create(WcService::class.java)
    }

    /**
     * grant_type is fixed to authorization_code, the OAuth 2.0 code exchange.
     */
    fun getOpenid(appid: String, secret: String, code: String) = instance.access_token(appid, secret, code, "authorization_code")

    fun userinfo(token: String, openid: String) = instance.userinfo(token, openid)
}
