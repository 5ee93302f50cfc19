/*
 * Loads a progress-activity record for a view, with a loading indicator around the request.
 * requestData shows loading before calling ApiManager.progress, which runs on the IO scheduler and
 * delivers on the Android main thread. On success the whole model goes to showData and loading is
 * hidden afterwards. On error only showErr is called, and every view call happens only while the
 * view is attached.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.ProgressArtiveModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface ProgressActiveContract {
    interface ProgressView:BaseMvpView{
        fun showData(modle:ProgressArtiveModle)
    }
    class ProgeressActivityPresenter(view:ProgressView):BaseMvpPresenter(view){
        private val v:ProgressView = view

        fun requestData(){
            if (isViewAttached)v.showLoading()
            ApiManager.progress()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :BaseObserver<ProgressArtiveModle>(){
                        override fun onSuccess(o: ProgressArtiveModle) {
                            if (isViewAttached){
                                v.showData(o)
                                // Loading is hidden only after the data has been handed to the
                                // view.
                                v.hideLoading()
                            }
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached)v.showErr(errorType,msg)
                        }

                    })
        }

    }
}
