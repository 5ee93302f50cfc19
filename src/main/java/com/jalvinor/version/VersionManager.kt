/*
 * Builds the version-check Retrofit service lazily and returns the request that VersionHelper
 * subscribes to. The request sends the login token and an AES-encrypted empty parameter list.
 */
package com.jalvinor.version

import com.jalvinor.base.BaseApplication
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.helper.JsonParamsHelper
import com.jalvinor.utils.net.RetrofitHelper
import com.jalvinor.utils.scrypt.AESUtils

import io.reactivex.Observable

import java.util.ArrayList

object VersionManager {
    @Volatile
    private var versionService: VersionService? = null

    /**
     * Double-checked locking on the volatile field creates the service once, with BASE_URL as it
     * is at first access.
     */
    private val instance: VersionService?
        get() {
            if (versionService == null) {
                synchronized(VersionService::class.java) {
                    if (versionService == null) {
                        versionService = RetrofitHelper.instance
                                .initRetrofit(BaseApplication.context, GlobalConfig.BASE_URL)
                                .create(VersionService::class.java)
                    }
                }
            }
            return versionService
        }

    /**
     * 检查更新
     */
    fun versions(): Observable<VersionModle> {

        val observable = instance?.versions(
                GlobalConfig.login_ToKen,
                AESUtils.encrypt(JsonParamsHelper.creatRequestParams(ArrayList()), GlobalConfig.DES_KEY))

        // Without a service, a default VersionModle with versions 0 is emitted instead.
        return observable ?: Observable.just(VersionModle())
    }

}
