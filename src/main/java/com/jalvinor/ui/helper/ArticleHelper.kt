/*
 * Process-wide singleton that listens on RxBus while an activity has it active. Status events are
 * handled on the main thread: Number_exit_Code opens SealTitleActivity with the message, 10001
 * clears the login token and opens login, and -200 shows a toast; any other code is ignored.
 * Base-url events go to BaseUrlConsumer. activation replaces the subscriptions, and release drops
 * them.
 */
package com.jalvinor.ui.helper

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.BaseStatusBean
import com.jalvinor.base.modle.RXURLCWJ
import com.jalvinor.login.presenter.LoginSharedPreference
import com.jalvinor.login.ui.ui.LoginActivity
import com.jalvinor.presenter.api.BaseUrlConsumer
import com.jalvinor.ui.ui.SealTitleActivity
import com.jalvinor.utils.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 处理 BaseObserver 发出的全局状态：封号、登录失效、提示信息、切换备用地址
 */
class ArticleHelper private constructor() {

    private val disposables = CompositeDisposable()

    fun activation(activity: Activity) {
        // Clearing first means a second activation, for example from a new activity, leaves only
        // one handler bound to the newest activity, with no duplicate handling.
        disposables.clear()
        disposables.add(RxBus.toFlowable(BaseStatusBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { bean ->
                    when (bean.mCode) {
                        BaseStatusBean.Number_exit_Code -> activity.startActivity(
                                Intent(activity, SealTitleActivity::class.java).putExtra("title_msg", bean.msg))
                        10001 -> {
                            // The in-memory and stored tokens are both emptied so they agree
                            // before login opens.
                            GlobalConfig.login_ToKen = ""
                            LoginSharedPreference.setLoginToken("")
                            LoginActivity.newInstance(activity, 0)
                        }
                        -200 -> Toast.makeText(activity, bean.msg, Toast.LENGTH_SHORT).show()
                    }
                })
        // With no observeOn, the consumer runs on whatever thread posts the event.
        disposables.add(RxBus.toFlowable(RXURLCWJ::class.java).subscribe(BaseUrlConsumer))
    }

    /**
     * clear, unlike dispose, leaves the CompositeDisposable usable, so a later activation can add
     * to it again.
     */
    fun release() = disposables.clear()

    companion object {
        // Built on first getInstances call, under a lock, so there is one instance.
        private val instance: ArticleHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ArticleHelper() }

        fun getInstances() = instance
    }
}
