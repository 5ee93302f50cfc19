/*
 * Serves the home screen with article lists per type and throttles a request for activity data.
 * initTime fills mIntervalHours from the server; checkArticleDialog compares the time since
 * lastTime with that interval before calling initArticleDialog, so initTime has to run first for
 * the throttle to take effect.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.ArticleTypeModle
import com.jalvinor.presenter.modle.JiangeModle
import com.jalvinor.presenter.modle.TitleModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface HomeContract {

    interface HomeView : BaseMvpView {
        fun showData(lists: List<ArticleTypeModle.DataBean>?)
    }


    class HomePresenter(private val v: HomeView) : BaseMvpPresenter(v) {

        private var lastTime: Long = 0
        /**
         * Stays 0 until initTime succeeds; an error leaves it unchanged.
         */
        private var mIntervalHours: Long = 0

        fun requestData(article_type: Int) {
            ApiManager.article(article_type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ArticleTypeModle>() {
                    override fun onSuccess(o: ArticleTypeModle) {
                        if (isViewAttached) {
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

        fun initTime() {
            // The result only sets a field, so it is observed on the io scheduler and no view is
            // touched.
            ApiManager.jiange().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(object : BaseObserver<JiangeModle>() {
                    override fun onSuccess(o: JiangeModle) {
                        mIntervalHours=o.jiange
                    }

                    override fun onError(errorType: Int, msg: String?) {
                    }

                })
        }
        /**
         * Example: with mIntervalHours 2 the window is 7,200,000 ms, so a call 1 hour after the
         * last returns early and one 3 hours after proceeds. With lastTime 0, or with
         * mIntervalHours 0, no call returns early.
         */
        fun checkArticleDialog() {
            val currentTime = System.currentTimeMillis()
            if (lastTime > 0) {
                if (currentTime - lastTime < mIntervalHours * 60 * 60 * 1000) {
                    return
                }
            }
            // Set before the request starts, so a failed request still begins a new interval.
            lastTime=currentTime
            initArticleDialog()
        }

        fun initArticleDialog() {
            ApiManager.activity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<TitleModle>() {
                    override fun onSuccess(o: TitleModle) {
                    }

                    override fun onError(errorType: Int, msg: String?) {
                    }
                })
        }
    }
}
