/*
 * Loads a leaderboard for the given type string and passes the whole SeniorityModle to
 * LeaderboardView. Results are observed on the Android main thread after the request runs on the
 * io scheduler.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.SeniorityModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface LeaderboardContract {

    interface LeaderboardView : BaseMvpView {
        fun showData(modle: SeniorityModle)
    }

    class LeaderboardPresenter(private val v: LeaderboardView) : BaseMvpPresenter(v) {


        /**
         * type is passed straight to ApiManager.seniority, and its accepted values are not checked
         * here. Success and error reach the view only while isViewAttached is true.
         */
        fun requestData(type: String) {
            ApiManager.seniority(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<SeniorityModle>() {
                    override fun onSuccess(o: SeniorityModle) {
                        if (isViewAttached) {
                            v.showData(o)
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
