/*
 * Drives the sign-in screen: SignPresenter fetches the sign-in status as a SignModle and submits a
 * sign-in. Each is an RxJava request subscribed on the io scheduler, with results delivered on the
 * main thread. Responses reach SignView only while isViewAttached holds.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.SignModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface SignContract {


    interface SignView : BaseMvpView {
        fun showSignData(modle: SignModle)
        fun callBackSign(key: String?)
        fun callSignFail(key: String?)
    }

    class SignPresenter(private val v: SignView) : BaseMvpPresenter(v) {

        fun requestSignInfo() {
            ApiManager.sign_info().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<SignModle>() {
                        override fun onSuccess(o: SignModle) {
                            if (isViewAttached) v.showSignData(o)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached) v.showErr(errorType, msg)
                        }

                    })
        }

        /**
         * Unlike requestSignInfo, a failed sign-in goes to callSignFail with just the message, not
         * to the shared showErr, so the error type is not passed on.
         */
        fun sign() {
            ApiManager.sign().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<BaseModle>() {
                        override fun onSuccess(o: BaseModle) {
                            // The server's msg text, which may be null, is what the view receives
                            // on success.
                            if (isViewAttached) v.callBackSign(o.msg)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached) v.callSignFail(msg)
                        }

                    })
        }

    }
}
