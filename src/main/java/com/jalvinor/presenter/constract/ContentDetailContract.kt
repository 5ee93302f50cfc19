/*
 * Fetches the content for one record id and passes it to the detail view. ContentDetailPresenter
 * runs the request on the io scheduler, delivers results on the Android main thread, and forwards
 * either the content text or the error to its view, each only while isViewAttached is true.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.DyContentModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface ContentDetailContract {


    interface ContentDetailView : BaseMvpView {
        fun showContent(content: String?)
    }


    class ContentDetailPresenter(private val v: ContentDetailView) : BaseMvpPresenter(v) {


        fun problemContent(rid: Int) {
            ApiManager.problemContent(rid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<DyContentModle>() {
                    override fun onSuccess(o: DyContentModle) {
                        // A response with null data makes no call on the view, neither content nor
                        // error.
                        if (o.data != null && isViewAttached ) {
                            v.showContent(o.data?.content)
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
