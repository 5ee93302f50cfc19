/*
 * Receives a count response and publishes the count globally as a string.
 */
package com.jalvinor.presenter.api

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.presenter.modle.CountBeanModle

class DoToadayArticleObserver internal constructor() : BaseObserver<CountBeanModle>() {
    override fun onSuccess(countBeanModle: CountBeanModle) {
        GlobalConfig.updataCount = countBeanModle.count.toString()
    }

    /**
     * Failures are swallowed, so GlobalConfig.updataCount keeps whatever value it last held.
     */
    override fun onError(errCode: Int, msg: String?) {

    }

}
