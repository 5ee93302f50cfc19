/*
 * Builds and sends the login module's network requests. Each public function collects its fields
 * as ParamBean pairs plus the current time, and JsonParamsHelper turns them into one request
 * string. AESUtils encrypts that string with GlobalConfig.DES_KEY, and the result goes to one
 * method of a Retrofit-created LoginService. The service is created on first use and then reused
 * by every call. When no service is available, a function returns an Observable that emits one
 * default-constructed LoginModle or BaseModle instead of making a request.
 */
package com.jalvinor.login.presenter.api

import com.jalvinor.base.BaseApplication
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.helper.JsonParamsHelper
import com.jalvinor.base.modle.BaseModle
import com.jalvinor.login.presenter.modle.LoginModle
import com.jalvinor.utils.data.ParamBean
import com.jalvinor.utils.net.RetrofitHelper
import com.jalvinor.utils.scrypt.AESUtils
import io.reactivex.Observable

object LoginManager{
        /**
         * Service shared by all functions; it stays null until the instance getter first builds
         * it.
         */
        private var apiService:LoginService? = null

        /**
         * Double-checked creation. The first check skips locking once the service exists, and the
         * check inside the lock stops two threads that both saw null from building two services.
         */
        private val instance:LoginService?
        get(){
                if (apiService == null)
                        // The lock is the LoginService class object, so it is shared with any
                        // other code that synchronizes on that class.
                        synchronized(LoginService::class.java){
                                if (apiService == null)
                                // Retrofit is set up with the application context and
                                // GlobalConfig.BASE_URL, and create turns the LoginService
                                // interface into the object that makes the calls.
                                apiService = RetrofitHelper
                                        .instance
                                        .initRetrofit(BaseApplication.getContext(), GlobalConfig.BASE_URL)
                                        .create(LoginService::class.java)


                        }
                return apiService

        }

        /**
         * Password login: sends mobile, password and time to verificationLogin and returns its
         * LoginModle stream.
         */
        fun doLogin(mobile:String, password:String): Observable<LoginModle> {
                val service = instance
                // The service is read once into a local, so the null check and the call use the
                // same reference.
                return if (service != null) {
                        // Order of work: the fields are listed, the list becomes one request
                        // string, the string is encrypted, and only the encrypted text reaches the
                        // service. The time field is System.currentTimeMillis as a decimal string,
                        // taken fresh on each call.
                        service
                                .verificationLogin(
                                        AESUtils.encrypt(
                                                JsonParamsHelper.creatRequestParams(
                                                        arrayListOf(
                                                                ParamBean("mobile", mobile),
                                                                ParamBean("password", password),
                                                                ParamBean("time", java.lang.Long.toString(System.currentTimeMillis()))
                                                        )
                                                ),
                                                GlobalConfig.DES_KEY
                                        )
                                )

                } else Observable.just(LoginModle())
        }

        /**
         * Uses the same verificationLogin method as doLogin, but sends open id, nickname, avatar
         * and gender fields instead of mobile and password. The reply is also read as LoginModle.
         */
        fun wcLogin(openId:String, name:String, header:String, gender:String): Observable<LoginModle> {

                val service = instance

                // Same fallback as doLogin: without a service, no request is made and one default
                // LoginModle is emitted.
                return if (service != null) {
                        service
                                .verificationLogin(
                                        AESUtils.encrypt(
                                                JsonParamsHelper.creatRequestParams(
                                                        arrayListOf(
                                                                ParamBean("wechat_app_open_id", openId),
                                                                ParamBean("wechat_nick_name", name),
                                                                ParamBean("head_avatar", header),
                                                                ParamBean("gender", gender),
                                                                ParamBean("time", java.lang.Long.toString(System.currentTimeMillis()))
                                                        )
                                                ),
                                                GlobalConfig.DES_KEY
                                        )
                                )

                } else Observable.just(LoginModle())
        }


        /**
         * Asks the server for a verification code for mobile. type is passed through unchanged,
         * and the reply is a plain BaseModle.
         */
        fun requestMobileCode(mobile:String, type:String): Observable<BaseModle> {
                val service = instance

                return if (service != null) {
                        service
                                .getCode(
                                        AESUtils.encrypt(
                                                JsonParamsHelper.creatRequestParams(
                                                        arrayListOf(
                                                                ParamBean("mobile", mobile),
                                                                ParamBean("type", type),
                                                                ParamBean("time", java.lang.Long.toString(System.currentTimeMillis()))
                                                        )
                                                ),
                                                GlobalConfig.DES_KEY
                                        )
                                )

                } else Observable.just(BaseModle())
        }

        /**
         * password is sent twice, as password and confirm_password, so the two always match.
         * is_gymnasiums is passed through unchanged.
         */
        fun doRegister(mobile:String, code:String, password:String, is_gymnasiums:String): Observable<BaseModle> {
                val service = instance

                return if (service != null) {
                        service
                                .verifyRegister(
                                        AESUtils.encrypt(
                                                JsonParamsHelper.creatRequestParams(
                                                        arrayListOf(
                                                                ParamBean("mobile", mobile),
                                                                ParamBean("verification_code", code),
                                                                ParamBean("password", password),
                                                                ParamBean("is_gymnasiums", is_gymnasiums),
                                                                ParamBean("confirm_password", password),
                                                                ParamBean("time", java.lang.Long.toString(System.currentTimeMillis()))
                                                        )
                                                ),
                                                GlobalConfig.DES_KEY
                                        )
                                )

                } else Observable.just(BaseModle())
        }

        /**
         * Has the same fields as doRegister minus is_gymnasiums, including the doubled password,
         * and goes to the retrievePassword method.
         */
        fun retrievePassword(mobile:String, code:String, password:String): Observable<BaseModle> {
                val service = instance

                return if (service != null) {
                        service
                                .retrievePassword(
                                        AESUtils.encrypt(
                                                JsonParamsHelper.creatRequestParams(
                                                        arrayListOf(
                                                                ParamBean("mobile", mobile),
                                                                ParamBean("verification_code", code),
                                                                ParamBean("password", password),
                                                                ParamBean("confirm_password", password),
                                                                ParamBean("time", java.lang.Long.toString(System.currentTimeMillis()))
                                                        )
                                                ),
                                                GlobalConfig.DES_KEY
                                        )
                                )

                } else Observable.just(BaseModle())
        }

        /**
         * Unlike the login calls, this function and doLogout pass GlobalConfig.login_ToKen as a
         * separate argument ahead of the encrypted body. Whatever value the token holds at call
         * time is sent.
         */
        fun bindWechat(headimgurl:String, nickname:String, sex:String, openid:String, unionid:String): Observable<BaseModle> {
                val service = instance

                return if (service != null) {
                        // unionid is listed before openid even though openid comes first in the
                        // parameters; the request string is built from the list in this order.
                        service
                                .bindWechat(
                                        GlobalConfig.login_ToKen,
                                        AESUtils.encrypt(
                                                JsonParamsHelper.creatRequestParams(
                                                        arrayListOf(
                                                                ParamBean("headimgurl", headimgurl),
                                                                ParamBean("nickname", nickname),
                                                                ParamBean("sex", sex),
                                                                ParamBean("unionid", unionid),
                                                                ParamBean("openid", openid),
                                                                ParamBean("time", java.lang.Long.toString(System.currentTimeMillis()))
                                                        )
                                                ),
                                                GlobalConfig.DES_KEY
                                        )
                                )

                } else Observable.just(BaseModle())
        }

        /**
         * The body carries only the time field, and the token argument is the only other data
         * sent.
         */
        fun doLogout(): Observable<BaseModle> {
                val service = instance

                return if (service != null) {
                        service
                                .logout(
                                        GlobalConfig.login_ToKen,
                                        AESUtils.encrypt(
                                                JsonParamsHelper.creatRequestParams(
                                                        arrayListOf(
                                                                ParamBean("time", java.lang.Long.toString(System.currentTimeMillis()))
                                                        )
                                                ),
                                                GlobalConfig.DES_KEY
                                        )
                                )

                } else Observable.just(BaseModle())
        }

        /**
         * Sends no token, and the body holds only the time field; the reply is read as BaseModle.
         */
        fun cpl_type(): Observable<BaseModle> {
                val service = instance

                return if (service != null) {
                        service
                                .cpl_type(
                                        AESUtils.encrypt(
                                                JsonParamsHelper.creatRequestParams(
                                                        arrayListOf(
                                                                ParamBean("time", java.lang.Long.toString(System.currentTimeMillis()))
                                                        )
                                                ),
                                                GlobalConfig.DES_KEY
                                        )
                                )

                } else Observable.just(BaseModle())
        }


}
