/*
 * Loads one page of income records for a given type and shows both the record list and a header
 * summary. requestData passes type and page to ApiManager.income_record on the IO scheduler and
 * observes on the Android main thread.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.IncomeRecordModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface RevenueContract {
    interface RevenueView : BaseMvpView {
        fun showHeaderData(bean: IncomeRecordModle.MoneyBean?)
        fun showData(modle:List<IncomeRecordModle.DataBean>?)
    }

    class RevenuePresenter(view: RevenueView) : BaseMvpPresenter(view) {
        private val v: RevenueView = view

        fun requestData(type:String,mpage:Int){
            ApiManager.income_record(type,mpage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :BaseObserver<IncomeRecordModle>(){
                        override fun onSuccess(o: IncomeRecordModle) {
                            if (isViewAttached){
                                // Both parts come from one response. The list is shown first and
                                // then userinfo as the header, and both view methods accept null.
                                v.showData(o.data)
                                v.showHeaderData(o.userinfo)
                            }
                        }
                        // On failure neither part is updated. Only showErr is called, and only
                        // while the view is attached.
                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached)v.showErr(errorType,msg)
                        }

                    })
        }
    }
}
