/*
 * Requests invite data and hands the whole InviteModle to InviteView unchanged. The request runs
 * on the io scheduler, results are observed on the Android main thread, and both success and error
 * are passed on only while isViewAttached is true.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.InviteModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface InviteContract {

    interface InviteView : BaseMvpView {
        fun showInvite(modle: InviteModle)
    }


    class InvitePresenter(private val v: InviteView) : BaseMvpPresenter(v) {

        /**
         * Each call starts a new request; nothing here tracks or cancels earlier ones.
         */
        fun invite() {
            ApiManager.invite().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<InviteModle>() {
                    override fun onSuccess(o: InviteModle) {
                        if (isViewAttached) {
                            v.showInvite(o)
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
