/*
 * Loads the data for the transmit screen: TransmitPresenter shows a loading indicator and requests
 * a TransmitModle on the io scheduler. On the main thread it then either shows the data or shows
 * an error.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.TransmitModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface TransmitContract {
    interface TransmitView : BaseMvpView {
        fun showData(modle: TransmitModle)
    }

    class TransmitPresenter(private val v: TransmitView) : BaseMvpPresenter(v) {

        fun requestData() {
            // showLoading is paired with hideLoading in both callbacks, so each finished request
            // clears the indicator if the view is still attached.
            if (isViewAttached)v.showLoading()
            ApiManager.transmit().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<TransmitModle>() {
                        override fun onSuccess(o: TransmitModle) {
                            if (isViewAttached){
                                // Data is shown before the indicator is hidden, while on error the
                                // indicator is hidden first.
                                v.showData(o)
                                v.hideLoading()
                            }

                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached){
                                v.hideLoading()
                                v.showErr(errorType,msg!!)
                            }

                        }

                    })
        }
    }
}
