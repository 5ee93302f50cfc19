/*
 * Loads contest data in one request and hands the whole model to ContestView. The request runs on
 * the io scheduler and its result is observed on the Android main thread; success and error both
 * reach the view only while isViewAttached is true.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.base.utils.WebViewUtils
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.ContestModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface ContestContract {

    interface ContestView : BaseMvpView {
        fun showData(modle: ContestModle)
    }


    class ContestPresenter(private val v: ContestView) : BaseMvpPresenter(v) {

        fun megagame() {
            ApiManager.megagame().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ContestModle>() {
                    override fun onSuccess(o: ContestModle) {
                        if (isViewAttached) {
                            // The model is changed in place: activity_explain is replaced by the
                            // output of WebViewUtils.getNewContent2 before the view receives it.
                            o.activity_explain =WebViewUtils.getNewContent2(o.activity_explain!!)
                            v.showData(o)
                        }
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg!!)
                        }
                    }
                })
        }
    }
}
