/*
 * Drives a personal-profile screen by fetching a user record, a config record, a notice and an
 * announcement through ApiManager, each on the IO scheduler with results on the Android main
 * thread. A successful getUserInfo runs three steps in order: excUser sends the formatted profile
 * to the view, executeActivity copies activity types and messages into public fields, and
 * initArticleDialog may fetch the announcement. State kept across calls is the sign type, those
 * activity fields, and the time of the last announcement request, which limits that request to one
 * per interval for each presenter instance.
 */
package com.jalvinor.presenter.constract

import android.annotation.SuppressLint
import android.text.TextUtils

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.AdConfigModle
import com.jalvinor.presenter.modle.InformModle
import com.jalvinor.presenter.modle.TitleModle
import com.jalvinor.presenter.modle.UserJsonModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface PersionContract {
    interface PersionView : BaseMvpView {

        fun showUser(phone: String?, userNick: String?, userId: String,
                     master: String, header: String?, balance: String,
                     totalEarning: String, dayEarning: String, count_invite: String,
                     pt_money: String,msg1:String?,msg2:String?,msg3:String?
                     ,describe_fc:String?)

        fun showAnnouncementDialog(modle: TitleModle?)

        fun callBackSign(key: String?)

        fun callBacInform(key: String?)

        fun callBackUrl(modle:AdConfigModle?)

    }

    class PersionPresenter(view: PersionView) : BaseMvpPresenter(view) {
        private val v: PersionView = view
        /**
         * Time in milliseconds of the last announcement request. A value of 0 means no request has
         * been made yet, so the first call always passes the throttle.
         */
        private var lastTime: Long = 0L

        //签到
        var signtype: Int = 0

        /**
         * Set by executeActivity, with "0" when the response has no value. These stay empty
         * strings until the first successful getUserInfo; the message fields below get "" when
         * absent.
         */
        var activity_type: String = ""
        var progress_type: String = ""
        var transmit_type: String = ""
        var pachira_macrocarpa_type: String = ""

        var activity_msg: String = ""
        var progress_msg: String = ""
        var transmit_msg: String = ""
        var pachira_msg: String = ""

        /**
         * Minimum gap in hours between announcement requests. initArticleDialog turns 8 hours into
         * 8 * 60 * 60 * 1000 = 28,800,000 ms.
         */
        private var mIntervalHours: Long = 8

        fun getindexUrl() {
            ApiManager.index_url()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<AdConfigModle>() {
                        override fun onSuccess(o: AdConfigModle) {
                            if (isViewAttached) v.callBackUrl(o)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            // A failure is reported as a null config instead of through showErr,
                            // so callBackUrl has to handle null.
                            if (isViewAttached) v.callBackUrl(null)
                        }

                    })
        }

        @SuppressLint("CheckResult")
        fun getUserInfo() {
            ApiManager.index()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<UserJsonModle>() {
                        override fun onSuccess(o: UserJsonModle) {
                            // None of these three steps is guarded here. excUser checks attachment
                            // itself and executeActivity only stores fields, and the announcement
                            // is requested only after user data has loaded.
                            excUser(o)
                            executeActivity(modle = o)
                            initArticleDialog()
                        }

                        override fun onError(errorType: Int, msg: String?) {

                            if (isViewAttached) v.showErr(errorType, msg)
                        }
                    })
        }

        private fun excUser(modle: UserJsonModle){
            // signtype is stored before the null check, so it updates even when data is missing or
            // the view is detached.
            signtype = modle.sign_way
                val data = modle.data
            if (data == null || !isViewAttached) return
                    // Empty balance, total and daily income fields show as "0.0", so
                    // profit_balance "" gives "0.0" while "12.5" stays "12.5". An empty
                    // first_user_id selects a fixed label in place of the prefixed ID.
                    v.showUser(data.mobile, data.wechat_nick_name,
                            data.user_id.toString(), if (TextUtils.isEmpty(modle.first_user_id)) "无师傅 👈 " else "师傅ID:${modle.first_user_id}",
                            data.head_avatar, if (TextUtils.isEmpty(data.profit_balance)) "0.0" else "" + data.profit_balance,
                            if (TextUtils.isEmpty(data.profit_total)) "0.0" else "" + data.profit_total,
                            if (TextUtils.isEmpty(modle.count_income)) "0.0" else "" + modle.count_income,
                            modle.count_invite.toString(),modle.pt_money,modle.describe_zs,modle.describe_yk,
                            modle.describe_ts,modle.describe_fc)
        }

        /**
         * 获取通告
         */
        fun inform() {
            ApiManager.inform()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<InformModle>() {
                        override fun onSuccess(o: InformModle) {
                            if (isViewAttached) v.callBacInform(o.content)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            if (isViewAttached) v.showErr(errorType, msg)
                        }
                    })
        }

        /**
         * 获取活动type
         */
        fun executeActivity(modle: UserJsonModle?) {
            // A null model leaves all eight fields unchanged.
            modle?.let {
                activity_type = it.activity_type ?: "0"
                progress_type = it.progress_type ?: "0"
                transmit_type = it.transmit_type ?: "0"
                pachira_macrocarpa_type = it.pachira_macrocarpa_type ?: "0"

                activity_msg = it.activity_msg ?: ""
                progress_msg = it.progress_msg ?: ""
                transmit_msg = it.transmit_msg ?: ""
                pachira_msg = it.pachira_msg ?: ""
            }
        }

        /**
         * 获取通知
         */
        fun initArticleDialog() {
            // 弹窗展示限制
            val currentTime = System.currentTimeMillis()
            // With the 8-hour interval, a call 1 hour after the last one gives 3,600,000 <
            // 28,800,000 and returns without a request. A call 9 hours later goes ahead.
            if (lastTime > 0 && currentTime - lastTime < mIntervalHours * 60 * 60 * 1000)
                return

            // The time is recorded before the request is made, so a failed request still starts a
            // new interval.
            lastTime = currentTime
            ApiManager.activity()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<TitleModle>() {
                        override fun onSuccess(o: TitleModle) {
                            if (isViewAttached) v.showAnnouncementDialog(o)
                        }

                        // Errors are ignored, so a failed announcement shows nothing.
                        override fun onError(errorType: Int, msg: String?) {

                        }
                    })
        }

    }
}
