/*
 * Presenter for SMS code requests, registration, password reset and a cpl_type request. Each is a
 * LoginManager call subscribed on the IO scheduler with results observed on the main thread.
 * Failures go to the view's showErr, and both failures and success callbacks reach the view only
 * while it is attached. A successful code request starts one 60-second CountDownTimer held in
 * mTimer, which reports the remaining seconds on every tick and calls endMobileCode when it
 * finishes. startTimer does nothing while mTimer is set, so a new countdown can begin only after
 * closeTimer has cleared it.
 */
package com.jalvinor.login.presenter.contract

import android.os.CountDownTimer

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.login.presenter.api.LoginManager
import com.jalvinor.utils.log.LogUtlis

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * description: 注册P
 */
interface RegisterContract {

    interface RegisterView : BaseMvpView {
        fun callBackfinish()
        fun callBackImageCode()
        fun updataMobileCodeStatus(time: Long)
        fun endMobileCode()
    }

    class RegisterPresenter(private val v: RegisterContract.RegisterView) : BaseMvpPresenter(v) {
        /**
         * Non-null only while a countdown is running; startTimer uses it to refuse a second,
         * overlapping countdown.
         */
        private var mTimer: CountDownTimer? = null

        /**
         * 获取手机验证码
         */
        fun requestMobileCode(mobile: String, type: Int) {
            // Paired with hideLoading in both onError and onSuccess, so the indicator clears
            // whichever way the request ends.
            v.showLoading()
            // type is sent as its decimal text, e.g. 2 is sent as "2".
            LoginManager.requestMobileCode(mobile, type.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<BaseModle>() {
                    override fun onError(errorType: Int, msg: String?) {
                        v.hideLoading()
                        LogUtlis.e("验证码获取失败 : $msg")
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }

                    override fun onSuccess(o: BaseModle) {
                        v.hideLoading()
                        // The countdown starts only after the server accepts the request, so after
                        // a failure the view can ask for a code again straight away.
                        startTimer()

                    }
                })
        }

        /**
         * 注册
         */
        fun doRegister(mobile: String, code: String, password: String, is_gymnasiums: String) {
            LoginManager.doRegister(mobile, code, password, is_gymnasiums)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<BaseModle>() {
                    override fun onError(errorType: Int, msg: String?) {
                        LogUtlis.e("注册失败：$msg")
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }

                    override fun onSuccess(o: BaseModle) {
                        LogUtlis.d("注册成功")
                        if (isViewAttached) {
                            // resetPassword ends in this same callback, so the view gets the same
                            // signal from both flows.
                            v.callBackfinish()

                        }
                    }
                })
        }

        /**
         * 找回密码
         */
        fun resetPassword(mobile: String, code: String, password: String) {
            LoginManager.retrievePassword(mobile, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<BaseModle>() {
                    override fun onError(errorType: Int, msg: String?) {
                        LogUtlis.e("找回密码失败：$msg")
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }

                    override fun onSuccess(o: BaseModle) {
                        LogUtlis.d("找回密码成功")
                        if (isViewAttached) {
                            v.callBackfinish()
                        }
                    }
                })
        }

        /**
         * Error handling matches resetPassword, but success calls callBackImageCode instead of
         * callBackfinish.
         */
        fun cpl_type() {
            LoginManager.cpl_type()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<BaseModle>() {
                    override fun onError(errorType: Int, msg: String?) {
                        LogUtlis.e("找回密码失败：$msg")
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }

                    override fun onSuccess(o: BaseModle) {
                        LogUtlis.d("找回密码成功")

                        if (isViewAttached) {
                            v.callBackImageCode()
                        }

                    }
                })
        }


        /**
         * 开启 60s 倒计时
         */
        private fun startTimer() {
            // Reached when another code request succeeds during a countdown; the running timer
            // continues and is not restarted.
            if (null != mTimer) {
                return
            }
            // 60 * 1000 = 60000 ms in total, with onTick called roughly every 1000 ms.
            mTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {

                override fun onFinish() {
                    LogUtlis.e("倒计时结束")
                    if (isViewAttached) v.endMobileCode()
                    // Clearing mTimer on finish lets the next successful code request start a
                    // fresh countdown.
                    closeTimer()
                }

                override fun onTick(millisUntilFinished: Long) {
                    LogUtlis.e("手机验证倒计时 : $millisUntilFinished")
                    // Integer division drops the fraction, e.g. 59400 ms left is shown as 59
                    // seconds.
                    if (isViewAttached) v.updataMobileCodeStatus(millisUntilFinished / 1000)
                }
            }
            mTimer?.start()
        }
        /**
         * Called from onFinish and also callable from outside. cancel stops any further onTick and
         * onFinish calls, and setting mTimer to null allows startTimer to run again. Repeated
         * calls do nothing once mTimer is null.
         */
        fun closeTimer() {
            if (null != mTimer) {
                mTimer?.cancel()
                mTimer = null
            }
        }
    }
}
