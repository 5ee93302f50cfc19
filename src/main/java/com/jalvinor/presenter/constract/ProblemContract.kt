/*
 * Fetches a list of user items for a given type and hands it to a view. dynamics(type) calls
 * ApiManager.dynamics on the IO scheduler and observes on the Android main thread. On success the
 * data list goes to showData and on error the code and message go to showErr, both only while the
 * view is attached.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.DynamicsModle
import com.jalvinor.presenter.modle.bean.UserItemBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface ProblemContract {
    interface ProblemView : BaseMvpView {
        fun showData(list: List<UserItemBean>?)
    }

    class ProblemPresenter(view: ProblemView) : BaseMvpPresenter(view) {
        private val v = view
        fun dynamics(type: Int) {
            ApiManager.dynamics(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<DynamicsModle>() {
                        override fun onSuccess(o: DynamicsModle) {
                            if (isViewAttached) {
                                // The list is passed on unchanged, with no null or empty check in
                                // this method.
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
