/*
 * Drives the withdrawal screen. WithDrawPresenter loads the balance view with money_view and
 * submits a withdrawal with money, running requests on io and callbacks on the main thread. The
 * withdrawal reply is inspected in onNext before BaseObserver's own success and error routing, and
 * every callback checks isViewAttached first.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.IncomeModle
import com.jalvinor.presenter.modle.IncomeResultModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface WithDrawContract {

    interface WithDrawView : BaseMvpView {
        fun showData(modle: IncomeModle)
        fun showWithDrawError(msg: String?)
        fun showWithdDrawSuccess(msg: String?)
        fun gotoBindWC(msg: String?, url: String?, content: String?)
    }

    class WithDrawPresenter(private val v: WithDrawView) : BaseMvpPresenter(v) {

        fun money_view() {
            ApiManager.money_view().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<IncomeModle>() {
                        override fun onSuccess(o: IncomeModle) {
                            if (isViewAttached) v.showData(o)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached) v.showErr(errorType, msg)
                        }
                    })
        }

        fun doWithDraw(money: Double, type: Int, voucherid: Int) {
            ApiManager.money(money, type, voucherid).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<IncomeResultModle>() {
                        override fun onNext(modle: IncomeResultModle) {
                            // Only the pair status -100 with code 10045 takes this path; it passes
                            // msg, url and content to the view and returns without calling
                            // super.onNext, so BaseObserver's own handling is skipped for it.
                            if (modle.status == -100 && modle.code == 10045) {//去绑定微信
                                if (isViewAttached) v.gotoBindWC(modle.msg, modle.url, modle.content)
                                return
                            }
                            // Every other reply, including status -100 with a different code, goes
                            // to BaseObserver's handling.
                            super.onNext(modle)
                        }

                        override fun onSuccess(o: IncomeResultModle) {
                            if (isViewAttached) v.showWithdDrawSuccess(o.msg)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            // Withdrawal failures go to showWithDrawError rather than showErr, so
                            // the view decides how to present them.
                            if (isViewAttached) v.showWithDrawError(msg)
                        }
                    })
        }
    }
}
