/*
 * Stores the login mobile number, password and token through SharePreferenceUtils under the keys
 * MOBILE, PASSWORD and TOKEN, using the application context. Each getter returns an empty string
 * when nothing is stored.
 */
package com.jalvinor.login.presenter

import com.jalvinor.base.BaseApplication
import com.jalvinor.utils.data.SharePreferenceUtils

/**
 * 登录的配置
 */
object LoginSharedPreference{

        var loginMobile:String
        get() = SharePreferenceUtils.get(BaseApplication.getContext(), "MOBILE", "") as String
        set(mobile) = SharePreferenceUtils.put(BaseApplication.getContext(), "MOBILE", mobile)

        var loginPassword:String
        get() = SharePreferenceUtils.get(BaseApplication.getContext(), "PASSWORD", "") as String
        set(password) = SharePreferenceUtils.put(BaseApplication.getContext(), "PASSWORD", password)

        fun getLoginToken():String = SharePreferenceUtils.get(BaseApplication.getContext(), "TOKEN", "") as String

        /**
         * token must not be null: the !! throws before anything is written.
         */
        fun setLoginToken(token:String?){
                SharePreferenceUtils.put(BaseApplication.getContext(), "TOKEN", token!!)
        }

}
