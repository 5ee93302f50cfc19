/*
 * Backs a publishing screen with two separate requests through ApiManager, each run on the IO
 * scheduler and delivered on the Android main thread. contribute fetches explanation text for
 * showExplain. contribute_add submits a URL with an article type, shows loading first and, on
 * success, hides it before passing the server message to showaddBack. Errors from either request
 * go to showErr, and every view call happens only while the view is attached.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.PublishModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface PublishContract {
    interface PublishView:BaseMvpView{
        fun showExplain(msg:String?)

        fun showaddBack(msg:String?)
    }
    class PublishPresenter(view:PublishView):BaseMvpPresenter(view){
        private val v:PublishView = view

        fun contribute(){
            ApiManager.contribute()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :BaseObserver<PublishModle>(){
                        override fun onSuccess(o: PublishModle) {
                            if (isViewAttached) v.showExplain(o.explain)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached) v.showErr(errorType,msg)
                        }

                    })
        }

        /**
         * c_url and article_type go to ApiManager.contribute_add as given, with no checks here.
         * Only the reply's msg field is used.
         */
        fun contribute_add(c_url:String,article_type:Int){
            if (isViewAttached)v.showLoading()
            ApiManager.contribute_add(c_url,article_type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :BaseObserver<BaseModle>(){
                        override fun onSuccess(o: BaseModle) {
                            if (isViewAttached){
                                v.hideLoading()
                                v.showaddBack(o.msg)
                            }
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached) v.showErr(errorType,msg)
                        }
                    })
        }
    }
}
