/*
 * Defines the login view callback and a presenter that sends the mobile and password through
 * LoginManager, runs the request on an IO thread and delivers the result on the main thread. On
 * success it first stores the token and credentials, then tells the view if it is still attached,
 * then posts a login-success event on RxBus for other listeners. Errors reach the view's showErr
 * only while it is attached.
 */
package com.jalvinor.login.presenter.contract

import android.annotation.SuppressLint

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.login.presenter.LoginSharedPreference
import com.jalvinor.login.presenter.api.LoginManager
import com.jalvinor.login.presenter.modle.LoginModle
import com.jalvinor.login.presenter.modle.bean.LoginStatusBean
import com.jalvinor.utils.rx.RxBus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * description: 登录契约类  登录 P
 */
interface LoginContract {


    interface LoginView : BaseMvpView {
        fun callBackLogin(msg: String?)

    }

    class LoginPresenter(private val v: LoginContract.LoginView) : BaseMvpPresenter(v){
        fun login(mobile: String, password: String) {
            LoginManager.doLogin(mobile, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<LoginModle>() {
                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }

                    override fun onSuccess(o: LoginModle) {
                        // Credentials are saved before the attachment check, so they are stored
                        // even if the screen was detached while the request was in flight.
                        saveUser(mobile, password, o.token)
                        if (isViewAttached) {
                            v.callBackLogin(o.msg)
                        }
                        // Posted whether or not the view is attached, so subscribers elsewhere
                        // learn of the login even after this screen has closed.
                        RxBus.post(LoginStatusBean(LoginStatusBean.Login_Success_Code))
                    }
                })
        }

        @SuppressLint("CheckResult")
        fun saveUser(phone: String, password: String, token: String?) {
            // A null token becomes an empty string here, while the preference below receives the
            // raw nullable token. This assignment runs synchronously, so the global token is set
            // before callBackLogin fires.
            GlobalConfig.login_ToKen = token ?: ""

            // The emitted empty string only serves to move the preference writes onto an IO
            // thread; its value is ignored, and the writes finish after saveUser has returned.
            Observable.just("").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe {
                LoginSharedPreference.loginMobile = phone
                LoginSharedPreference.loginPassword = password
                LoginSharedPreference.setLoginToken(token)
            }
        }
    }
}
