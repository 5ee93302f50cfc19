/*
 * Loads one page of daily income detail and hands the whole response to the view. requestData
 * passes the page to ApiManager.everyday_detail, runs it on the IO scheduler and observes on the
 * Android main thread. Success goes to showData and failure to showErr, each only while the view
 * is attached.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.IncomeRecordModle2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface RevenueContract2 {
    interface RevenueView:BaseMvpView{
        fun showData(modle:IncomeRecordModle2)
    }
    class RevenuePresenter(view:RevenueView):BaseMvpPresenter(view){
        private val v:RevenueView = view

        fun requestData(mpage:Int){
            ApiManager.everyday_detail(mpage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :BaseObserver<IncomeRecordModle2>(){
                        override fun onSuccess(o: IncomeRecordModle2) {
                            if (isViewAttached)v.showData(o)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached)v.showErr(errorType,msg)
                        }

                    })
        }
    }
}
