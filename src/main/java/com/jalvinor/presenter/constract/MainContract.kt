/*
 * Loads app-wide settings and book data for the main screen. requestConfig copies three server
 * values into GlobalConfig and tells MainView whether to show the video fragment; set_books logs
 * content1 and passes the books model to the view. Both requests run on the io scheduler and are
 * observed on the Android main thread.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.AuditModle
import com.jalvinor.presenter.modle.BooksModle
import com.jalvinor.utils.log.LogUtlis

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface MainContract {

    interface MainView : BaseMvpView {
        fun showVedionFragment(isShow: Boolean)
        fun callBackBook(modle: BooksModle?)
    }


    class MainPresenter(private val v: MainView) : BaseMvpPresenter(v) {

        fun requestConfig() {
            ApiManager.audit().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<AuditModle>() {
                    override fun onSuccess(o: AuditModle) {
                        // GlobalConfig is written before the isViewAttached check, so the settings
                        // are stored even when the view has detached. Note that tp_type is stored
                        // as imagecode_type.
                        GlobalConfig.to_lead=o.to_lead
                        GlobalConfig.bz_type=o.bz_type
                        GlobalConfig.imagecode_type=o.tp_type

                        if (isViewAttached) {
                            // Only audit_type equal to 1 shows the fragment; null, 0 or any other
                            // value passes false.
                            v.showVedionFragment( o.audit_type!=null&&o.audit_type==1)
                        }
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            // On failure the view is passed false and GlobalConfig keeps its
                            // previous values.
                            v.showVedionFragment(false)
                        }
                        LogUtlis.e("error -> $msg")
                    }
                })
        }


        fun set_books() {
            ApiManager.set_books().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<BooksModle>() {
                    override fun onSuccess(o: BooksModle) {
                        LogUtlis.e("0 \uff1a"+o.content1)
                        if (isViewAttached) {
                            v.callBackBook(o)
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
