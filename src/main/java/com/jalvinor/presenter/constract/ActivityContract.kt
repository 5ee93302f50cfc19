/*
 * Builds the list of activity entries a screen shows and hands it to an ActivityView on the main
 * thread. executeActivity first appends local entries chosen by the given switch flags, then calls
 * activityConfig, which fetches the server's entries and appends them to the same list before
 * delivering it. Both methods share activityList, which is only ever appended to, so entries from
 * repeated calls pile up. Callers use executeActivity as the entry point so that local entries
 * come before server ones.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.AdConfigModle
import com.jalvinor.utils.log.LogUtlis

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface ActivityContract {
    interface ActivityView : BaseMvpView {
        fun showActivityList(list: List<AdConfigModle.ListBean>?)
    }

    class ActivityPresenter(private val v: ActivityView) :
        BaseMvpPresenter(v) {
        /**
         * Shared by executeActivity and the network callbacks; the view receives this same list
         * object, not a copy.
         */
        private var activityList = arrayListOf<AdConfigModle.ListBean>()

        // 每个活动的开关为 "1" 时加入本地活动，之后追加服务端配置的活动
        fun executeActivity(activity_type:String?,progress_type:String?,transmit_type:String?,pachira_macrocarpa_type:String?,activity_msg:String?,progress_msg:String?,transmit_msg:String?,pachira_msg:String?){
            // The cash coupon entry (type 99) depends only on the global flag, not on the
            // parameters, and is always first when present.
            if (GlobalConfig.cashCoupon){
                activityList.add(AdConfigModle.ListBean().apply {
                    title="现金券"
                    msg="送三十元现金券"
                    type=99
                })
            }
            // Each switch counts only when it equals "1"; null or any other value skips that
            // entry.
            if (activity_type=="1"){
                activityList.add(AdConfigModle.ListBean().apply {
                    title="收徒大赛"
                    msg=activity_msg
                    type=100
                })}
            if (progress_type=="1"){
                activityList.add(AdConfigModle.ListBean().apply {
                    title="本周进步奖"
                    msg=progress_msg
                    type=101
                })}
            if (transmit_type=="1"){
                activityList.add(AdConfigModle.ListBean().apply {
                    title="转发送现金红包"
                    msg=transmit_msg
                    type=102
                })}
            if (pachira_macrocarpa_type=="1"){
                activityList.add(AdConfigModle.ListBean().apply {
                    title="发财树"
                    msg=pachira_msg
                    type=103
                })}
            // Started only after the local entries are added, so server entries always follow them
            // in the list.
            activityConfig()
        }

        fun activityConfig() {
            ApiManager.activityConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<AdConfigModle>() {
                    override fun onSuccess(o: AdConfigModle) {
                        o.apply {
                            // A null or empty server list leaves the local entries as the whole
                            // result.
                            if (!this.list.isNullOrEmpty()) {
                                activityList.addAll(this.list!!)
                            }
                        }
                        // The response arrives later, after the view may have detached, so every
                        // view call is guarded.
                        if (isViewAttached) {
                            v.showActivityList(activityList)
                        }
                    }
                    override fun onError(errorType: Int, msg: String?) {
                        LogUtlis.d("活动问题："+activityList.size)
                        // On failure the view still gets whatever local entries were added, which
                        // may be an empty list.
                        if (isViewAttached&&activityList.isNotEmpty()) {
                            v.showActivityList(activityList)
                        }else if (isViewAttached){
                            v.showActivityList(activityList)
                        }
                    }
                })
        }
    }
}
