/*
 * Loads one page of package detail entries for a view. requestData asks ApiManager.pack_list for
 * the given page, runs the call on the IO scheduler and delivers the result on the Android main
 * thread. On success the entry list goes to callBackData, and on error the code and message go to
 * showErr, each only while the view is still attached.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.PackageDetalModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface PackDetailContract {
    interface PackDetailView : BaseMvpView {
        fun callBackData(list: List<PackageDetalModle.PackBean>)
    }

    class PackDetailPresenter(view: PackDetailView) : BaseMvpPresenter(view) {
        private val v = view
        fun requestData(page: Int){
            ApiManager.pack_list(page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: BaseObserver<PackageDetalModle>(){
                        override fun onSuccess(o: PackageDetalModle) {
                            if (isViewAttached) v.callBackData(o.list)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached) v.showErr(errorType,msg!!)
                        }

                    })
        }
    }
}
