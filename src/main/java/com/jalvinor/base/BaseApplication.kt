/*
 * Sets up process-wide state at startup. It publishes the application context, fills GlobalConfig
 * from string resources and stored preferences, then prepares the WeChat API, the share config and
 * the saved share type. Other code reads these values later, so they have to be in place before
 * any screen or API call uses them.
 */
package com.jalvinor.base

import android.app.Application
import android.content.Context
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.helper.SharedPreferenceHelper
import com.jalvinor.login.presenter.LoginSharedPreference
import com.jalvinor.share.ShareHelper
import com.jalvinor.share.constants.SharePluginConfig
import com.jalvinor.utils.app.VersionUtils
import com.jalvinor.utils.data.SharePreferenceUtils
import com.jalvinor.utils.net.RetrofitHelper
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class BaseApplication : Application() {

    companion object {
        /**
         * lateinit, so reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        lateinit var mWxApi: IWXAPI

        @JvmName("context")
        fun getContext() = context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        // 服务器地址等配置 (res/values/config.xml), 切换过的地址优先
        GlobalConfig.BASE_URL_2 = getString(R.string.base_url_2)
        // A URL saved under the key URL wins over the resource default, and the result is cast to
        // String.
        GlobalConfig.BASE_URL = SharePreferenceUtils.get(this, "URL", getString(R.string.base_url)) as String
        GlobalConfig.DES_KEY = getString(R.string.des_key)
        GlobalConfig.WC_APPID = getString(R.string.wc_appid)
        GlobalConfig.WC_AppSecret = getString(R.string.wc_appsecret)
        GlobalConfig.appName = getString(R.string.app_name)
        GlobalConfig.appLogoID = R.mipmap.ic_launcher
        GlobalConfig.appAuthorities = "$packageName.fileprovider"
        GlobalConfig.login_ToKen = LoginSharedPreference.getLoginToken()
        RetrofitHelper.instance.app_versions = VersionUtils.getLocalVersion(this)

        // Reads WC_APPID, so it has to follow the GlobalConfig assignments above.
        mWxApi = WXAPIFactory.createWXAPI(this, GlobalConfig.WC_APPID, true)
        mWxApi.registerApp(GlobalConfig.WC_APPID)
        ShareHelper.instance.initShareConfig(this)
        SharePluginConfig.shareType = SharedPreferenceHelper.getShareType(this)
    }
}
