/*
 * Loads one page of the apprentice list through ApiManager on an IO thread and passes the result
 * or the error to an ApprenticeView on the main thread, skipping both if the view has detached.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.ApprenticeModle
import com.jalvinor.presenter.modle.bean.ApprenticeBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface ApprenticeContract {
    interface ApprenticeView:BaseMvpView{
        fun showData(list: List<ApprenticeBean>?)
    }

    class ApprenticePresenter(private val v: ApprenticeView):BaseMvpPresenter(v){
        /**
         * mPage and order go to the API unchanged; a null data field reaches showData as null.
         */
        fun invite_list(mPage:Int, order:Int){
            ApiManager.invite_list(mPage,order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ApprenticeModle>() {
                    override fun onSuccess(o: ApprenticeModle) {
                        if (isViewAttached){
                            v.showData(o.data)
                        }
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }
                })

        }

    }
}
