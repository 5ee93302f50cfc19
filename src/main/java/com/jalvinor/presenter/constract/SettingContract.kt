/*
 * Backs the settings screen: SettingPresenter reads or clears the app cache, reports the local
 * version name and logs out, and passes each result back through the SettingView callbacks. Cache
 * and version work run on the caller's thread. The test and logout requests go out through RxJava
 * on the io scheduler and deliver their results on the Android main thread. Each call into the
 * view is guarded by isViewAttached, so results that arrive after the view detaches are dropped.
 */
package com.jalvinor.presenter.constract

import android.content.Context

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.login.presenter.LoginSharedPreference
import com.jalvinor.login.presenter.api.LoginManager
import com.jalvinor.presenter.api.TestManager
import com.jalvinor.utils.app.VersionUtils
import com.jalvinor.utils.data.CacheUtils
import com.jalvinor.utils.data.SharePreferenceUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface SettingContract {

    interface SettingView : BaseMvpView {
        fun callBackCache(cache: String)
        fun callBackVersion(versions: String)
        fun callBackLogout(msg: String?)
    }

    class SettingPresenter(private val v: SettingView) : BaseMvpPresenter(v) {


        fun initCache(context: Context) {
            // Any exception while measuring the cache falls back to the text "0M", so the view
            // always receives a size string.
            val cache = try {
                CacheUtils.getTotalCacheSize(context)
            } catch (e: Exception) {
                e.printStackTrace()
                "0M"
            }
            if (isViewAttached)v.callBackCache(cache)
        }

        fun initTest(){
             TestManager.vmtabs().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :BaseObserver<BaseModle>(){
                    override fun onSuccess(o: BaseModle) {

                    }

                    override fun onError(errorType: Int, msg: String?) {

                    }
                })
        }

        fun clearCache(context: Context) {
            CacheUtils.clearAllCache(context)
            SharePreferenceUtils.remove(context,"URL")
            // Reports "0M" directly rather than measuring the cache again after clearing; the
            // stored "URL" preference is removed along with the cache.
            if (isViewAttached) v.callBackCache("0M")
        }

        fun getVersion(context: Context) {
            if (isViewAttached) v.callBackVersion(VersionUtils.getLocalVersionName(context))
        }

        fun doLogout() {
            LoginManager.doLogout().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<BaseModle>() {
                        // The token is wiped from both the stored login preference and
                        // GlobalConfig only on success; on error both keep the old token.
                        override fun onSuccess(o: BaseModle) {
                            LoginSharedPreference.setLoginToken("")
                            GlobalConfig.login_ToKen = ""
                            if (isViewAttached) v.callBackLogout(o.msg)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached) v.showErr(errorType, msg)
                        }

                    })
        }
    }
}
