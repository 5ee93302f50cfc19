/*
 * Binds the user to a teacher: TeacherPresenter sends the given teacher id through
 * ApiManager.boundTeacher on the io scheduler and reports back on the main thread. The server
 * message goes to showSuccess, or the error type and message go to showErr. Nothing is sent to a
 * detached view.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface TeacherContract {
    interface TeacherView : BaseMvpView {
        fun showSuccess(msg: String?)
    }

    class TeacherPresenter(private val v: TeacherView) : BaseMvpPresenter(v) {

        fun bindTeacher(teacheId:String){
            ApiManager.boundTeacher(teacheId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :BaseObserver<BaseModle>(){
                        override fun onSuccess(o: BaseModle) {
                            if (isViewAttached)v.showSuccess(o.msg)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached)v.showErr(errorType,msg)
                        }

                    })
        }
    }
}
