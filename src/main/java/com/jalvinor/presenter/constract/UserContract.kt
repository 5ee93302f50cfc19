/*
 * Supports the user profile screen: UserPresenter loads the user info, checks whether WeChat is
 * bound, and asks the server for a withdrawal that may require WeChat binding first. Requests run
 * on the io scheduler, with results on the main thread. getBindWC stores an amount and a type that
 * doBindWc later sends, so getBindWC must succeed first for those values to be non-zero.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.IncomeModle
import com.jalvinor.presenter.modle.IncomeResultModle
import com.jalvinor.presenter.modle.UserInfoModile

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

interface UserContract {

    interface UserView : BaseMvpView {
        fun showData(bean: UserInfoModile.DataBean?)
        fun callBackBindWc(bindStatus: Boolean)
        fun gotoBindWC(msg: String?, url: String?, content: String?)
    }

    class UserPresenter(private val v: UserView) : BaseMvpPresenter(v) {
        /**
         * Amount taken from the first typelist entry of the last successful getBindWC; it stays
         * 0.0 until then.
         */
        private var money: Double = 0.0
        /**
         * Value of the first list entry from that same response; it stays 0 until then.
         */
        private var type: Int = 0

        fun getUserInfo() {
            ApiManager.userInfo().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<UserInfoModile>() {
                        override fun onSuccess(o: UserInfoModile) {
                            if (isViewAttached) v.showData(o.data)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached) v.showErr(errorType, msg)
                        }

                    })
        }

        fun getBindWC() {
            ApiManager.money_view().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<IncomeModle>() {
                        override fun onSuccess(o: IncomeModle) {
                            // Any wechat_subscribe value other than 0 counts as bound. The fields
                            // below are set even when the view has detached, and the response must
                            // carry non-null, non-empty typelist and list.
                            if (isViewAttached) v.callBackBindWc(o.wechat_subscribe != 0)
                            money = o.typelist!![0]
                            type = o.list!![0].value
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached) v.showErr(errorType, msg)
                        }

                    })
        }

        fun doBindWc() {
            // Uses a plain Observer rather than BaseObserver, so the raw response is inspected.
            // Only status -100 together with code 10045 triggers gotoBindWC, and other responses
            // are ignored. Any throwable is reported as BAD_NETWORK.
            ApiManager.money(money, type, 0).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<IncomeResultModle> {
                        override fun onNext(bean: IncomeResultModle) {
                            if (bean.status == -100) {//去绑定微信
                                if (bean.code == 10045 && isViewAttached) {
                                    v.gotoBindWC(bean.msg, bean.url, bean.content)
                                }
                                return
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (isViewAttached) v.showErr(BaseObserver.BAD_NETWORK, "网络问题")
                        }

                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                    })
        }
    }
}
