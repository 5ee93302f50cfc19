/*
 * Connects the voucher screen to ApiManager. CardPresenter fetches the voucher list or claims a
 * voucher on the io scheduler, switches to the main thread and passes results to CardView. Every
 * callback checks isViewAttached first, so a reply that arrives after the view is gone is dropped.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.CardModle
import com.jalvinor.presenter.modle.bean.CardBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface CardContract {

    interface CardView : BaseMvpView {
        fun showData(modle: List<CardBean>?)
        fun callbackSuccess()
    }

    class CardPresenter(private val v: CardView) : BaseMvpPresenter(v) {

        fun my_voucher(type: String) {
            ApiManager.my_voucher(type).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<CardModle>() {
                        override fun onSuccess(o: CardModle) {
                            if (isViewAttached) v.showData(o.data)
                        }

                        // List failures go through showErr, which in BaseActivity hides the
                        // loading dialog before toasting.
                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached) v.showErr(errorType, msg)
                        }
                    })
        }

        fun get_voucher(v_id: Int) {
            ApiManager.get_voucher(v_id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<BaseModle>() {
                        override fun onSuccess(o: BaseModle) {
                            if (isViewAttached) {
                                // The server's msg is toasted before callbackSuccess is called.
                                v.showMsg(o.msg)
                                v.callbackSuccess()
                            }
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            // Claim failures only toast; unlike showErr, this does not hide a
                            // loading dialog.
                            if (isViewAttached) v.showMsg(msg)
                        }
                    })
        }
    }
}
