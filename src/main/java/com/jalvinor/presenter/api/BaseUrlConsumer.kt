/*
 * Reacts to any emitted RXURLCWJ by switching to the second base URL, rebuilding the API service
 * on it and saving it under the "URL" key.
 */
package com.jalvinor.presenter.api

import com.jalvinor.base.BaseApplication
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.RXURLCWJ
import com.jalvinor.utils.data.SharePreferenceUtils

import io.reactivex.functions.Consumer

object BaseUrlConsumer : Consumer<RXURLCWJ> {


    /**
     * The emitted value itself is never read; only its arrival triggers the switch.
     */
    override fun accept(t: RXURLCWJ) {
        GlobalConfig.BASE_URL = GlobalConfig.BASE_URL_2
        ApiManager.cutApiService(GlobalConfig.BASE_URL)
        SharePreferenceUtils.put(BaseApplication.context, "URL", GlobalConfig.BASE_URL_2)
    }
}
