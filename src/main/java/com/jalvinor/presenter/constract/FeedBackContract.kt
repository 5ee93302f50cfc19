/*
 * Submits user feedback text together with the stored login mobile number and reports the outcome
 * to FeedBackView. The call runs on the io scheduler, is observed on the Android main thread, and
 * both outcomes reach the view only while isViewAttached is true.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.login.presenter.LoginSharedPreference
import com.jalvinor.presenter.api.ApiManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface FeedBackContract {

    interface FeedBackView : BaseMvpView {
        fun submitSucdess(msg: String?)
    }


    class FeedBackPresenter(private val v: FeedBackView) : BaseMvpPresenter(v) {

        fun feedBack(content: String) {
            // The mobile number is read from LoginSharedPreference at call time, so it reflects
            // whichever login is stored when feedBack runs.
            ApiManager.feedback("", content, LoginSharedPreference.loginMobile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<BaseModle>() {
                    override fun onSuccess(o: BaseModle) {
                        if (isViewAttached) {
                            v.submitSucdess(o.msg)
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
