/*
 * Fetches one page of the withdrawal bill list: WithDrawBillPresenter passes the type string and
 * page number to ApiManager.bill on the io scheduler. It then hands the response's data list to
 * the view on the main thread.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.WithDrawModle
import com.jalvinor.presenter.modle.bean.IncomeBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface WithDrawBillContract {
    interface WithDrawBillView : BaseMvpView {
        fun showData(modle: List<IncomeBean>)
    }

    class WithDrawBillPresenter(private val v: WithDrawBillView) : BaseMvpPresenter(v) {

        /**
         * Each call delivers just the list for mPage to showData, and no paging state is kept
         * here. Failures go to showErr with the observer's error type and message.
         */
        fun bill(type: String, mPage: Int) {
            ApiManager.bill(type, mPage).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<WithDrawModle>() {
                        override fun onSuccess(o: WithDrawModle) {
                            if (isViewAttached) v.showData(o.data)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached) v.showErr(errorType, msg)
                        }

                    })
        }
    }
}
